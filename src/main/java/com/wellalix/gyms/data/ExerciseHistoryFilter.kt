/*
 * Holds a begin and end date-time plus a count; nothing checks their order.
 */
package com.wellalix.gyms.data

import java.time.LocalDateTime

data class ExerciseHistoryFilter(
    val beginPeriod: LocalDateTime,
    val endPeriod: LocalDateTime,
    val count: Int
)
