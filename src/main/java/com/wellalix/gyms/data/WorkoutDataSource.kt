/*
 * Gives the rest of the app one access point for workouts, their history and their stored pictures
 * by forwarding each call to one of the injected DAOs. Suspend writes mostly run inside
 * withContext(Dispatchers.IO), while reads return the DAO's Flow, sometimes mapped into bitmaps or
 * a WorkoutList. Some history queries widen their period to whole days first; others pass it
 * through unchanged. No state is held apart from the DAOs and the workouts flow.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * workoutExercisesDao is stored but no method here calls it.
 */
class WorkoutDataSource(
    private val workoutDao: WorkoutDao,
    private val workoutExercisesDao: WorkoutExercisesDao,
    private val workoutHistoryDao: WorkoutHistoryDao,
    private val storedFileDao: StoredFileDao
) {

    /**
     * Obtained once when the instance is built, so every reader of this property shares the same
     * DAO flow.
     */
    val workouts: Flow<List<Workout>> = workoutDao.getWorkouts()

    /**
     * The settings are read once, when this is called. The returned flow keeps that gender and
     * level filter even if the settings change later. Group entries are always excluded.
     */
    fun getWorkoutRelations(): Flow<List<WorkoutRelation>> {
        return workoutDao.getWorkoutRelations(
            isGroup = false,
            gender = AppData.userSettings.gender.filter(),
            level = AppData.userSettings.level.filter()
        )
    }

    /**
     * Group entries are always excluded. The three lists are passed to the DAO exactly as
     * given.
     */
    fun getWorkoutAndGroups(
        gender: List<Gender>,
        level: List<Level>,
        workoutType: List<WorkoutType>
    ): Flow<List<WorkoutAndGroup>> {
        return workoutDao.getWorkoutAndGroups(
            isGroup = false,
            gender,
            level,
            workoutType
        )
    }

    // The dispatcher is only used as a receiver; the DAO call runs in the caller's context.
    suspend fun insertWorkout(workout: Workout): Unit = withContext(Dispatchers.IO) {
        workoutDao.upsert(workout)
    }

    /**
     * Each workout goes through its own upsert call, in list order. An exception stops the loop at
     * that item and skips the rest.
     */
    suspend fun insertWorkouts(workouts: List<Workout>): Unit = withContext(Dispatchers.IO) {
        workouts.forEach {
            insertWorkout(it)
        }
    }

    /**
     * Goes through the same upsert call as insertWorkout, so the two methods behave the same.
     */
    suspend fun updateWorkout(workout: Workout): Unit = withContext(Dispatchers.IO) {
        workoutDao.upsert(workout)
    }

    suspend fun deleteWorkout(workout: Workout): Unit = withContext(Dispatchers.IO) {
        workoutDao.delete(workout)
    }

    fun getWorkout(id: String): Flow<Workout> {
        return workoutDao.getWorkout(id)
    }

    fun getWorkoutRelation(id: String): Flow<WorkoutRelation> {
        return workoutDao.getWorkoutRelation(id)
    }

    /**
     * Both bounds go to the DAO exactly as given, with no widening to whole days.
     */
    fun getWorkoutSession(
        id: String,
        beginPeriod: LocalDateTime,
        endPeriod: LocalDateTime
    ): Flow<List<WorkoutSessionEntryRelation>> {
        return workoutDao.getWorkoutSession(id, beginPeriod, endPeriod)
    }

    fun getWorkoutPlanSession(
        id: String
    ): Flow<List<WorkoutSessionEntryRelation>> {
        return workoutDao.getWorkoutPlanSession(id)
    }

//EXERCISE HISTORY
    suspend fun insertWorkoutHistory(vararg workoutHistory: WorkoutHistoryEntry): Unit =
        withContext(Dispatchers.IO) {
        workoutHistoryDao.insertWorkoutHistory(*workoutHistory)
    }

    fun getHistory(
        beginPeriod: LocalDateTime,
        endPeriod: LocalDateTime
    ): Flow<List<WorkoutHistoryEntryRelation>> {
        // The period is widened to cover whole days. A begin at 14:30 becomes 00:00:00 of that
        // day, and an end at 09:15 becomes 23:59:59 of its day.
        return workoutHistoryDao.getHistory(getStartOfDay(beginPeriod), getEndOfDay(endPeriod))
    }

    /**
     * Unlike the other writes here, this is not wrapped in withContext and runs on the caller's
     * dispatcher.
     */
    suspend fun clearHistory() {
        workoutHistoryDao.clear()
    }

    suspend fun deleteHistory(
        beginPeriod: LocalDateTime,
        endPeriod: LocalDateTime
    ): Unit = withContext(Dispatchers.IO) {
        workoutHistoryDao.deleteHistory(getStartOfDay(beginPeriod), getEndOfDay(endPeriod))
    }

    suspend fun updateWorkoutHistoryEntry(entry: WorkoutHistoryEntry): Unit =
        withContext(Dispatchers.IO) {
            workoutHistoryDao.updateWorkoutHistoryEntry(entry)
        }

    suspend fun updateWorkoutHistory(vararg workoutHistory: WorkoutHistoryEntry): Unit =
        withContext(Dispatchers.IO) {
            workoutHistoryDao.updateWorkoutHistory(*workoutHistory)
        }

    suspend fun deleteWorkoutHistoryEntry(entry: WorkoutHistoryEntry): Unit =
        withContext(Dispatchers.IO) {
            workoutHistoryDao.deleteWorkoutHistoryEntry(entry)
        }

    /**
     * Keeps the calendar day and discards the time, including nanoseconds.
     */
    private fun getStartOfDay(period: LocalDateTime): LocalDateTime {
        return LocalDateTime.of(period.year, period.month, period.dayOfMonth, 0, 0, 0)
    }

    /**
     * The upper bound has seconds precision and zero nanoseconds.
     */
    private fun getEndOfDay(period: LocalDateTime): LocalDateTime {
        return LocalDateTime.of(period.year, period.month, period.dayOfMonth, 23, 59, 59)
    }

    /**
     * The period is passed raw, so only the exact times given bound the delete, not whole days.
     */
    suspend fun deleteWorkoutHistory(
        workoutId: String,
        beginPeriod: LocalDateTime,
        endPeriod: LocalDateTime
    ): Unit = withContext(Dispatchers.IO) {
        workoutHistoryDao.deleteWorkoutHistory(workoutId, beginPeriod, endPeriod)
    }

    /**
     * No day widening and no dispatcher switch; the DAO result is returned directly.
     */
    suspend fun workoutCount(
        beginPeriod: LocalDateTime,
        endPeriod: LocalDateTime
    ): List<WorkoutHistoryFilter> {
        return workoutHistoryDao.workoutCount(beginPeriod, endPeriod)
    }

    fun getLastWorkoutHistory(): Flow<WorkoutHistoryEntryRelation?> {
        return workoutHistoryDao.getLastWorkoutHistory()
    }

    suspend fun addPicture(
        workout: Workout,
        picture: Bitmap
    ): Unit = withContext(Dispatchers.IO) {
        workoutDao.attachPicture(workout, picture)
    }

    fun getPicture(workout: Workout): Flow<Bitmap?> {
        val converters = Converters()
        // A missing file row or a null data field both map to a null bitmap. Each emission is
        // converted again with the Converters instance made for this call.
        return storedFileDao.getWorkoutPicture(workout.id).map { file ->
            file?.data?.let { converters.toBitmap(it) }
        }
    }

    fun getPicture(exercise: Exercise): Flow<Bitmap?> {
        val converters = Converters()
        // Queries by the exercise's id, the same lookup that getExercisePicture performs with a
        // plain id.
        return storedFileDao.getExercisePicture(exercise.id).map { file ->
            file?.data?.let { converters.toBitmap(it) }
        }
    }

    fun getExercisePicture(exerciseId: String): Flow<Bitmap?> {
        val converters = Converters()
        return storedFileDao.getExercisePicture(exerciseId).map { file ->
            file?.data?.let { converters.toBitmap(it) }
        }
    }

    /**
     * The place setting filters workout types directly. The settings object passed in is captured,
     * so later changes to the settings do not affect this flow.
     */
    fun getWorkoutList(userSettings: UserSettings): Flow<WorkoutList> {
        return getWorkoutAndGroups(
            gender = userSettings.gender.filter(),
            level = userSettings.level.filter(),
            workoutType = userSettings.place.filter()
        ).map {
            // Every emission is rebuilt with the index taken from currentWorkoutId of the captured
            // settings.
            WorkoutList(
                workouts = it,
                currentWorkoutIndex = userSettings.currentWorkoutId.toInt()
            )
        }
    }

    /**
     * The place is mapped to several workout types instead of being used directly, and each branch
     * includes WorkoutType.Own.
     */
    fun getExtraWorkoutList(userSettings: UserSettings): Flow<WorkoutList> {
        return getWorkoutAndGroups(
            gender = userSettings.gender.filter(),
            level = userSettings.level.filter(),
            workoutType = when (userSettings.place) {
                // The when covers GYM, Home and HIIT with no else branch, so a new TrainingPlace
                // value needs its own branch here.
                TrainingPlace.GYM -> listOf(
                    WorkoutType.Focus,
                    WorkoutType.IFB,
                    WorkoutType.Own
                )

                TrainingPlace.Home -> listOf(WorkoutType.Home, WorkoutType.Own)
                TrainingPlace.HIIT -> listOf(WorkoutType.HIIT, WorkoutType.Own)
            }
        ).map {
            WorkoutList(
                workouts = it,
                currentWorkoutIndex = userSettings.currentWorkoutId.toInt()
            )
        }
    }

    fun getExerciseHistory(
        exerciseId: String,
        beginPeriod: LocalDateTime,
        endPeriod: LocalDateTime
    ): Flow<ExerciseHistoryRelation> {
        // Unlike getHistoryExercises, this widens both bounds to whole days.
        return workoutHistoryDao.getExerciseHistory(
            exerciseId,
            getStartOfDay(beginPeriod),
            getEndOfDay(endPeriod)
        )
    }

    fun getHistoryExercises(
        beginPeriod: LocalDateTime,
        endPeriod: LocalDateTime
    ): Flow<List<HistoryExerciseRelation>> {
        // The bounds are passed raw, without the whole-day widening used by getHistory.
        return workoutHistoryDao.getHistoryExercises(beginPeriod, endPeriod)
    }

    fun getHistoryExercises(): Flow<List<HistoryExerciseRelation>> {
        return workoutHistoryDao.getHistoryExercises()
    }

    suspend fun exerciseCount(
        exerciseId: String,
        beginPeriod: LocalDateTime,
        endPeriod: LocalDateTime
    ): List<ExerciseHistoryFilter> {
        return workoutHistoryDao.exerciseCount(exerciseId, beginPeriod, endPeriod)
    }

    suspend fun frequentlyUsedSuggestions(exerciseId: List<String>): List<ExerciseSuggestion> {
        // The list of ids goes to the DAO unchanged, and the DAO query decides how an empty list
        // is handled.
        return workoutHistoryDao.frequentlyUsedSuggestions(exerciseId)
    }

}
