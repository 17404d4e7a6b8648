/*
 * Forwards a finished weight edit, as set index and float weight, straight to the exercise item.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.ExerciseItem

class WeightEditHandler(
    private val exerciseItem: ExerciseItem
) : (Int, Float) -> Unit {
    override fun invoke(index: Int, weight: Float) {
        exerciseItem.onWeightEditComplete(index, weight)
    }
}
