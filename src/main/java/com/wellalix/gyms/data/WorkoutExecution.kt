/*
 * Workout execution modes, each carrying a string resource id for its label.
 */
package com.wellalix.gyms.data

import com.wellalix.gyms.R

enum class WorkoutExecution(val text: Int) {
    GYM(R.string.Gym),
    Interval(R.string.For_home_Interval),
    IntervalCombined(R.string.IntervalCombined),
}
