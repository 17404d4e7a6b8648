/*
 * Matches when the text parses as a Float equal to the weight. Unparseable text gives null and
 * never matches.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class WeightMatcher(private val item: WorkoutSessionViewModel.Item) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.toFloatOrNull() == item.weight
    }
}
