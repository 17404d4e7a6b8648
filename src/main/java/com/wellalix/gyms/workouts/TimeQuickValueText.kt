/*
 * Supplies the text shown for a quick-value time, formatting the item's current time through
 * convertTimeToString on every call.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.exercises.convertTimeToString
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class TimeQuickValueText(private val item: WorkoutSessionViewModel.Item) :
    () -> String {
    override fun invoke(): String {
        return convertTimeToString(item.time)
    }
}
