package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class DistanceText(private val item: WorkoutSessionViewModel.Item) : () -> String {
    /**
     * Uses Float formatting, so a distance of 5f shows as "5.0".
     */
    override fun invoke(): String = "${item.distance}"
}
