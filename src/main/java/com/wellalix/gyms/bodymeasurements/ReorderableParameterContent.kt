/*
 * Draws one reorderable body-parameter row inside a full-width box whose shadow rises while the
 * row is being dragged. The public BoxScope extension builds a new wrapper from the item, model,
 * index and list state each time it is called and passes in the current drag flag. The wrapper
 * hands the reorder state and index on to the row and sends selection toggles to the view model.
 */
package com.wellalix.gyms.bodymeasurements

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel
import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel.BodyParameterItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

private class ReorderableParameterContent(
    private val item: BodyParameterItem,
    private val model: BodyMeasurementViewModel,
    private val index: Int,
    private val state: ReorderableLazyListState,
) {
    @Composable
    operator fun invoke(scope: BoxScope, isDragging: Boolean) {
        // Elevation animates between 0 and 16 dp when dragging starts or stops, so the shadow does
        // not jump.
        val elevation = animateDpAsState(if (isDragging) 16.dp else 0.dp, label = "elevation")
        Box(modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation.value)
        ) {
            // Toggles from the item's current selection, not from the passed value
            BodyMeasurementParameterItem(item, { model.toggleItem(item, !item.isSelected) }, index, state)
        }
    }
}

/**
 * The row of one parameter inside its reorderable slot.
 */
@Composable
fun BoxScope.BodyParameterRowContent(
    item: BodyParameterItem,
    model: BodyMeasurementViewModel,
    index: Int,
    state: ReorderableLazyListState,
    isDragging: Boolean,
) = ReorderableParameterContent(item, model, index, state).invoke(this, isDragging)
