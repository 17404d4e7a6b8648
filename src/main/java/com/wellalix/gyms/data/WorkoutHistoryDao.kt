/*
 * Room access to the workout_history table. Reads return Flows that Room re-emits when the table
 * changes, while writes and counts are suspend calls. Period filters use SQL BETWEEN, which
 * includes both ends.
 */
package com.wellalix.gyms.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

@Dao
interface WorkoutHistoryDao {
    /**
     * On a primary-key clash the insert is aborted and the call throws instead of replacing the
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertWorkoutHistory(vararg workoutHistory: WorkoutHistoryEntry)

    /**
     * Rows sharing a period come back in ascending entryId order.
     */
    @Query("SELECT * FROM workout_history WHERE period BETWEEN :beginPeriod AND :endPeriod ORDER BY period, entryId")
    fun getHistory(beginPeriod : LocalDateTime, endPeriod: LocalDateTime): Flow<List<WorkoutHistoryEntryRelation>>

    @Query("SELECT distinct exercise FROM workout_history WHERE period BETWEEN :beginPeriod AND :endPeriod")
    fun getHistoryExercises(beginPeriod : LocalDateTime, endPeriod: LocalDateTime): Flow<List<HistoryExerciseRelation>>

    @Query("SELECT distinct exercise FROM workout_history")
    fun getHistoryExercises(): Flow<List<HistoryExerciseRelation>>

    /**
     * Rows without a workout are skipped. Among the latest period, the lowest entryId is picked,
     * and null is emitted when nothing matches.
     */
    @Query("SELECT * FROM workout_history WHERE workout IS NOT NULL ORDER BY period DESC, entryId LIMIT 1")
    fun getLastWorkoutHistory(): Flow<WorkoutHistoryEntryRelation?>

    @Query("SELECT * FROM workout_history WHERE exercise = :exerciseId AND period BETWEEN :beginPeriod AND :endPeriod ORDER BY period")
    fun getExerciseHistory(exerciseId : String, beginPeriod : LocalDateTime, endPeriod: LocalDateTime): Flow<ExerciseHistoryRelation>

    @Update
    suspend fun updateWorkoutHistory(vararg workoutHistory: WorkoutHistoryEntry)

    @Update
    suspend fun updateWorkoutHistoryEntry(entry: WorkoutHistoryEntry)

    @Delete
    suspend fun deleteWorkoutHistoryEntry(vararg workoutHistory: WorkoutHistoryEntry)

    @Query("DELETE FROM workout_history WHERE period BETWEEN :beginPeriod AND :endPeriod")
    suspend fun deleteHistory(beginPeriod : LocalDateTime, endPeriod: LocalDateTime)

    @Query("DELETE FROM workout_history WHERE workout = :workoutId AND period BETWEEN :beginPeriod AND :endPeriod")
    suspend fun deleteWorkoutHistory(workoutId: String, beginPeriod : LocalDateTime, endPeriod: LocalDateTime)
    @Query("DELETE FROM workout_history")
    suspend fun clear()

    /**
     * Counting distinct periods means sets logged at the same timestamp count once. For example,
     * three rows at 10:00 and one at 11:00 give a total of 2. The list holds at most one row, and
     * is empty if there is no match.
     */
    @Query("SELECT exercise as entity,  count(distinct period) as total FROM workout_history WHERE exercise = :exerciseId AND period BETWEEN :beginPeriod AND :endPeriod GROUP BY exercise ORDER by total DESC")
    suspend fun exerciseCount(exerciseId: String, beginPeriod: LocalDateTime, endPeriod: LocalDateTime): List<ExerciseHistoryFilter>

    @Query("SELECT workout as entity,  count(distinct period) as total FROM workout_history WHERE period BETWEEN :beginPeriod AND :endPeriod AND not workout is null GROUP BY workout ORDER by total DESC")
    suspend fun workoutCount(beginPeriod: LocalDateTime, endPeriod: LocalDateTime): List<WorkoutHistoryFilter>

    /**
     * The subquery counts distinct periods per exercise over the whole history, not a date range.
     * The inner join and IN filter keep only the given IDs that have history, one row each, with
     * the most-logged first.
     */
    @Query("SELECT exercise, tbCount.maxCount as count" +
            " FROM workout_history th" +
            " INNER JOIN (SELECT exercise as tbExercise, count(distinct period) as maxCount FROM workout_history GROUP BY exercise) tbCount ON th.exercise = tbExercise" +
            " WHERE th.exercise IN (:exerciseId)" +
            " GROUP BY th.exercise" +
            " ORDER BY tbCount.maxCount DESC, th.period, th.entryId DESC")
    suspend fun frequentlyUsedSuggestions(exerciseId : List<String>): List<ExerciseSuggestion>
}
