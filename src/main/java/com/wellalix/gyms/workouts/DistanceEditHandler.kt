/*
 * Forwards a finished distance edit, as set index and new value, straight to the exercise item.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.ExerciseItem

class DistanceEditHandler(
    private val exerciseItem: ExerciseItem
) : (Int, Float) -> Unit {
    override fun invoke(index: Int, distance: Float) {
        exerciseItem.onDistanceEditComplete(index, distance)
    }
}
