/*
 * Joins an exercise and its stored pictures by exerciseId, like the history relation but without a
 * time window or entries. The picture property prefers the first stored picture.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap
import androidx.room.Entity
import androidx.room.Relation

@Entity
data class HistoryExerciseRelation(
    val exerciseId: String,
    @Relation(
        entity = Exercise::class,
        parentColumn = "exerciseId",
        entityColumn = "id",
    )
    val exercise: Exercise,

    @Relation(
        entity = StoredFile::class,
        parentColumn = "exerciseId",
        entityColumn = "exerciseId",
    )
    val exercisePictures: List<StoredPictureEntryRelation> = listOf()
)
{
    val exercisePicture: Bitmap?
        get()
        {
            if (exercisePictures.isEmpty())
            {
                // With no stored pictures, the preview found by exercise code is used, and it may
                // be null.
                return Exercise.getPictureByCode(exercise.code, "preview")
            }

            return exercisePictures[0].picture
        }
}
