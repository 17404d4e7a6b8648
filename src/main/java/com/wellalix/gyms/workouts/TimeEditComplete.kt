/*
 * Forwards a (row index, time) edit to the exercise item's time-edit handler, values unchanged.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class TimeEditComplete(private val exerciseItem: WorkoutSessionViewModel.ExerciseItem) :
    (Int, Int) -> Unit {
    override fun invoke(index: Int, time: Int) {
        exerciseItem.onTimeEditComplete(index, time)
    }
}
