/*
 * Gives the item's current weight as text, read again on every call.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

class WeightText(
    private val item: Item
) : () -> String {
    override fun invoke(): String {
        return item.weight.toString()
    }
}
