package com.wellalix.gyms.data

import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The composite key allows one file per workout and exercise pair. Deleting either parent row
 * deletes the file too.
 */
@Entity(primaryKeys = ["workoutId", "exerciseId"],
foreignKeys = [
    ForeignKey(entity = Workout::class,
    parentColumns = ["id"],
    childColumns = ["workoutId"],
    onDelete = ForeignKey.CASCADE),
    ForeignKey(entity = Exercise::class,
    parentColumns = ["id"],
    childColumns = ["exerciseId"],
        onDelete = ForeignKey.CASCADE)
])
data class StoredFile(
    val workoutId: String = "",
    val exerciseId: String = "",
    val data: ByteArray? = null
) {
    /**
     * Equality uses only the key columns. data is ignored, so rows with different bytes but the
     * same key are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StoredFile

        if (workoutId != other.workoutId) return false
        if (exerciseId != other.exerciseId) return false

        return true
    }

    /**
     * Hashes the same two fields as equals, combined with the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = workoutId.hashCode()
        result = 31 * result + exerciseId.hashCode()
        return result
    }
}
