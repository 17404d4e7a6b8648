/*
 * Reacts to each non-null exercise item from a flow by launching, in the given scope, deletion
 * completion followed by edit completion.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ExerciseItemCollector(
    private val scope: CoroutineScope,
    private val viewModel: WorkoutViewModel
) : FlowCollector<WorkoutViewModel.ExerciseItem?> {
    override suspend fun emit(value: WorkoutViewModel.ExerciseItem?) {
        // Null items do nothing.
        if (value != null) {
            // emit returns without waiting for this work.
            scope.launch {
                viewModel.deleteItemComplete()
                viewModel.onWorkoutEditComplete()
            }
        }
    }
}
