/*
 * Collects a flow of nullable items and calls the view model's deleteItemComplete for each
 * non-null one; null emissions are ignored.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutExercisesViewModel
import kotlinx.coroutines.flow.FlowCollector

class DeleteItemCollector(
    private val viewModel: WorkoutExercisesViewModel
) : FlowCollector<WorkoutExercisesViewModel.Item?> {
    override suspend fun emit(item: WorkoutExercisesViewModel.Item?) {
        if (item != null) {
            viewModel.deleteItemComplete()
        }
    }
}
