/*
 * Gives the item's current distance as text, read again on every call.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

class DistanceText(
    private val item: Item
) : () -> String {
    override fun invoke(): String {
        return item.distance.toString()
    }
}
