/*
 * Reads and writes exercise rows through Room, either plain or wrapped as ExerciseRelation. The
 * wrapper adds the pictures from stored_files whose exerciseId matches the exercise id. Relation
 * Flows watch both tables, so a picture change also triggers a new emission.
 */
package com.wellalix.gyms.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface ExerciseDao {
    @Query("SELECT * FROM exercises")
    fun getExercises(): Flow<List<Exercise>>

    @Transaction
    @Query("SELECT * FROM exercises")
    fun getExerciseRelations(): Flow<List<ExerciseRelation>>

    @Upsert
    suspend fun upsert(exercise: Exercise)

    /**
     * REPLACE overwrites any stored exercise that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(exercises: List<Exercise>)

    @Update
    suspend fun update(exercise: Exercise)

    @Delete
    suspend fun delete(exercise: Exercise)

    @Query("SELECT * FROM exercises WHERE `id` = :id")
    fun getExercise(id: String): Flow<Exercise>

    @Query("SELECT * FROM exercises WHERE `group` = :muscleGroupId")
    fun getExercisesByMuscleGroup(muscleGroupId: String): Flow<List<Exercise>>

    /**
     * The transaction makes the exercise rows and their picture rows come from one read.
     */
    @Transaction
    @Query("SELECT * FROM exercises WHERE `group` = :muscleGroupId")
    fun getExerciseRelationsByMuscleGroup(muscleGroupId: String): Flow<List<ExerciseRelation>>

    @Transaction
    @Query("SELECT * FROM exercises WHERE `id` = :id")
    fun getExerciseRelation(id: String): Flow<ExerciseRelation>
}
