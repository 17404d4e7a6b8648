/*
 * Matches a suggestion against the item's distance by parsing the string to a float and comparing.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

class DistanceMatcher(
    private val item: Item
) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.toFloat() == item.distance
    }
}
