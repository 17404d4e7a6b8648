/*
 * Holds one history row for an exercise id at a date-time; numeric fields default to zero, and
 * only set can change.
 */
package com.wellalix.gyms.data

import java.time.LocalDateTime

data class ExerciseHistoryEntry(
    val entryId: Long = 0,
    val exerciseId: String,
    val period: LocalDateTime,
    var set: Int = 0,
    val superset: Int = 0,
    val reps: Int = 0,
    val weight: Float = 0.0f,
    val time: Int = 0,
    val distance: Float = 0.0f,
)
