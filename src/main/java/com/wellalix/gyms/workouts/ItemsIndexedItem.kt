/*
 * Renders one row of an indexed lazy list. It looks up the item by index and wraps it in an
 * animated-visibility block driven by the item's visible state. Inside, it shows a
 * WorkoutExerciseItem whose edit and delete callbacks all call the view model. The callbacks are
 * remembered so that recompositions reuse the same objects.
 */
package com.wellalix.gyms.workouts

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
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutExercisesViewModel

class ItemsIndexedItem(
    private val items: List<WorkoutExercisesViewModel.Item>,
    private val columnScope: ColumnScope,
    private val density: Density,
    private val viewModel: WorkoutExercisesViewModel,
    private val parameters: List<Pair<ExerciseParameter, Int>>
) {
    @Composable
    operator fun invoke(self: LazyItemScope, index: Int) {
        // Throws when index is outside items.
        val item = items[index]
        val density = density
        // Slides the item in from 40dp above its final position.
        val initialOffsetY = remember(density) {
            { _: Int -> -with(density) { 40.dp.roundToPx() } }
        }

        // The item's visible state drives both transitions, so toggling it animates the row in or
        // out. Entry slides down and fades in, and exit slides and fades out.
        columnScope.AnimatedVisibility(
            visibleState = item.visible,
            enter = slideInVertically(initialOffsetY = initialOffsetY) + fadeIn(),
            exit = slideOutVertically() + fadeOut()
        ) {
            val viewModel = viewModel
            // Remembered per view model so WorkoutExerciseItem receives the same callback objects
            // across recompositions.
            val onRepsEditCompleteFunctionReference =
                remember(viewModel) { viewModel::onRepsEditComplete }
            val onWeightEditCompleteFunctionReference =
                remember(viewModel) { viewModel::onWeightEditComplete }
            val onDistanceEditCompleteFunctionReference =
                remember(viewModel) { viewModel::onDistanceEditComplete }
            val onTimeEditCompleteFunctionReference =
                remember(viewModel) { viewModel::onTimeEditComplete }
            // Keyed on item as well, so a row reused for another item deletes that item rather
            // than a stale capture.
            val onDeleteLambda = remember(viewModel, item) { { viewModel.deleteItem(item) } }
            WorkoutExerciseItem(
                item = item,
                parameters = parameters,
                index = index,
                onRepsEditComplete = onRepsEditCompleteFunctionReference,
                onWeightEditComplete = onWeightEditCompleteFunctionReference,
                onDistanceEditComplete = onDistanceEditCompleteFunctionReference,
                onTimeEditComplete = onTimeEditCompleteFunctionReference,
                onDelete = onDeleteLambda
            )
        }
    }
}
