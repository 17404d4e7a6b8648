package com.wellalix.gyms.data

import androidx.room.Entity

/**
 * The composite key allows one file per workout and exercise pair. Each file belongs to one side
 * only (the other id is ""), so there are no foreign keys: with them every write would fail.
 */
@Entity(tableName = "stored_files", primaryKeys = ["workoutId", "exerciseId"])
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
