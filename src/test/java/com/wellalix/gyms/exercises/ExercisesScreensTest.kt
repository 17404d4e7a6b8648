/*
 * UI tests for the exercises tab, run under Robolectric. Each test hosts Compose content in a
 * launched ComponentActivity and drives it through the compose rule. It then checks the result by
 * reading AppData's shared repositories. ExercisesTab mirrors the tab's navigation with two
 * remembered state values, so a click that sets a group or an exercise id swaps the screen shown.
 * Saves and deletes reach storage asynchronously, so every check after an action polls with
 * waitUntil. The scenario launched by show is closed after each test.
 */
package com.wellalix.gyms.exercises

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.WorkoutHistoryEntry
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ExercisesScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * This is a getter rather than a stored value, so it is read again from AppData on every
     * access.
     */
    private val exercises get() = AppData.exerciseRepository

    private var scenario: ActivityScenario<ComponentActivity>? = null

    private fun show(content: @Composable () -> Unit) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with Robolectric's package manager so the launch intent
        // resolves to it. The IfNotPresent form keeps a repeated registration from adding a second
        // entry.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // setContent runs inside onActivity, and the scenario is kept so close() can finish it
        // after the test.
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent { content() } }
    }

    @After
    fun close() {
        scenario?.close()
    }

    // The exercises tab as the nav host joins it: groups -> a group's list -> one exercise.
    @Composable
    private fun ExercisesTab(start: String? = null) {
        // start picks the first screen. Null opens the group list, and a group id opens that
        // group's exercise list directly.
        var group by remember { mutableStateOf(start) }
        var exerciseId by remember { mutableStateOf<String?>(null) }
        when {
            // An exercise id takes precedence over a group. The add callback stores an empty id,
            // which shows an ExerciseScreen that the tests fill in to create an exercise. Its back
            // callback clears the id to return to the list.
            exerciseId != null -> ExerciseScreen(exerciseId!!, group ?: "", { exerciseId = null }, {})
            // The group list gets add, open and back callbacks. Back clears group, so the group
            // list shows again.
            group != null -> ExercisesScreen(group!!, { exerciseId = "" }, { exerciseId = it.id }, {}, { group = null })
            else -> ExercisesGroupScreen(AppData.muscleGroups) { group = it.id }
        }
    }

    /**
     * Takes one snapshot of all exercises and returns the first one whose name matches exactly, or
     * null. Polling it inside waitUntil lets a test wait for a save, a rename or a delete to land.
     */
    private fun stored(name: String): Exercise? = runBlocking {
        exercises.exercises.first().firstOrNull { it.name == name }
    }

    /**
     * Polls the semantics tree for up to 5000 ms. waitUntil throws once that time passes without a
     * node showing the text.
     */
    private fun waitForText(text: String) = compose.waitUntil(5000) {
        compose.onAllNodesWithTextCount(text) > 0
    }

    /**
     * Requires a set-text action as well as the label, so a node that only shows the same words is
     * not matched.
     */
    private fun field(label: String) = compose.onNode(hasText(label) and hasSetTextAction())

    // The seeding runs in the background on the first start: wait for its Chest rows.
    private fun seededChest(): List<Exercise> = runBlocking {
        // first with a predicate suspends until a non-empty list is emitted. withTimeout cancels
        // after 10000 ms, so a seeding that never arrives fails the test instead of hanging it.
        withTimeout(10000) { exercises.getExercisesByMuscleGroup("Chest").first { it.isNotEmpty() } }
    }

    @Test
    fun chestGroupShowsItsExercises() {
        // Read before the UI is shown, so the Chest rows already exist when the group is opened.
        val seeded = seededChest()
        show { ExercisesTab() }
        compose.onNodeWithText("Chest").performClick()
        seeded.forEach { waitForText(it.name) }
        assertEquals(2, seeded.size)
    }

    @Test
    fun personalExerciseIsCreatedEditedAndDeleted() {
        // Starting on Personal opens that group's list directly, and Personal is also the group
        // the new exercise is expected to be saved under.
        show { ExercisesTab("Personal") }
        compose.onNodeWithContentDescription("Add").performClick()
        field("Name").performTextInput("Cable fly")
        // Time takes the first place; Reps, which held it, drops out: Time and Weight remain.
        field("Time").performTextReplacement("1")
        compose.onNodeWithText("Done").performClick()
        // Done saves asynchronously, so the test waits for the row in storage before reading it.
        compose.waitUntil(5000) { stored("Cable fly") != null }
        val created = stored("Cable fly")!!
        waitForText("Cable fly")
        // Only the second element of each getParameters pair is compared, in the order
        // getParameters returns them.
        assertEquals(listOf(0, 2, 1, 0), created.getParameters().map { it.second })
        assertEquals("Personal", created.group)

        // The left swipe exposes the Edit action that is clicked next.
        compose.onNodeWithText("Cable fly").performTouchInput { swipeLeft() }
        compose.onNodeWithContentDescription("Edit").performClick()
        field("Name").performTextReplacement("Cable cross")
        compose.onNodeWithText("Done").performClick()
        compose.waitUntil(5000) { stored("Cable cross") != null }
        // The renamed row keeps the first row's id, so the edit changed the stored exercise rather
        // than adding a new one.
        assertEquals(created.id, stored("Cable cross")!!.id)
        waitForText("Cable cross")

        compose.onNodeWithText("Cable cross").performTouchInput { swipeLeft() }
        compose.onNodeWithContentDescription("Delete").performClick()
        // Storage and the screen are waited on separately. The second wait covers the list
        // catching up once the row is gone.
        compose.waitUntil(5000) { stored("Cable cross") == null }
        compose.waitUntil(5000) { compose.onAllNodesWithTextCount("Cable cross") == 0 }
    }

    @Test
    fun seededExerciseShowsItsRecordedHistory() {
        // Needs a seeded Chest exercise with positive reps and weight. first throws if none of the
        // rows qualifies.
        val seeded = seededChest().first { it.reps > 0 && it.weight > 0 }
        runBlocking {
            // Written straight through the repository. Its reps of 12 and weight of 42.5 are the
            // two texts the screen is then searched for.
            AppData.workoutRepository.insertWorkoutHistory(
                WorkoutHistoryEntry(workoutId = "gym", exerciseId = seeded.id, period = LocalDateTime.now(), set = 1, reps = 12, weight = 42.5f)
            )
        }
        // The exercise screen is shown on its own, with Chest as its group and no-op callbacks.
        show { ExerciseScreen(seeded.id, "Chest", {}, {}) }
        waitForText("42.5")
        // performScrollTo brings the history row into view before the existence checks.
        compose.onNodeWithText("42.5").performScrollTo().assertExists()
        compose.onNodeWithText("12").assertExists()
        // A seeded exercise is not edited here: no Done.
        assertEquals(0, compose.onAllNodesWithTextCount("Done"))
    }

    @Test
    fun newExerciseWithEmptyNameIsSavedAsIs() {
        // A lambda, so each call reads a fresh snapshot of the review bonus points.
        val points = { runBlocking { AppData.userPreferencesRepository.userPreferences.first().appReviewBonusPoints } }
        val before = points()
        show { ExercisesTab("Personal") }
        compose.onNodeWithContentDescription("Add").performClick()
        field("Description").performTextInput("No name yet")
        compose.onNodeWithText("Done").performClick()
        // The saved row is found by its description, because its name stays empty.
        compose.waitUntil(5000) { runBlocking { exercises.exercises.first() }.any { it.description == "No name yet" } }
        val saved = runBlocking { exercises.exercises.first() }.first { it.description == "No name yet" }
        assertEquals("", saved.name)
        // Done counts one review point and asks for the review.
        compose.waitUntil(5000) { points() == before + 1 }
        assertEquals(true, AppData.reviewState.value)
    }

    /**
     * Returns the number of nodes carrying the text without asserting anything, so a count of zero
     * is a result rather than a failure.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(hasText(text)).fetchSemanticsNodes().size
}
