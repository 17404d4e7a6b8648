/*
 * Compares a suggestion with the item's reps as text, without parsing, so "08" does not match 8.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

class RepsMatcher(
    private val item: Item
) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it == item.reps.toString()
    }
}
