/*
 * Stores one user's profile as a Room row in user_settings keyed by userId; currentWorkout is not
 * a column, so only currentWorkoutId persists and the reference must be set separately after
 * loading.
 */
package com.wellalix.gyms.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "user_settings")
data class UserSettings(
    @PrimaryKey val userId: String,
    @Ignore var currentWorkout: Workout? = null,
    var currentWorkoutId: Long,
    var createdDate: LocalDateTime,
    var ageGroup: AgeGroup,
    var gender: Gender,
    var goals: List<Goal>,
    var level: Level,
    var name: String,
    @ColumnInfo(defaultValue = "0") var weight: Float,
    @ColumnInfo(defaultValue = "0") var goalWeight: Float,
    var place: TrainingPlace
) {
    // Constructor without the ignored workout reference
    constructor(
        userId: String,
        currentWorkoutId: Long,
        createdDate: LocalDateTime,
        ageGroup: AgeGroup,
        gender: Gender,
        goals: List<Goal>,
        level: Level,
        name: String,
        weight: Float,
        goalWeight: Float,
        place: TrainingPlace
    ) : this(userId, null, currentWorkoutId, createdDate, ageGroup, gender, goals, level, name, weight, goalWeight, place)

    /**
     * True when either weight is still zero (also the column default) or the age group is Age18_24
     * or Age35_54; e.g. weight 70, goalWeight 65 with Age35_54 still returns true.
     */
    fun hasUnfilledFields(): Boolean {
        return weight == 0F || goalWeight == 0F || listOf(AgeGroup.Age18_24, AgeGroup.Age35_54).contains(
            ageGroup
        )
    }
}
