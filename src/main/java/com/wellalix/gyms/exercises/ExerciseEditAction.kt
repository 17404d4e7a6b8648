/*
 * Edit callback that sends the captured item's exercise to onEditItem, ignoring the exercise it
 * receives.
 */
package com.wellalix.gyms.exercises

import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.viewmodels.ExerciseListViewModel

internal class ExerciseEditAction(
    private val onEditItem: (Exercise) -> Unit, 
    private val item: ExerciseListViewModel.Item
) : (Exercise) -> Unit {
    override fun invoke(value: Exercise) {
        onEditItem(item.value.exercise)
    }
}
