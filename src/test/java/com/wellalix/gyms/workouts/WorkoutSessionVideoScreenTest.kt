package com.wellalix.gyms.workouts

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.R
import com.wellalix.gyms.components.formatMinSec
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.WorkoutExecution
import com.wellalix.gyms.myplan.ExtraWorkoutList
import com.wellalix.gyms.viewmodels.WorkoutSessionInterval
import com.wellalix.gyms.viewmodels.WorkoutSessionVideoViewModel
import com.wellalix.gyms.viewmodels.WorkoutSessionVideoViewModel.WorkoutSessionState
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WorkoutSessionVideoScreenTest {
    /** Hosts the screen in a plain ComponentActivity built by Robolectric. */
    class HostActivityRule : TestRule {
        lateinit var activity: ComponentActivity
        override fun apply(base: Statement, description: Description) = object : Statement() {
            override fun evaluate() {
                val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
                activity = controller.get()
                try {
                    base.evaluate()
                } finally {
                    controller.pause().stop().destroy()
                }
            }
        }
    }

    // The rule's frame clock drives the screen's recompositions (advanced below, without waiting
    // for every compose root of the process to get idle).
    @get:Rule
    val compose = AndroidComposeTestRule(HostActivityRule()) { it.activity }

    /** Drives the main looper's clock, which the session timer's ticks and the screen's frames run on. */
    private fun advance(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.mainClock.advanceTimeBy(maxOf(ms, 32))
    }

    /** Advances the clock in steps (the timer counts its 50 ms ticks) until the condition holds. */
    private fun advanceUntil(maxMs: Long, condition: () -> Boolean) {
        var spent = 0L
        while (!condition() && spent < maxMs) {
            advance(500)
            spent += 500
        }
        assertTrue(condition())
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            Thread.sleep(20)
            advance(20)
        }
        assertTrue(condition())
    }

    @Test
    fun seededIntervalWorkoutRunsAndWritesTodaysHistory() {
        val workoutId = "workout-07" // seeded Interval workout
        // The seeding runs in the background on the first start, and each of its writes re-emits the
        // plan that the session rebuilds its clips from; as in the app, the session opens on seeded
        // data. Its last write is the 19th workout of workouts_mapped.json.
        waitUntil { runBlocking { AppData.workoutRepository.workouts.first() }.size == 19 }
        val activity = compose.activity
        // The session, under the screen's key, starts on its plan's thread before the screen
        // shows: the rule's frame clock would otherwise recompose on that thread.
        val model = ViewModelProvider(activity, viewModelFactory {
            initializer<WorkoutSessionVideoViewModel> { WorkoutSessionInterval(AppData.workoutRepository, AppData.userPreferencesRepository, workoutId) }
        })["WorkoutSessionVideo$workoutId", WorkoutSessionVideoViewModel::class.java]
        waitUntil { model.isWorkoutStarted && model.isRunning }
        activity.setContent { WorkoutSessionVideoScreen(workoutId, WorkoutExecution.Interval, {}, {}, {}) }
        Thread.sleep(100) // the plan's thread posts the intro timer's first tick
        advanceUntil(10_000) { model.state == WorkoutSessionState.Exercise } // the 3.5 s intro
        assertEquals("JumpingJacks", model.currentClip?.code)

        model.pauseExercise() // the screen's Pause button
        val pausedAt = model.getCurrentTime()
        advance(5000)
        assertEquals(pausedAt, model.getCurrentTime())
        model.resumeExercise()

        advanceUntil(60_000) { model.state == WorkoutSessionState.Rest } // the 30 s exercise
        assertEquals("PushUps", model.currentClip?.code)
        advanceUntil(120_000) { model.state == WorkoutSessionState.Exercise } // the 60 s rest
        assertEquals("PushUps", model.currentClip?.code)

        model.skipExercise() // the skip image
        assertEquals("Crunches", model.currentClip?.code)
        model.completeExercise() // the done button of a rep-based exercise
        assertEquals(WorkoutSessionState.Rest, model.state)

        model.completeWorkout() // Yes in the finish dialog; the screen writes the history
        val today = LocalDateTime.now()
        var rows = emptyList<String>()
        waitUntil {
            rows = runBlocking { AppData.workoutRepository.getHistory(today, today).first() }
                .filter { it.workoutId == workoutId }.map { it.exerciseId }
            rows.isNotEmpty()
        }
        // JumpingJacks ran out its time and Crunches was marked done; the skipped PushUps is left out
        assertEquals(listOf("exercise-11", "exercise-16"), rows.sorted())
        // the finish ends with the review bonus points; the test ends after it, on a settled screen
        waitUntil { model.userPreferences.value.appReviewBonusPoints == 10 }
    }

    @Test
    fun intervalCombinedWorkoutOpensFromItsListOnItsFirstExercise() {
        waitUntil { runBlocking { AppData.workoutRepository.workouts.first() }.size == 19 }
        val workout = AppData.settingsViewModel.extraWorkoutList.let { list ->
            waitUntil { list.value.workouts.any { it.workout.workoutExecution == WorkoutExecution.IntervalCombined } }
            list.value.workouts.first { it.workout.workoutExecution == WorkoutExecution.IntervalCombined }.workout
        }
        val first = runBlocking { AppData.workoutRepository.getWorkoutPlanSession(workout.id).first() }.firstNotNullOf { it.exercise }
        var opened by mutableStateOf<String?>(null)
        compose.activity.setContent {
            opened?.let { WorkoutSessionSharedScreen(it, true, {}, {}, {}) } ?: ExtraWorkoutList({}, { opened = it.id }, {})
        }
        compose.onNodeWithText(AppData.resources.getString(R.string.Intense_Fat_Burning)).performClick()
        waitUntil { shown(workout.name) }
        compose.onNodeWithText(workout.name).performClick()
        waitUntil { shown(first.name) }
        val model = ViewModelProvider(compose.activity)["WorkoutSessionVideo${workout.id}", WorkoutSessionVideoViewModel::class.java]
        advanceUntil(10_000) { model.state == WorkoutSessionState.Exercise } // the intro
        advance(2000)
        assertEquals(first.name, model.currentClip?.name)
        // the countdown shows the exercise's running time, as the screen rounds it up
        val remaining = ((model.getRemainingTime() + 999) / 1000).toInt()
        assertTrue(remaining < model.currentClip!!.time)
        assertTrue(shown(formatMinSec(remaining * 1000)))
    }
}
