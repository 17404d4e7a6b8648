/*
 * Forwards a (row index, distance) edit to the exercise item's distance-edit handler, passing both
 * values unchanged.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class DistanceEditComplete(private val exerciseItem: WorkoutSessionViewModel.ExerciseItem) :
    (Int, Float) -> Unit {
    override fun invoke(index: Int, distance: Float) {
        exerciseItem.onDistanceEditComplete(index, distance)
    }
}
