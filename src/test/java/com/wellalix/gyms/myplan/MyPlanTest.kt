/*
 * Robolectric tests of the My plan screens against AppData's shared settings view model and
 * repositories. That view model runs on the main looper, so waitFor drives the looper and the
 * compose clock in 50 ms steps until a condition holds or 20 seconds pass. settle runs a shorter
 * stretch of the same after each test. Three of the five tests mark the survey complete and wait
 * for the plan's workouts, then show a screen, act on it, and read the result back from a view
 * model or from storage.
 */
package com.wellalix.gyms.myplan

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.data.WorkoutList
import com.wellalix.gyms.data.WorkoutType
import com.wellalix.gyms.viewmodels.SettingsViewModel
import com.wellalix.gyms.workouts.WorkoutScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MyPlanTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Read from AppData on each use, so every test works with the instance AppData currently
     * holds.
     */
    private val settingsViewModel get() = AppData.settingsViewModel

    /** AppData's view models outlive a test: let their pending work finish before the looper is reset. */
    @After
    fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }

    /**
     * Blocks until the flow emits a value that matches predicate, and fails with a timeout after
     * 20 s.
     */
    private fun <T> Flow<T>.await(predicate: (T) -> Boolean): T = runBlocking { withTimeout(20_000) { first(predicate) } }

    /**
     * Each call builds and sets up a new activity. It is returned so a test can reach it, for
     * example for its back dispatcher.
     */
    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setContent(content = content) }

    /** The view models run on the main looper, which only waiting through the rule lets run. */
    private fun waitFor(condition: () -> Boolean) {
        // The deadline is 20 s from now. check throws IllegalStateException once it has passed
        // with the condition still false.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            // Each round runs 50 ms of main-looper tasks and advances the compose clock by the
            // same 50 ms, so the view models and the UI both move forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
            // The short real sleep gives work on other threads time to post its results back
            // before the next round.
            Thread.sleep(10)
        }
    }

    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The nav host's My plan destination: the screen over the plan's current workout. */
    @Composable
    private fun MyPlan(onReload: () -> Unit = {}) {
        // collectAsState recomposes when the list changes, so a new current workout swaps the id
        // the screen is built with.
        val workoutList by settingsViewModel.workoutList.collectAsState()
        // Nothing is shown while the plan has no current workout.
        workoutList.getCurrentWorkout()?.id?.let {
            // Only the reload callback is wired up. The other arguments are no-ops or false.
            MyPlanWorkoutScreen(it, {}, {}, { _, _ -> }, { _, _ -> }, {}, {}, false, {}, onReload)
        }
    }

    private fun planAfterSurvey(): WorkoutList {
        // The wait below expects the view model's plan to fill once the survey is marked complete.
        runBlocking { AppData.userPreferencesRepository.updateAppSurveyComplete(true) }
        waitFor { settingsViewModel.workoutList.value.workouts.isNotEmpty() }
        return settingsViewModel.workoutList.value
    }

    @Test
    fun myPlanShowsThePlansCurrentWorkoutWithItsExercises() {
        // !! fails the test if the plan has no current workout.
        val current = planAfterSurvey().getCurrentWorkout()!!
        // Waits until the relation's exercises have loaded, so the first one's name can be looked
        // for on screen.
        val relation = AppData.workoutRepository.getWorkoutRelation(current.id).await { it.exercises.isNotEmpty() }
        show { MyPlan() }
        waitForText(current.name)
        waitForText(relation.exercises.first().exercise!!.name)
    }

    @Test
    fun pickingAnotherPlanWorkoutMakesItCurrentAndItStays() {
        val plan = planAfterSurvey()
        // Takes the workout after the current one, wrapping to the start. With 3 workouts and
        // current index 2, (2 + 1) % 3 = 0.
        val other = plan.workouts[(plan.currentWorkoutIndex + 1) % plan.workouts.size].workout
        // State created outside composition. Setting it from the list's third callback recomposes
        // the content into MyPlan.
        var showList by mutableStateOf(true)
        show {
            if (showList) {
                MyPlanWorkoutList({}, { settingsViewModel.onSetCurrentWorkout(it) }, { showList = false })
            } else {
                MyPlan()
            }
        }
        waitForText(other.name)
        compose.onNodeWithText(other.name).performClick()
        // Waits on both conditions: the list has closed, and the view model's current workout is
        // the one that was picked.
        waitFor { !showList && settingsViewModel.workoutList.value.getCurrentWorkout()?.id == other.id }
        waitForText(other.name)

        // A new screen reads the stored choice back.
        val restarted = SettingsViewModel(AppData.userSettingsRepository, AppData.workoutRepository)
        waitFor { restarted.workoutList.value.workouts.isNotEmpty() }
        assertEquals(other.id, restarted.workoutList.value.getCurrentWorkout()?.id)
    }

    @Test
    fun blockCompleteNextLevelRaisesTheLevelAndClearsTheFlag() {
        // The first non-null settings. They are copied below with only the level changed.
        val settings = AppData.userSettingsRepository.settings.filterNotNull().await { true }
        runBlocking {
            // Sets up the state in which the test expects the next-level button: Beginner level
            // with the block-complete flag set.
            AppData.userSettingsRepository.updateSettings(settings.copy(level = Level.Beginner))
            AppData.userPreferencesRepository.updateWorkoutBlockComplete(true)
        }
        // Waits for the shared view model to see the new level before the plan is built.
        waitFor { settingsViewModel.userSettings.value.level == Level.Beginner }
        planAfterSurvey()
        var reloaded = false
        show { MyPlan { reloaded = true } }
        // The button text is read from the app's resources rather than written into the test.
        waitForText(AppData.resources.getString(R.string._Take_it_to_the_next_level))
        compose.onNodeWithText(AppData.resources.getString(R.string._Take_it_to_the_next_level)).performClick()

        waitFor { reloaded }
        // The level moves one step, from Beginner to BeginnerIntermediate.
        waitFor { settingsViewModel.userSettings.value.level == Level.BeginnerIntermediate }
        // The flag must also be cleared in the stored preferences, which are read through their
        // first emitted value.
        assertFalse(AppData.userPreferencesRepository.userPreferences.await { true }.workoutBlockComplete)
    }

    @Test
    fun extraWorkoutChipsFilterByType() {
        // The destructuring below needs two types besides Own.
        waitFor { settingsViewModel.extraWorkoutFilter.value.size >= 3 }
        val filter = settingsViewModel.extraWorkoutFilter.value
        val workouts = settingsViewModel.extraWorkoutList.value.workouts
        // For each type other than Own, this takes the first extra workout of that type. first
        // throws if a type has none. first and second are the first two results.
        val (first, second) = filter.filter { it != WorkoutType.Own }.map { type -> workouts.first { it.workout.workoutType == type }.workout }
        show { ExtraWorkoutList({}, {}, {}) }
        val context = AppData.resources
        // Each chip is found by its workout type's label resource.
        compose.onNodeWithText(context.getString(first.workoutType!!.text)).performClick()
        waitForText(first.name)
        compose.onNodeWithText(first.name).assertIsDisplayed()
        // Before switching, the second type's workout has no node at all.
        assertTrue(compose.onAllNodesWithText(second.name).fetchSemanticsNodes().isEmpty())

        compose.onNodeWithText(context.getString(second.workoutType!!.text)).performClick()
        waitForText(second.name)
        compose.onNodeWithText(second.name).assertIsDisplayed()
        // After switching, the first type's workout may remain as a node but must not be
        // displayed.
        compose.onAllNodesWithText(first.name).onFirst().assertIsNotDisplayed()
    }

    @Test
    fun newWorkoutFromTheExtraListAppearsInIt() {
        // Waits for the extra workout data before the list is shown.
        waitFor { settingsViewModel.extraWorkoutFilter.value.isNotEmpty() }
        var newId by mutableStateOf<String?>(null)
        val activity = show {
            val id = newId
            if (id == null) {
                // Add switches to a WorkoutScreen for a new workout with a fixed id. Its back
                // callback clears the id to return to the list.
                ExtraWorkoutList({ newId = "new-extra-workout" }, {}, {})
            } else {
                WorkoutScreen(id, { _, _ -> }, { _, _ -> }, { newId = null }, isNewWorkout = true)
            }
        }
        compose.onNodeWithContentDescription("Add").performClick()
        waitFor { compose.onAllNodes(hasSetTextAction() and hasText("Name")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction() and hasText("Name")).onFirst().performTextInput("Morning extra")
        // Presses back through the activity's dispatcher, on the main thread once Compose is idle.
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }

        waitFor { newId == null }
        // The typed name is expected in the extra list once back has returned to it.
        waitForText("Morning extra")
    }
}
