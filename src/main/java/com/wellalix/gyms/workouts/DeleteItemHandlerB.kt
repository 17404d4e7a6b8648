package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutViewModel

/**
 * Same as DeleteItemHandlerA, bound to one item.
 */
class DeleteItemHandlerB(private val viewModel: WorkoutViewModel, private val item: WorkoutViewModel.ExerciseItem) : () -> Unit {
    override fun invoke() {
        viewModel.deleteItem(item)
    }
}
