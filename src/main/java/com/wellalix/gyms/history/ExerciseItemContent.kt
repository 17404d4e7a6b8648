/*
 * Lays out the sets of one exercise, each in its own visibility animation, and gives every set the
 * same parameter list. That list holds only pairs whose number is above zero, in ascending order
 * of that number. Two effects keyed on the exercise run when it is first shown or replaced: one
 * makes all sets visible, and the other handles completed deletions.
 */
package com.wellalix.gyms.history

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.viewmodels.HistoryViewModel

@Composable
internal fun ExerciseItemContent(
    exerciseItem: HistoryViewModel.ExerciseItem,
    thisColumn: ColumnScope,
    density: Density,
    editModeDelegate: MutableState<Boolean>
) {
    // Показываются только параметры с положительным значением
    val parametersSorted = exerciseItem.value.getParameters()
        .filter { it.second > 0 }
        .sortedWith(ExerciseParametersComparator)
    // Only the target state is set, so each set animates from its current state toward visible
    // instead of appearing at once.
    LaunchedEffect(exerciseItem) {
        exerciseItem.items.forEach { it.visible.targetState = true }
    }
    // A deleted set leaves storage and the list once its exit animation has ended.
    LaunchedEffect(exerciseItem) {
        // This runs in its own effect so that waiting for deletions does not block or delay the
        // visibility effect above.
        observeDeleteCompletion(exerciseItem)
    }
    // itemIndex is the set's position in the current list, so it shifts when an earlier set is
    // removed.
    exerciseItem.items.forEachIndexed { itemIndex, item ->
        thisColumn.AnimatedVisibility(
            visibleState = item.visible,
            enter = slideInVertically(initialOffsetY = { with(density) { -20.dp.roundToPx() } }) + fadeIn(),
            exit = slideOutVertically() + fadeOut()
        ) {
            // For example, pairs (A,3),(B,0),(C,1) become the list C, A, because B is dropped and
            // the rest are sorted by their numbers.
            EntryAnimatedContent(
                exerciseItem,
                item,
                parametersSorted,
                itemIndex,
                editModeDelegate
            )
        }
    }
}
