/*
 * Forwards a (row index, reps) edit to the exercise item's reps-edit handler, values unchanged.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class RepsEditComplete(private val exerciseItem: WorkoutSessionViewModel.ExerciseItem) :
    (Int, Int) -> Unit {
    override fun invoke(index: Int, reps: Int) {
        exerciseItem.onRepsEditComplete(index, reps)
    }
}
