/*
 * Whenever invoked, selects the item captured at construction on the exercise item.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.ExerciseItem
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

class SelectItemHandler(
    private val exerciseItem: ExerciseItem,
    private val item: Item
) : (Item) -> Unit {
    override fun invoke(it: Item) {
        exerciseItem.selectItem(item)
    }
}
