/*
 * Finds the list entry whose measurement kind matches the selected relation's kind, or null if
 * none does.
 */
package com.wellalix.gyms.viewmodels

import com.wellalix.gyms.data.BodyMeasurementRelation

internal fun selectedBodyMeasurementRelation(
    bodyMeasurementRelations: List<BodyMeasurementRelation>,
    selectedBodyParameter: BodyMeasurementRelation?
) = bodyMeasurementRelations.firstOrNull {
    it.bodyMeasurement.kind == selectedBodyParameter?.bodyMeasurement?.kind
}
