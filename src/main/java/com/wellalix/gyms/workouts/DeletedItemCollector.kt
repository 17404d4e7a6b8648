/*
 * Finishes a pending row deletion on the exercise item whenever the watched flow emits a row.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel
import kotlinx.coroutines.flow.FlowCollector

class DeletedItemCollector(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
) :
    FlowCollector<WorkoutSessionViewModel.Item?> {
    override suspend fun emit(value: WorkoutSessionViewModel.Item?) {
        // A null emission means no row is waiting, so nothing happens; the emitted row itself is
        // never passed on.
        value?.run {
            exerciseItem.deleteItemComplete()
        }
    }
}
