/*
 * Room row tying an exercise to a workout slot, keyed by workout, exercise and superset, and
 * deleted along with either parent. It carries the planned reps, weight, time and distance, plus
 * any stored pictures. The string helpers place each value in a display slot whose number matches
 * the corresponding field of the loaded exercise. The description helper then joins the non-empty
 * slots.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap
import android.text.format.DateUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Relation

@Entity(
    tableName = "workout_exercises_entries",
    primaryKeys = ["workout", "exercise", "superset"],
    foreignKeys = [ForeignKey(
        entity = Workout::class,
        parentColumns = arrayOf("workoutid"),
        childColumns = arrayOf("workout"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.NO_ACTION
    ),
        ForeignKey(
            entity = Exercise::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("exercise"),
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.NO_ACTION
        )
    ],
    indices = [
                Index("workout"), Index("exercise")
            ]
)
data class WorkoutExercisesEntryRelation (
    @PrimaryKey(autoGenerate = true)
    val entryId : Long = 0,
    @ColumnInfo (name = "workout")
    val workoutId : String,
    @ColumnInfo (name = "exercise")
    val exerciseId : String,
    @Relation(parentColumn = "exercise", entityColumn = "id")
    val exercise : Exercise?,
    @ColumnInfo (name = "sets")
    val set : Int,
    @ColumnInfo (name = "superset")
    var superset : Int,

    @ColumnInfo(name = "reps")
    var reps : Int = 0,
    @ColumnInfo (name = "weight")
    var weight: Float = 0F,
    @ColumnInfo (name = "time")
    var time: Int = 0,
    @ColumnInfo (name = "distance")
    var distance: Float = 0F,

    @Relation(parentColumn = "entryId", entityColumn = "entryId")
    val pictures: List<StoredPictureEntryRelation> = emptyList()
){

    // Each slot n from 1 to maxParametersCount takes the first value whose exercise field equals
    // n; zero values and a null exercise leave the slot empty. For example, with exercise.reps =
    // 1, exercise.time = 2, reps = 10 and time = 75, the result is ["10", "01:15"]. A count of 0
    // gives an empty list.
    fun getExerciseEntryStringParameters(maxParametersCount : Int = 2) : List<String> {
        val parameters = List(maxParametersCount){""}.toMutableList()
        for (parameterIndex in 1..maxParametersCount)
        {
            var parameter = ""
            when(parameterIndex)
            {
                exercise?.reps -> { parameter =  if (reps != 0) "${reps}" else ""}
                exercise?.weight -> { parameter = if (weight != 0F) "${weight}" else ""}
                exercise?.distance -> { parameter = if (distance != 0F) "${distance}" else ""}
                exercise?.time -> { parameter = if (time != 0) "${DateUtils.formatElapsedTime(time.toLong())}" else ""}
            }
            parameters[parameterIndex - 1] = parameter
        }

        return parameters
    }

    // Empty slots are dropped before joining, so ["", "20.5"] gives "20.5" and ["10", "20.5"]
    // gives "10 : 20.5" with the default delimiter.
    fun getExerciseEntryParametersDescription(maxParametersCount : Int = 2, delimiter : String = " : ") : String{
        return getExerciseEntryStringParameters(maxParametersCount)
            .filter { element -> element.isNotEmpty() }
            .fold(initial = "") { acc, str -> acc + "${if (acc.isEmpty()) str else "$delimiter$str"}" }
    }

    fun isEmptyParameters() : Boolean = reps == 0 && weight == 0F && time == 0 && distance == 0F

    // The first stored picture wins; otherwise the preview is looked up by exercise code, using ""
    // when the exercise is null, and the call throws if that lookup returns null.
    fun getPicture() : Bitmap = if (pictures.isNotEmpty()) pictures.first().picture else Exercise.getPictureByCode(exercise?.code ?: "", "preview")!!
}
