package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

/**
 * Reads item.distance on each call, so the text follows later edits; 5f renders as "5.0".
 */
class DistanceText(
    private val item: Item
) : () -> String {
    override fun invoke(): String {
        return item.distance.toString()
    }
}

private class DistanceTextAlt(private val item: WorkoutSessionViewModel.Item) : () -> String {
    /**
     * Uses Float formatting, so a distance of 5f shows as "5.0".
     */
    override fun invoke(): String = "${item.distance}"
}
