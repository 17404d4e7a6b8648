/*
 * Forwards a finished reps edit, as set index and count, straight to the exercise item.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.ExerciseItem

class RepsEditHandler(
    private val exerciseItem: ExerciseItem
) : (Int, Int) -> Unit {
    override fun invoke(index: Int, value: Int) {
        exerciseItem.onRepsEditComplete(index, value)
    }
}
