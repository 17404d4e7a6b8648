/*
 * Bundles a workout with an optional group workout, its exercises and stored pictures. getPicture
 * returns the first stored picture, or else looks one up from the workout codes and the group
 * code, passing an empty string when there is no group.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap

data class WorkoutRelation(
        val workout: Workout,
        val group: Workout? = null,
        val exercises: List<WorkoutExercisesEntryRelation> = emptyList(),
        val pictures: List<StoredPictureEntryRelation> = emptyList()
){
        fun getPicture(): Bitmap? {
                if (pictures.isEmpty()) {
                        return Workout.getPictureByCode(workout.code, workout.optionalCode, group?.code ?: "")
                }

                return pictures[0].picture
        }
}
