/*
 * Draws a single exercise row for an item: a click reports the exercise together with the current
 * superset number, and quick-add does nothing. The row fills the lazy list item's parent width and
 * shows the item's selected line number and enabled state.
 */
package com.wellalix.gyms.exercises

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.viewmodels.ExerciseChoiceViewModel

internal class ExerciseItemContent(
    private val exerciseItem: ExerciseChoiceViewModel.Item,
    private val onSelectItem: (Pair<Exercise, Int>) -> Unit,
    private val selectedSuperset: Int,
    private val lazyItemScope: LazyItemScope,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        ItemRowSelect(
            exercise = exerciseItem.value,
            onClick = remember(onSelectItem, selectedSuperset) {
                ExerciseSelectHandler(onSelectItem, selectedSuperset)
            },
            onQuickAdd = remember { NoOpExerciseCallback },
            modifier = with(lazyItemScope) { Modifier.fillParentMaxWidth() },
            showLineNo = exerciseItem.selectedLineNo,
            enabled = exerciseItem.enabled,
        )
    }
}
