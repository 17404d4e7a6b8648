/*
 * Draws one exercise entry of a lazy list as a padded column that holds each of its superset
 * items. Each item is wrapped in AnimatedVisibility, driven by that item's own visible state.
 * Every SupersetExerciseContent receives the exercise's positive parameters sorted in ascending
 * order, along with the same selectedQuickValue state, so they share one selection.
 */
package com.wellalix.gyms.workouts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class SupersetHeaderItemContent(
    private val items: List<WorkoutSessionViewModel.ExerciseItem>,
    private val selectedQuickValue: MutableState<QuickValue?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val ex = items[index]
        val exercise = ex.value
        val density = LocalDensity.current
        Column(
            Modifier.padding(start = 8.dp, end = 8.dp, top = 0.dp, bottom = 20.dp)
        ) {
            // Only parameters with a positive value, in ascending order of that value
            val parameters = exercise.getParameters().filter { it.second > 0 }.sortedBy { it.second }
            // The loop index i becomes supersetIndex, which tells each child its position within
            // the superset.
            ex.items.forEachIndexed { i, supersetItem ->
                val supersetState = supersetItem.visible
                // This remember call sits inside the loop, so each item keeps its own offset,
                // recomputed only when density changes.
                val offsetY = remember(density) {
                    SlideInOffset(density)
                }
                // On entry the item slides in from the offset SlideInOffset computed and fades in;
                // on exit it uses the default vertical slide with a fade-out.
                AnimatedVisibility(
                    visibleState = supersetState,
                    enter = slideInVertically(initialOffsetY = offsetY) + fadeIn(),
                    exit = slideOutVertically() + fadeOut()
                ) {
                    SupersetExerciseContent(
                        ex = ex,
                        supersetItem = supersetItem,
                        supersetParams = parameters,
                        supersetIndex = i,
                        selectedQuickValue = selectedQuickValue
                    )
                }
            }
        }
    }

}
