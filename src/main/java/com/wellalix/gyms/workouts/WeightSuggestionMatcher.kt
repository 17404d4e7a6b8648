/*
 * Matches a suggestion that parses to a Float equal to item.weight, and text that cannot be parsed
 * never matches.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class WeightSuggestionMatcher(
    private val item: WorkoutSessionViewModel.Item
) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.toFloatOrNull() == item.weight
    }
}
