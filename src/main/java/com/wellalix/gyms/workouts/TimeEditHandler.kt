/*
 * Forwards a finished time edit, as set index and integer time, straight to the exercise item.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.ExerciseItem

class TimeEditHandler(
    private val exerciseItem: ExerciseItem
) : (Int, Int) -> Unit {
    override fun invoke(index: Int, time: Int) {
        exerciseItem.onTimeEditComplete(index, time)
    }
}
