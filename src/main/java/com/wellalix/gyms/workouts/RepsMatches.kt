/*
 * Compares suggestion text with the reps as written, so "08" does not match 8.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class RepsMatches(private val item: WorkoutSessionViewModel.Item) : (String) -> Boolean {
    override fun invoke(it: String): Boolean = it == "${item.reps}"
}
