package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteItemCollector(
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
