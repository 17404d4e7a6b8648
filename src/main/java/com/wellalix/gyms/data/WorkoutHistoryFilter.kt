/*
 * Carries a start time, an end time and a count for selecting workout history.
 */
package com.wellalix.gyms.data

import java.time.LocalDateTime

data class WorkoutHistoryFilter(
        val beginPeriod: LocalDateTime,
        val endPeriod: LocalDateTime,
        val count: Int)
