/*
 * Renders one workout-session list row by index and animates it in and out. invoke looks up the
 * item at the index. It passes that item to SessionItemContent with the index, the exercise, the
 * parameters and the shared selected quick-value state.
 */
package com.wellalix.gyms.workouts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class ItemsIndexedSessionItemContent(
    private val items: List<WorkoutSessionViewModel.Item>,
    private val density: Density,
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val selectedQuickValue: MutableState<QuickValue?>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The row shows and hides as the item's visible state changes. On enter it slides in
        // vertically and fades in, and on exit it slides out and fades out.
        AnimatedVisibility(
            visibleState = item.visible,
            enter = slideInVertically(
                initialOffsetY = remember(density) { SlideInOffset(density) },
            ) + fadeIn(),
            exit = slideOutVertically() + fadeOut(),
        ) {
            SessionItemContent(
                exerciseItem,
                item,
                parameters,
                index,
                selectedQuickValue,
            )
        }
    }
}
