/*
 * Suspending pass-through that hands a finished drag's from and to indexes to the view model.
 */
package com.wellalix.gyms.bodymeasurements

import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel

internal suspend fun BodyParameterDragEnd(
    model: BodyMeasurementViewModel,
    from: Int,
    to: Int,
) {
    model.dragEnd(from, to)
}
