/*
 * A Room data-access interface for workouts, their planned exercise entries, stored picture files
 * and session views that merge plans with recorded history. The plain write methods are composed
 * by upsert and attachPicture: upsert tries an ignoring insert, falls back to update, then
 * replaces the planned entries. attachPicture reuses upsert without touching entries before
 * writing the picture. Read methods return Flows that emit again when their tables change, and
 * relation reads are marked @Transaction so their several underlying queries see one consistent
 * state.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

@Dao
interface WorkoutDao {
    /**
     * Returns -1 when a workout with the same id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(workout: Workout): Long

    /**
     * REPLACE deletes a conflicting row and inserts the new one, so unlike insert this never
     * signals an existing workout.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(workouts: List<Workout>)

    /**
     * upsert calls this only after deleteWorkoutExercises, so REPLACE here only resolves key
     * clashes inside the passed array itself.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWorkoutExercises(workoutExercises: Array<WorkoutExercisesEntry>)

    /**
     * A second file with the same StoredFile key overwrites the earlier one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWorkoutStoredFile(storedFile: StoredFile)

    @Delete
    suspend fun delete(workout: Workout)

    /**
     * Rows are matched by primary key; a workout with no row updates nothing and does not fail.
     */
    @Update
    suspend fun update(workout: Workout)

    /**
     * Inserts the workout or updates the existing row; with withExercises its planned entries are
     * replaced by workout.exercises.
     */
    @Transaction
    suspend fun upsert(workout: Workout, withExercises: Boolean = true) {
        // Example: a new id inserts and returns its rowid; an existing id returns -1, so the row
        // is updated in place rather than deleted and re-inserted.
        if (insert(workout) == -1L) update(workout)
        // Skipping this keeps the stored entries even when workout.exercises is empty or stale.
        if (withExercises) {
            // Deleting first is what lets entries dropped from workout.exercises disappear;
            // reversing the order would wipe the freshly inserted ones. An empty list leaves the
            // workout with no planned entries.
            deleteWorkoutExercises(workout.id)
            insertWorkoutExercises(workout.exercises.toTypedArray())
        }
    }

    /**
     * Saves the workout, then its picture as the stored file keyed by the workout id.
     */
    @Transaction
    suspend fun attachPicture(workout: Workout, picture: Bitmap) {
        // false keeps the planned entries untouched while saving the workout row.
        upsert(workout, false)
        // Runs after upsert in the same transaction, so the workout row exists before the file
        // carrying its id is written.
        insertWorkoutStoredFile(StoredFile(workoutId = workout.id, data = Converters().fromBitmap(picture)))
    }

    @Query("SELECT * FROM workouts")
    fun getWorkouts(): Flow<List<Workout>>

    @Query("SELECT * FROM workouts WHERE `id` = :id")
    fun getWorkout(id: String): Flow<Workout>

    /**
     * A relation read loads the workout and its related rows with several queries, and the
     * transaction keeps them consistent.
     */
    @Transaction
    @Query("SELECT * FROM workouts")
    fun getWorkoutRelations(): Flow<List<WorkoutRelation>>

    /**
     * Each list expands to one bound value per element, so an empty gender or level list matches
     * no workouts.
     */
    @Transaction
    @Query("SELECT * FROM workouts WHERE `isGroup` = :isGroup AND `gender` IN (:gender) AND `level` IN (:level)")
    fun getWorkoutRelations(isGroup: Boolean, gender: List<Gender>, level: List<Level>): Flow<List<WorkoutRelation>>

    @Transaction
    @Query("SELECT * FROM workouts WHERE `id` = :id")
    fun getWorkoutRelation(id: String): Flow<WorkoutRelation>

    /**
     * Same filtering as getWorkoutRelations plus workout type; an empty type list also yields no
     * rows.
     */
    @Transaction
    @Query("SELECT * FROM workouts WHERE `isGroup` = :isGroup AND `gender` IN (:gender) AND `level` IN (:level) AND `workoutType` IN (:workoutType)")
    fun getWorkoutAndGroups(
        isGroup: Boolean,
        gender: List<Gender>,
        level: List<Level>,
        workoutType: List<WorkoutType>
    ): Flow<List<WorkoutAndGroup>>

    /**
     * The workout's plan joined with its history in the period (see WorkoutDao_Impl).
     */
    @Transaction
    @Query(
        """
        SELECT 
          IFNULL(
            workout_plan.entryId, workout_history.entryId
          ) AS entryId, 
          IFNULL(
            workout_history.workoutId, workout_plan.workoutId
          ) AS workoutId, 
          IFNULL(
            workout_history.exerciseId, workout_plan.exerciseId
          ) AS exerciseId, 
          IFNULL(
            workout_history.`set`, workout_plan.`set`
          ) AS `set`, 
          IFNULL(
            workout_history.superset, workout_plan.superset
          ) AS superset, 
          IFNULL(
            workout_history.reps, workout_plan.reps
          ) AS reps, 
          IFNULL(
            workout_history.weight, workout_plan.weight
          ) AS weight, 
          IFNULL(
            workout_history.time, workout_plan.time
          ) AS time, 
          IFNULL(
            workout_history.distance, workout_plan.distance
          ) AS distance, 
          workout_history.exerciseId IS NOT NULL AS completed, 
          workout_plan.exerciseId IS NOT NULL AS planned 
        FROM 
          (
            SELECT 
              * 
            FROM 
              workout_exercises 
            WHERE 
              workout_exercises.workoutId = :workoutId
          ) AS workout_plan 
          LEFT JOIN (
            SELECT 
              workout_history.entryId AS entryId, 
              workout_history.workoutId AS workoutId, 
              workout_history.exerciseId AS exerciseId, 
              workout_history.period AS period, 
              workout_history.`set` AS `set`, 
              workout_history.superset AS superset, 
              workout_history.reps AS reps, 
              workout_history.weight AS weight, 
              workout_history.time AS time, 
              workout_history.distance AS distance 
            FROM 
              workout_history 
            WHERE 
              workoutId = :workoutId 
              AND `period` BETWEEN :beginPeriod 
              AND :endPeriod
          ) workout_history ON workout_plan.workoutId = workout_history.workoutId 
          AND workout_plan.exerciseId = workout_history.exerciseId 
          AND workout_plan.superset = workout_history.superset 
          AND workout_plan.`set` = workout_history.`set` 
        UNION ALL 
        SELECT 
          IFNULL(
            workout_plan.entryId, workout_history.entryId
          ) AS entryId, 
          IFNULL(
            workout_history.workoutId, workout_plan.workoutId
          ) AS workoutId, 
          IFNULL(
            workout_history.exerciseId, workout_plan.exerciseId
          ) AS exerciseId, 
          IFNULL(
            workout_history.`set`, workout_plan.`set`
          ) AS `set`, 
          IFNULL(
            workout_history.superset, workout_plan.superset
          ) AS superset, 
          IFNULL(
            workout_history.reps, workout_plan.reps
          ) AS reps, 
          IFNULL(
            workout_history.weight, workout_plan.weight
          ) AS weight, 
          IFNULL(
            workout_history.time, workout_plan.time
          ) AS time, 
          IFNULL(
            workout_history.distance, workout_plan.distance
          ) AS distance, 
          workout_history.exerciseId IS NOT NULL AS completed, 
          workout_plan.exerciseId IS NOT NULL AS planned 
        FROM 
          (
            SELECT 
              workout_history.entryId AS entryId, 
              workout_history.workoutId AS workoutId, 
              workout_history.exerciseId AS exerciseId, 
              workout_history.period AS period, 
              workout_history.`set` AS `set`, 
              workout_history.superset AS superset, 
              workout_history.reps AS reps, 
              workout_history.weight AS weight, 
              workout_history.time AS time, 
              workout_history.distance AS distance 
            FROM 
              workout_history 
            WHERE 
              workoutId = :workoutId 
              AND `period` BETWEEN :beginPeriod 
              AND :endPeriod
          ) workout_history 
          LEFT JOIN (
            SELECT 
              * 
            FROM 
              workout_exercises 
            WHERE 
              workout_exercises.workoutId = :workoutId
          ) AS workout_plan ON workout_plan.workoutId = workout_history.workoutId 
          AND workout_plan.exerciseId = workout_history.exerciseId 
          AND workout_plan.superset = workout_history.superset 
          AND workout_plan.`set` = workout_history.`set` 
        WHERE 
          workout_plan.workoutId IS NULL
        """
    )
    /**
     * The UNION ALL builds a full outer join by hand. Its first half keeps every planned entry,
     * overlaid with history values through IFNULL. Its second half adds only history rows without
     * a matching plan row. Rows match on workout, exercise, superset and set, and the period
     * bounds are inclusive. Example: a plan of sets 1 and 2 and history of sets 2 and 3 gives set
     * 1 (planned, not completed), set 2 (both, history reps) and set 3 (completed, not planned).
     * Two history rows for one planned set give two rows.
     */
    fun getWorkoutSession(
        workoutId: String,
        beginPeriod: LocalDateTime,
        endPeriod: LocalDateTime
    ): Flow<List<WorkoutSessionEntryRelation>>

    /**
     * Returns the same row shape as getWorkoutSession so callers can show a plan without history,
     * with completed fixed at 0 and planned at 1.
     */
    @Transaction
    @Query(
        """
        SELECT 
          workout_plan.entryId AS entryId, 
          workout_plan.workoutId AS workoutId, 
          workout_plan.exerciseId AS exerciseId, 
          workout_plan.`set` AS `set`, 
          workout_plan.superset AS superset, 
          workout_plan.reps AS reps, 
          workout_plan.weight AS weight, 
          workout_plan.time AS time, 
          workout_plan.distance AS distance, 
          0 AS completed, 
          1 AS planned 
        FROM 
          (
            SELECT 
              * 
            FROM 
              workout_exercises 
            WHERE 
              workout_exercises.workoutId = :workoutId
          ) AS workout_plan
        """
    )
    fun getWorkoutPlanSession(workoutId: String): Flow<List<WorkoutSessionEntryRelation>>

    @Query("DELETE FROM workouts")
    suspend fun deleteAll()

    /**
     * Called by upsert just before the new entries are inserted.
     */
    @Query("DELETE FROM workout_exercises WHERE `workoutId` = :workoutId")
    suspend fun deleteWorkoutExercises(workoutId: String)
}
