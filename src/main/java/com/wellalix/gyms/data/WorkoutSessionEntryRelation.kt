/*
 * Holds one exercise entry of a workout session: the workout and exercise it links, its set and
 * superset position, recorded reps, weight, time and distance, and completed and planned flags.
 * getPicture picks the image to show for it.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap

data class WorkoutSessionEntryRelation(
    val entryId: Long = 0,
    val workoutId: String,
    val exerciseId: String,
    val workout: Workout,
    val exercise: Exercise,
    var set: Int,
    var superset: Int,
    var reps: Int = 0,
    var weight: Float = 0f,
    var time: Int = 0,
    var distance: Float = 0f,
    var completed: Boolean,
    var planned: Boolean,
    val pictures: List<StoredPictureEntryRelation> = emptyList(),
) {
    // Falls back to the exercise's preview picture when no stored picture exists
    fun getPicture(): Bitmap {
        return if (pictures.isEmpty()) {
            val code = exercise.code ?: ""
            // The !! throws a NullPointerException when no preview picture comes back for the
            // code.
            Exercise.getPictureByCode(code, "preview")!!
        } else {
            pictures[0].picture
        }
    }
}
