package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutExercisesViewModel
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel
import kotlinx.coroutines.flow.FlowCollector

class DeleteItemCollector(
    private val viewModel: WorkoutExercisesViewModel
) : FlowCollector<WorkoutExercisesViewModel.Item?> {
    override suspend fun emit(item: WorkoutExercisesViewModel.Item?) {
        // Null emissions are ignored; only a non-null item completes the delete.
        if (item != null) {
            viewModel.deleteItemComplete()
        }
    }
}

internal class SessionDeleteItemCollector(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem
) : FlowCollector<WorkoutSessionViewModel.Item?> {
    /**
     * Null emissions are ignored. Each non-null value triggers deleteItemComplete once, whatever
     * item it holds.
     */
    override suspend fun emit(value: WorkoutSessionViewModel.Item?) {

        if (value != null) {
            exerciseItem.deleteItemComplete()
        }
    }

}
