/*
 * Finds the suggestion equal to the item's current time by parsing each string with
 * convertStringToTime and comparing the results.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.exercises.convertStringToTime
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class TimeSuggestionMatcher(
    private val item: WorkoutSessionViewModel.Item
) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return convertStringToTime(it) == item.time
    }
}
