package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class RepsText(private val item: WorkoutSessionViewModel.Item) : () -> String {
    /**
     * Plain Int text, the same format that RepsMatches compares against.
     */
    override fun invoke(): String = "${item.reps}"
}
