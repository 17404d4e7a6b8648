/*
 * Produces the time label by formatting item.time with convertTimeToString on each call.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.exercises.convertTimeToString
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class TimeLabelProvider(private val item: WorkoutSessionViewModel.Item) : () -> String {

    override fun invoke(): String {
        return convertTimeToString(item.time)
    }
}
