/*
 * Renders one group's child items inside a column, each wrapped in animated visibility so that
 * changing the type filter slides and fades rows in or out. Each item's visibility target is reset
 * from the filter on every composition, and its row is drawn by ExerciseItemContent with the
 * shared selection callback and superset number.
 */
package com.wellalix.gyms.exercises

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density

import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.viewmodels.ExerciseChoiceViewModel

/**
 * Implements a composable function type, so an instance can be passed wherever a content lambda is
 * expected.
 */
internal class ExerciseGroupContent(
    private val parentItem: ExerciseChoiceViewModel.Item,
    private val filterTypes: List<String>,
    private val columnScope: ColumnScope,
    private val density: Density,
    private val onSelectItem: (Pair<Exercise, Int>) -> Unit,
    private val selectedSuperset: Int,
    private val lazyItemScope: LazyItemScope,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // An item with no exercise or no type yields a null type, which a non-empty filter never
        // contains, so that item is hidden.
        parentItem.items.forEach { item ->
            // An empty filter shows every item; otherwise only items whose exercise type is selected.
            item.visible.targetState =
                if (filterTypes.isEmpty()) true else filterTypes.contains(item.value?.exercise?.type)
            columnScope.AnimatedVisibility(
                visibleState = item.visible,
                enter = slideInVertically(
                    initialOffsetY = remember(density) { SlideInOffset(density) }
                ).plus(fadeIn()),
                exit = slideOutVertically().plus(fadeOut()),
                content = { ExerciseItemContent(item, onSelectItem, selectedSuperset, lazyItemScope)(this) },
            )
        }
    }
}
