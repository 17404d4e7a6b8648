/*
 * Pairs a workout with its optional group workout and stored pictures to expose one display
 * picture.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap

data class WorkoutAndGroup(

    val workout: Workout,

    val group: Workout? = null,

    val pictures: List<StoredPictureEntryRelation> = emptyList()
) {
    /**
     * Recomputed on every read, and only the first stored picture is used.
     */
    val picture: Bitmap?
        get() = if (pictures.isEmpty()) {
            val groupCode = group?.code ?: ""
            Workout.getPictureByCode(workout.code, workout.optionalCode, groupCode)
        } else pictures[0].picture
}
