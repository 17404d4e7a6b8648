/*
 * Room access to stored_files: observe every row, observe one row by workout or exercise id, and
 * insert, update or delete rows.
 */
package com.wellalix.gyms.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface StoredFileDao {
    @Query("SELECT * FROM stored_files")
    fun getFiles(): Flow<List<StoredFile>>

    /**
     * Filters on workoutId alone, and the Flow emits null when no row matches.
     */
    @Query("SELECT * FROM stored_files WHERE workoutId=:workoutId")
    fun getWorkoutPicture(workoutId: String): Flow<StoredFile?>

    @Query("SELECT * FROM stored_files WHERE exerciseId=:exerciseId")
    fun getExercisePicture(exerciseId: String): Flow<StoredFile?>

    /**
     * REPLACE overwrites any row that has the same workoutId and exerciseId pair.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(storedFile: StoredFile)

    @Update
    suspend fun update(storedFile: StoredFile)

    @Delete
    suspend fun delete(storedFile: StoredFile)

    @Query("DELETE FROM stored_files")
    suspend fun deleteAll()
}
