/*
 * Forwards a (row index, weight) edit to the exercise item's weight-edit handler, passing both
 * values unchanged.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class WeightEditComplete(private val exerciseItem: WorkoutSessionViewModel.ExerciseItem) :
    (Int, Float) -> Unit {
    override fun invoke(index: Int, weight: Float) {
        exerciseItem.onWeightEditComplete(index, weight)
    }
}
