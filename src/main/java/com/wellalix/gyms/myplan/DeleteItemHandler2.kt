package com.wellalix.gyms.myplan

import com.wellalix.gyms.viewmodels.WorkoutViewModel

class DeleteItemHandler2(private val viewModel: WorkoutViewModel, private val item: WorkoutViewModel.ExerciseItem) :
    Function0<Unit> {
    /**
     * Deletes the item captured at construction, not one chosen at call time.
     */
    operator override fun invoke() {
        viewModel.deleteItem(item)
    }
}
