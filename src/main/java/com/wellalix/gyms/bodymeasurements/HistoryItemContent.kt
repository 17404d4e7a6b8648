/*
 * Renders one body-measurement history row by index, sending edits to the caller's callback and
 * deletes straight to the view model.
 */
package com.wellalix.gyms.bodymeasurements

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.wellalix.gyms.data.BodyMeasurementValue
import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel

internal class HistoryItemContent(
    private val items: List<BodyMeasurementValue>,
    private val onEditValue: (BodyMeasurementValue) -> Unit,
    private val model: BodyMeasurementViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val value = items[index]
        // Delete does not go through the caller; the model removes the value itself.
        BodyMeasurementValueItem(value, { onEditValue(it) }, { model.deleteBodyMeasurementValue(it) })
    }
}
