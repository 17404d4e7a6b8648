/*
 * Renders one body parameter row in a reorderable lazy list. It picks the item by index and wraps
 * it in CustomReorderableItem. Inside is a full-width box whose shadow follows that wrapper's
 * Boolean flag, with BodyMeasurementParameterItem drawn as the row.
 */
package com.wellalix.gyms.bodymeasurements

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import com.wellalix.gyms.components.CustomReorderableItem
import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel.BodyParameterItem

import org.burnoutcrew.reorderable.ReorderableLazyListState

@Composable
fun LazyItemScope.BodyParameterItemContent(
    items: List<BodyParameterItem>,
    state: ReorderableLazyListState,
    index: Int
) {

    val item = items[index]

    CustomReorderableItem(state, item, index = index) {
        // The elevation animates between 0 and 16 dp, and the shadow below reads its current
        // value.
        val elevation = animateDpAsState(if (it) 16.dp else 0.dp, label = "elevation")
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(elevation.value),
            contentAlignment = Alignment.TopStart
        ) {
            // Keyed on item, so the same lambda is kept until the item object changes; it ignores
            // its Boolean argument and just flips isSelected.
            val onToggle = remember(item) { { _: Boolean -> item.isSelected = !item.isSelected } }

            BodyMeasurementParameterItem(
                item = item,
                onToggle = onToggle,
                index = index,
                state = state
            )
        }
    }
}
