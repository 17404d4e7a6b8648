/*
 * Draws one selectable history row for an exercise item. The row's selected state comes from the
 * item's flag. The click handler is remembered per callback and item, so recompositions reuse the
 * same instance.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.wellalix.gyms.viewmodels.WeightDynamicViewModel

internal class ExerciseSelectRowContent(
    private val exerciseItem: WeightDynamicViewModel.Item,
    private val onSelectItem: (WeightDynamicViewModel.Item) -> Unit,
) {
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        HistoryExerciseSelectRow(
            historyExercise = exerciseItem.value!!,
            selected = exerciseItem.isSelect,
            onClick = remember(onSelectItem, exerciseItem) {
                ExerciseSelectClick(onSelectItem, exerciseItem)
            },
        )
    }
}
