/*
 * Gathers one exercise, its history entries within a time window, and its stored pictures, with
 * Room resolving the exercise and pictures through exerciseId. Construction narrows and sorts the
 * entries once, and the picture property prefers the first stored picture over the code-based
 * preview.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap
import androidx.room.Entity
import androidx.room.Relation
import java.time.LocalDateTime

@Entity
data class ExerciseHistoryRelation
(
    val exerciseId: String,
    @Relation(
        entity = Exercise::class,
        parentColumn = "exerciseId",
        entityColumn = "id",
    )
    val exercise: Exercise,

    val beginPeriod: LocalDateTime,
    val endPeriod: LocalDateTime,
    var entries: List<ExerciseHistoryEntry>,
    @Relation(
        entity = StoredFile::class,
        parentColumn = "exerciseId",
        entityColumn = "exerciseId",
    )
    val exercisePictures: List<StoredPictureEntryRelation> = listOf()
)
{
    // Runs only at construction, so a list assigned to entries afterwards is kept as given.
    init
    {
        // Keep only entries inside [beginPeriod, endPeriod], ordered by period
        entries = entries.filter {
            it.period >= beginPeriod && it.period <= endPeriod
        }.sortedBy{ it.period}
    }

    val exercisePicture: Bitmap?
        get()
        {
            if (exercisePictures.isEmpty())
            {
                // With no stored pictures, the preview found by exercise code is returned, and it
                // may be null.
                return Exercise.getPictureByCode(exercise.code, "preview")
            }

            return exercisePictures[0].picture
        }
}
