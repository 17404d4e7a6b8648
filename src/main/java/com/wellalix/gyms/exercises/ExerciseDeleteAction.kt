/*
 * Delete callback that removes the captured list item through the model; the exercise passed in is
 * ignored.
 */
package com.wellalix.gyms.exercises

import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.viewmodels.ExerciseListViewModel

internal class ExerciseDeleteAction(
    private val model: ExerciseListViewModel, 
    private val item: ExerciseListViewModel.Item
) : (Exercise) -> Unit {
    override fun invoke(value: Exercise) {
        model.deleteItem(item)
    }
}
