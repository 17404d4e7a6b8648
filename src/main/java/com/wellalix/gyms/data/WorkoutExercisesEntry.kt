/*
 * Room entity for one set of an exercise within a workout, with foreign keys to both parent tables
 * so deleting a workout or exercise also deletes its rows.
 */
package com.wellalix.gyms.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "workout_exercises",
    foreignKeys = [
        ForeignKey(entity = Exercise::class,
            parentColumns = ["id"], childColumns = ["exerciseId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(entity = Workout::class,
            parentColumns = ["id"], childColumns = ["workoutId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class WorkoutExercisesEntry(
    @PrimaryKey(autoGenerate = true) val entryId: Long = 0,
    @ColumnInfo(index = true) val workoutId: String,
    @ColumnInfo(index = true) val exerciseId: String,
    @Ignore val exercise: Exercise?,
    val set: Int,
    val superset: Int = 0,
    val reps: Int = 0,
    val weight: Float = 0F,
    val time: Int = 0,
    val distance: Float = 0F,
) {
    /**
     * Constructor without the ignored exercise field, which Room can use when building rows; it
     * forwards null for exercise.
     */
    constructor(
        entryId: Long = 0,
        workoutId: String,
        exerciseId: String,
        set: Int,
        superset: Int = 0,
        reps: Int = 0,
        weight: Float = 0F,
        time: Int = 0,
        distance: Float = 0F
    ) : this(entryId, workoutId, exerciseId, null, set, superset, reps, weight, time, distance)
}
