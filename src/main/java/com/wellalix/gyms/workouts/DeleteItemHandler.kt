/*
 * Holds one exercise item and asks the view model to delete it when invoked.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutViewModel

class DeleteItemHandler(private val viewModel: WorkoutViewModel, private val item: WorkoutViewModel.ExerciseItem) : () -> Unit {
    override fun invoke() {
        viewModel.deleteItem(item)
    }
}
