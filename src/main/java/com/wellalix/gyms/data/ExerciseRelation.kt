/*
 * Loads an exercise together with the stored files whose exerciseId matches its id, and always
 * yields a picture for display.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap
import androidx.room.Embedded
import androidx.room.Relation

data class ExerciseRelation (
    @Embedded val exercise: Exercise,
    @Relation(
        entity = StoredFile::class,
        parentColumn = "id",
        entityColumn = "exerciseId"
    )
    val pictures: List<StoredPictureEntryRelation> = listOf()
)
{
    val picture: Bitmap
        get()
        {
            if (pictures.isEmpty())
            {
                // The !! makes a missing preview throw here rather than return null.
                return Exercise.getPictureByCode(exercise.code, "preview")!!
            }

            return pictures[0].picture
        }
}
