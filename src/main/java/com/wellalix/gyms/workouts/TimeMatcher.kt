/*
 * Checks whether a suggestion string, converted by convertStringToTime, equals the set's current
 * time.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.exercises.convertStringToTime
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class TimeMatcher(private val item: WorkoutSessionViewModel.Item) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return convertStringToTime(it) == item.time
    }
}
