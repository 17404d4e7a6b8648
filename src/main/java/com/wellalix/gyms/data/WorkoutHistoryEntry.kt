/*
 * Room row for one logged set in the workout history, holding its period, set, superset and
 * measured values. Exercises with history cannot be deleted because of the RESTRICT foreign key.
 * workoutId is only indexed and has no foreign key. The exercise object is not stored, so Room
 * creates rows through the secondary constructor.
 */
package com.wellalix.gyms.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Ignore
import java.time.LocalDateTime

@Entity(
    tableName = "workout_history",
    foreignKeys = [ForeignKey(
        entity = Exercise::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("exerciseId"),
        onDelete = ForeignKey.RESTRICT,
        onUpdate = ForeignKey.NO_ACTION
    )
    ],
    indices = [
                Index("exerciseId"), Index("workoutId")
            ]
)
data class WorkoutHistoryEntry (
    @PrimaryKey(autoGenerate = true)
    val entryId : Long = 0,
    val workoutId : String,
    val exerciseId: String,
    @Ignore
    val exercise : Exercise?,
    @ColumnInfo (name = "period")
    val period: LocalDateTime,
    var set: Int = 0,
    @ColumnInfo (name = "superset")
    val superset: Int = 0,
    @ColumnInfo(name = "reps")
    val reps : Int = 0,
    @ColumnInfo (name = "weight")
    val weight: Float = 0F,
    @ColumnInfo (name = "time")
    val time: Int = 0,
    @ColumnInfo (name = "distance")
    val distance: Float = 0F,
)
{
    // Room needs this constructor because the primary one takes the ignored exercise parameter;
    // instances built here, including ones read from the database, always have a null exercise.
    constructor(entryId : Long = 0,
        workoutId : String,
        exerciseId: String,
        period: LocalDateTime,
        set: Int = 0,
        superset: Int = 0,
        reps : Int = 0,
        weight: Float = 0F,
        time: Int = 0,
        distance: Float = 0F,
    ) : this(entryId, workoutId, exerciseId, null, period, set, superset, reps, weight, time, distance)
}
