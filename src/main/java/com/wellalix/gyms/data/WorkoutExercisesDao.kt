/*
 * Room access to the workout_exercises table, where update deletes a workout's rows and then
 * reinserts the given array inside one transaction.
 */
package com.wellalix.gyms.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class WorkoutExercisesDao {
    /**
     * REPLACE overwrites a row whose entryId already exists; entries with entryId 0 get a
     * generated id instead.
     */
    @Insert(onConflict = REPLACE)
    abstract suspend fun insert(workoutExercises: Array<WorkoutExercisesEntry>)

    @Query("DELETE FROM workout_exercises WHERE workoutId = :workoutId")
    abstract suspend fun delete(workoutId: String)

    // Replaces all entries of a workout with the given ones
    @Transaction
    open suspend fun update(workoutId: String, workoutExercises: Array<WorkoutExercisesEntry>) {
        delete(workoutId)
        insert(workoutExercises.copyOf())
    }

    @Query("DELETE FROM workout_exercises")
    abstract suspend fun clear()
}
