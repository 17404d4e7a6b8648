/*
 * Lays out a group's exercises as animated rows that appear or disappear as the type filter
 * changes. Each exercise's visibility state gets a new target on every composition, and
 * AnimatedVisibility animates toward it. Entering rows slide down from a fixed offset while fading
 * in.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density

import com.wellalix.gyms.viewmodels.WeightDynamicViewModel

internal class ExerciseItemsColumnContent(
    private val group: WeightDynamicViewModel.Item,
    private val filterTypes: List<String>,
    private val scope: ColumnScope,
    private val density: Density,
    private val onSelectItem: (WeightDynamicViewModel.Item) -> Unit,
) {

    @Composable
    fun invoke() {
        group.items.forEach { exerciseItem ->
            if (exerciseItem.value == null) {
                // Entries without a value get no row, which is what lets ExerciseSelectRowContent
                // unwrap the value with !!.
                return@forEach
            }
            // An empty filter shows everything; with filter ["A"], only exercises of type "A"
            // become visible.
            exerciseItem.visible.targetState = filterTypes.isEmpty() ||
                    filterTypes.contains(exerciseItem.value.exercise.type)

            scope.AnimatedVisibility(
                visibleState = exerciseItem.visible,
                enter = slideInVertically(
                    initialOffsetY = remember(density) { ExerciseSlideOffset(density) }
                ) + fadeIn(),
                exit = slideOutVertically() + fadeOut(),
            ) {
                ExerciseSelectRowContent(exerciseItem, onSelectItem).invoke(this)
            }
        }
    }
}
