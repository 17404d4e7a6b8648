/*
 * Exercises the repositories and Room database behind AppData as the running application sets them
 * up. It covers first-start seeding, plan filtering and stepping, workout upsert, history joined
 * to the plan, measurement values, settings updates and a migration from version 1. Every read
 * goes through await, which blocks on the first emission that meets a predicate and fails after
 * twenty seconds, so each test waits for the seeded data it needs instead of assuming it is there.
 * The migration test builds its own database file, which leaves the app's database alone.
 */
package com.wellalix.gyms.data

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.FitnessApplication
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The data jobs through the real FitnessApplication, which opens and seeds the database.
 */
@RunWith(AndroidJUnit4::class)
class DataLayerTest {
    private val app = ApplicationProvider.getApplicationContext<FitnessApplication>()

    /**
     * first(predicate) skips emissions until one matches, so a flow that never satisfies the
     * predicate ends in a timeout exception.
     */
    private fun <T> Flow<T>.await(predicate: (T) -> Boolean): T =
        runBlocking { withTimeout(20_000) { first(predicate) } }

    @Test
    fun firstStartSeedsSettingsExercisesWorkoutsAndBodyMeasurements() {
        AppData.userSettingsRepository.settings.filterNotNull().await { true }
        val exercises = AppData.exerciseRepository.exercises.await { it.isNotEmpty() }
        // Every Male muscle group needs at least one exercise with a nonempty name.
        AppData.getMuscleGroups(Gender.Male).forEach { group ->
            assertTrue(group.id, exercises.any { it.group == group.id && it.name.isNotEmpty() })
        }
        // Waits until at least 19 workouts are stored before reading any of them.
        val workouts = AppData.workoutRepository.workouts.await { it.size >= 19 }
        val relation = AppData.workoutRepository.getWorkoutRelation(workouts.first().id).await { true }
        // Each exercise entry of the relation must resolve to a stored exercise.
        assertTrue(relation.exercises.isNotEmpty() && relation.exercises.all { it.exercise != null })
        assertTrue(relation.workout.name.isNotEmpty())
        AppData.bodyMeasurementRepository.getBodyMeasurements()
            .await { list -> list.map { it.kind }.containsAll(BodyMeasurementKind.entries) }
    }

    @Test
    fun planListFollowsGenderLevelAndPlace() {
        AppData.workoutRepository.workouts.await { it.size >= 19 }
        val settings = AppData.defaultUserSettings.copy(gender = Gender.Female, level = Level.Advanced, place = TrainingPlace.HIIT)
        // A settings copy for an advanced woman training HIIT: the plan must hold only HIIT
        // workouts whose level is allowed by Level.Advanced.filter().
        val plan = AppData.workoutRepository.getWorkoutList(settings).await { true }
        assertTrue(plan.workouts.isNotEmpty())
        assertTrue(plan.workouts.all { it.workout.workoutType == WorkoutType.HIIT && it.workout.level in Level.Advanced.filter() })
    }

    @Test
    fun upsertWritesAndReplacesTheWorkoutsExercises() {
        val exercise = AppData.exerciseRepository.exercises.await { it.isNotEmpty() }.first()
        fun entry(set: Int) = WorkoutExercisesEntry(workoutId = "upsert-test", exerciseId = exercise.id, set = set, reps = 8)
        val workout = Workout(id = "upsert-test", name = "Mine", description = "", gender = Gender.Male, option = null,
            exercises = listOf(entry(1), entry(2)))
        runBlocking { AppData.workoutRepository.insertWorkout(workout) }
        assertEquals(2, AppData.workoutRepository.getWorkoutRelation("upsert-test").await { it.exercises.size == 2 }.exercises.size)

        // The update carries one entry, and waiting on the new name makes sure the count is read
        // after the update. One exercise rather than three shows that the old entries were
        // replaced.
        runBlocking { AppData.workoutRepository.updateWorkout(workout.copy(name = "Renamed", exercises = listOf(entry(1)))) }
        val updated = AppData.workoutRepository.getWorkoutRelation("upsert-test").await { it.workout.name == "Renamed" }
        assertEquals(1, updated.exercises.size)
    }

