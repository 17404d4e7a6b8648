/*
 * Holds the chosen exercise id and the begin and end dates of a range.
 */
package com.wellalix.gyms.data

import java.time.LocalDateTime

data class WeightDynamicPreferences(
    val selectedExerciseId: String = "",
    val beginDate: LocalDateTime,
    val endDate: LocalDateTime
) {
}
