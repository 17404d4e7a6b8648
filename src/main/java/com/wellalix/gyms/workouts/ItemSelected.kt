/*
 * Selects the row captured at construction; the row passed to invoke is ignored and never changes
 * the selection.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class ItemSelected(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    private val item: WorkoutSessionViewModel.Item,
) :
    (WorkoutSessionViewModel.Item) -> Unit {
    override fun invoke(it: WorkoutSessionViewModel.Item) {
        exerciseItem.selectItem(item)
    }
}