    @Test
    fun historyWrittenForADayReadsBackAndJoinsThePlan() {
        val workout = AppData.workoutRepository.workouts.await { it.size >= 19 }.first()
        val plan = AppData.workoutRepository.getWorkoutPlanSession(workout.id).await { it.isNotEmpty() }.first()
        val now = LocalDateTime.now()
        runBlocking {
            AppData.workoutRepository.insertWorkoutHistory(
                WorkoutHistoryEntry(workoutId = workout.id, exerciseId = plan.exerciseId, period = now,
                    set = plan.set, superset = plan.superset, reps = 12, weight = 42f)
            )
        }
        // The same instant bounds both ends of the range, and the entry was written at that
        // instant, so it falls inside.
        val history = AppData.workoutRepository.getHistory(now, now).await { list -> list.any { it.weight == 42f } }
        assertEquals(workout.id, history.first { it.weight == 42f }.workout?.id)
        val session = AppData.workoutRepository.getWorkoutSession(workout.id, now, now).await { true }
        // single demands exactly one session row for this exercise, set and superset: the planned
        // row, now marked completed with the logged reps.
        val done = session.single { it.exerciseId == plan.exerciseId && it.set == plan.set && it.superset == plan.superset }
        assertTrue(done.completed && done.planned)
        assertEquals(12, done.reps)
    }

    @Test
    fun bodyMeasurementValueIsStoredUnderItsKind() {
        val value = BodyMeasurementValue(BodyMeasurementKind.Waist, LocalDate.of(2024, 5, 1), 81.5f)
        runBlocking { AppData.bodyMeasurementRepository.insertBodyMeasurementValue(value) }
        val relation = AppData.bodyMeasurementRepository.getBodyMeasurementRelation(BodyMeasurementKind.Waist)
            .await { it.bodyMeasurementValues.isNotEmpty() }
        // Matching by date picks this test's value out of any others stored under Waist.
        assertEquals(81.5f, relation.bodyMeasurementValues.single { it.date == value.date }.value)
    }

    @Test
    fun settingsUpdateIsRead() {
        val settings = AppData.userSettingsRepository.settings.filterNotNull().await { true }
        runBlocking { AppData.userSettingsRepository.updateSettings(settings.copy(name = "Alex", weight = 70f)) }
        val read = AppData.userSettingsRepository.settings.filterNotNull().await { it.name == "Alex" }
        assertEquals(70f, read.weight)
        // Inserting the stored user again fails and leaves the row as it was.
        assertTrue(runCatching { runBlocking { AppData.database.userSettingsDao().insertUserSettings(read.copy(name = "Sam")) } }.isFailure)
        assertEquals("Alex", AppData.userSettingsRepository.settings.filterNotNull().await { true }.name)
    }

    @Test
    fun planStepsBackPastItsFirstWorkoutAndAnEmptyPlanHasNoLastWorkout() {
        assertFalse(WorkoutList().isLastWorkoutInBlock())
        val plan = AppData.workoutRepository.getWorkoutList(AppData.defaultUserSettings).await { it.workouts.size > 1 }
        // With n workouts, stepping back from index 0 wraps to index n-1, the last workout, which
        // counts as last in its block.
        plan.selectWorkout(0)
        plan.previousWorkout()
        assertEquals(plan.workouts.last().workout, plan.getCurrentWorkout())
        assertTrue(plan.isLastWorkoutInBlock())
    }

    @Test
    fun versionOneDatabaseMigratesToFour() {
        // A version 4 file taken back to version 1: no body tables, no weights in user_settings.
        Room.databaseBuilder(app, AppDatabase::class.java, "migration_test").build().apply {
            userSettingsDao().getUserSettings().await { true }
            close()
        }
        SQLiteDatabase.openDatabase(app.getDatabasePath("migration_test").path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("DROP TABLE body_measurement_values")
            db.execSQL("DROP TABLE body_measurements")
            db.execSQL("ALTER TABLE user_settings DROP COLUMN weight")
            db.execSQL("ALTER TABLE user_settings DROP COLUMN goalWeight")
            // Nine values, one for each remaining column of the reduced user_settings table.
            db.execSQL("INSERT INTO user_settings VALUES ('u', 0, 0, 'Age25_34', 'Male', '', 'Beginner', 'Sam', 'GYM')")
            // Lowering the version makes the next Room open run its upgrade path from version 1.
            db.version = 1
        }
        val database = Room.databaseBuilder(app, AppDatabase::class.java, "migration_test").build()
        try {
            val settings = database.userSettingsDao().getUserSettings().filterNotNull().await { true }
            assertEquals("Sam", settings.name)
            // After the upgrade, the old row reads goalWeight as 0.
            assertEquals(0f, settings.goalWeight)
            assertEquals(0, database.bodyMeasurementDao().getBodyMeasurements().await { true }.size)
        } finally {
            database.close()
        }
    }
}
