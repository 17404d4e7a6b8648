/*
 * Holds one logged set of an exercise, optionally tied to a workout, with its reps, weight, time
 * and distance and any stored pictures. Each picture getter returns the first stored picture, or
 * else looks one up by code.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap
import java.time.LocalDateTime

data class WorkoutHistoryEntryRelation(
        val entryId: Long = 0,
        val workoutId: String,
        val workout: Workout?,
        val exerciseId: String,
        val exercise: Exercise,
        val period: LocalDateTime,
        val set: Int = 0,
        val superset: Int,
        var reps: Int = 0,
        var weight: Float = 0F,
        var time: Int = 0,
        var distance: Float = 0F,
        val exercisePictures: List<StoredPictureEntryRelation> = emptyList(),
        val workoutPictures: List<StoredPictureEntryRelation> = emptyList()
) {
    fun getExercisePicture(): Bitmap? {
        if (exercisePictures.isEmpty()) {
            return Exercise.getPictureByCode(exercise.code, "preview")
        }

        return exercisePictures[0].picture
    }

    fun getWorkoutPicture(): Bitmap? {
        if (workoutPictures.isEmpty()) {
            if (workout != null) {
                return Workout.getPictureByCode(workout.code, workout.optionalCode)
            }

            // With no stored pictures and no linked workout there is no code to look up, so the
            // result is null.
            return null
        }

        return workoutPictures[0].picture
    }
}
