/*
 * A suggested set per exercise, keyed on all five values, so exact repeats collide.
 */
package com.wellalix.gyms.data

import androidx.room.Entity

@Entity(primaryKeys = ["exerciseId", "reps", "weight", "time", "distance"])
data class ExerciseSuggestion
(
    val exerciseId: String,
    val reps: Int,
    val weight: Float,
    val time: Int,
    val distance: Float
)
