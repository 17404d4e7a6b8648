/*
 * Checks whether a suggestion parses to the row's distance, so "2.50" matches 2.5; non-numeric
 * text throws.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class DistanceMatches(private val item: WorkoutSessionViewModel.Item) : (String) -> Boolean {
    override fun invoke(it: String): Boolean = it.toFloat() == item.distance
}
