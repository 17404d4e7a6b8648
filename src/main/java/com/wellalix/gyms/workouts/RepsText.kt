package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

/**
 * Reads item.reps on each call, so the text follows later edits.
 */
class RepsText(
    private val item: Item
) : () -> String {
    override fun invoke(): String {
        return item.reps.toString()
    }
}
