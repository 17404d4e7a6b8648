/*
 * Turns each non-null exercise item from a flow into a coroutine that reports the deletion as
 * complete, then the edit.
 */
package com.wellalix.gyms.myplan

import com.wellalix.gyms.viewmodels.WorkoutViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

public class ExerciseItemCollector(
    private val scope: CoroutineScope,
    private val viewModel: WorkoutViewModel
) : FlowCollector<WorkoutViewModel.ExerciseItem?> {

    override suspend fun emit(value: WorkoutViewModel.ExerciseItem?) {
        // Null items are ignored, and launching lets emit return without waiting for the view
        // model calls.
        if (value != null) {
            scope.launch {
                viewModel.deleteItemComplete()
                viewModel.onWorkoutEditComplete()
            }
        }
    }
}
