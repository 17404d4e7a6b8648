/*
 * Renders one reorderable body parameter row and hands its layout, along with the view model, to
 * BodyParameterRowContent.
 */
package com.wellalix.gyms.bodymeasurements

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.wellalix.gyms.components.CustomReorderableItem
import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel
import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel.BodyParameterItem

import org.burnoutcrew.reorderable.ReorderableLazyListState

@Composable
fun LazyItemScope.ModelBodyParameterItemContent(
    items: List<BodyParameterItem>,
    state: ReorderableLazyListState,
    model: BodyMeasurementViewModel,
    index: Int
) {
    val item = items[index]

    // The Boolean this wrapper passes its content is forwarded as isDragging, with the same index
    // and list state.
    CustomReorderableItem(state, item, index = index) {
        BodyParameterRowContent(
            item = item,
            model = model,
            index = index,
            state = state,
            isDragging = it
        )
    }
}
