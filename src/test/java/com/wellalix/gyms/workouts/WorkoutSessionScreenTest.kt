/*
 * Compose UI tests of the workout session flow, plus direct checks of
 * WorkoutSessionSharedViewModel and WorkoutTimer. Screens run in an ActivityScenario that the
 * @After method closes. Fields are addressed by their index among the visible text fields. Tests
 * fill sets by quick-value chips or by typing, swipe between exercise pages and finish through a
 * fixed chain of dialogs. Afterwards they check today's history, review points, the reload of
 * WorkoutSessionViewModel, My plan's move to the next workout and the block-complete sheet. The
 * callbacks write the closed and opened fields, and activity is kept so tests can fetch the
 * screen's view model.
 */
package com.wellalix.gyms.workouts

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.R
import com.wellalix.gyms.components.WorkoutTimer
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.myplan.MyPlanWorkoutScreen
import com.wellalix.gyms.viewmodels.WorkoutSessionSharedViewModel
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel
import java.time.LocalDateTime
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WorkoutSessionScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Kept so close() can end the launched activity after each test.
     */
    private var scenario: ActivityScenario<ComponentActivity>? = null
    private lateinit var activity: ComponentActivity
    /**
     * Set by the screen's close callback when a session finishes; tests wait on it.
     */
    private var closed = false
    /**
     * Receives the exercise id the screen reports on an Info tap.
     */
    private var opened: String? = null

    @After
    fun close() {
        scenario?.close()
    }

    private fun start(workoutId: String) = show { WorkoutSessionSharedScreen(workoutId, false, { opened = it.id }, { closed = true }, {}) }

    private fun show(content: @Composable () -> Unit) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with Robolectric's package manager so
        // ActivityScenario.launch can resolve it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            activity = it
            it.setContent(content = content)
        }
        // Waits until text fields are visible, the sign that the session page has loaded.
        compose.waitUntil(20_000) { fields().isNotEmpty() }
    }

    private fun finish() {
        // Done, then Yes, then Continue must be clicked in this order, since each click brings up
        // the next button.
        compose.onNodeWithText("Done").performClick()
        compose.onNodeWithText("Yes").performClick()
        compose.onNodeWithText("Continue").performClick()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The open fields of the shown page (a set's fields open once the set before is complete). */
    private fun fields() = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().filter { it.boundsInRoot.width > 0 }

    /** One of [fields], set by set, in parameter order (reps, then weight). */
    private fun field(index: Int): SemanticsNodeInteraction = fields()[index].id.let { id ->
        compose.onNode(SemanticsMatcher("node $id") { it.id == id })
    }

    /**
     * The key must match the screen's own, for example "WorkoutSessionworkout-01", or a fresh
     * model would be created.
     */
    private fun model(workoutId: String) =
        ViewModelProvider(activity)["WorkoutSession$workoutId", WorkoutSessionViewModel::class.java]

    @Test
    fun seededGymWorkoutThroughTheDispatcherWritesTodaysSetsAndReviewPoints() {
        val workoutId = "workout-01" // seeded GYM workout: Barbell bench press, then exercise-03, 3 planned sets each
        val points = runBlocking { AppData.userPreferencesRepository.userPreferences.first().appReviewBonusPoints }
        start(workoutId)
        // Set 1 of the first exercise: reps by a trending chip from the quick-value panel, weight typed.
        field(0).performClick()
        // Tapping the "12" chip fills reps, and focus then moves to the weight field.
        compose.onNodeWithText("12").performClick()
        field(0).assert(hasText("12"))
        field(1).assertIsFocused()
        field(1).performTextReplacement("50")
        field(2).performTextReplacement("8")
        field(3).performTextReplacement("55")
        // Sets 1 and 2 are filled and their toggles are on; set 3 is empty and its toggle stays
        // off.
        compose.onAllNodes(isToggleable())[0].assertIsOn()
        compose.onAllNodes(isToggleable())[1].assertIsOn()
        compose.onAllNodes(isToggleable())[2].assertIsOff()
        // Next page, swiped on the exercise header above the open quick-value sheet.
        compose.onAllNodesWithContentDescription("Info")[0].performTouchInput { swipeLeft(centerX, centerX - 250f) }
        // The new page first shows only set 1's two fields; set 2's fields open once set 1 is
        // complete.
        compose.waitUntil(5_000) { fields().size == 2 }
        field(0).performTextReplacement("6")
        field(1).performTextReplacement("60")
        field(2).performTextReplacement("6")
        field(3).performTextReplacement("65")

        // Snapshots the items, so a later reload can be recognised by none of them remaining.
        val loaded = model(workoutId).items.toList()
        finish()
        compose.waitUntil(10_000) { closed }

        val day = LocalDateTime.now()
        val history = AppData.workoutRepository.getHistory(day, day).let { flow ->
            runBlocking { flow.first { list -> list.count { it.workoutId == workoutId } == 4 } }
        }.filter { it.workoutId == workoutId }
        assertEquals(
            setOf(Triple("exercise-01", 1, 12 to 50f), Triple("exercise-01", 2, 8 to 55f),
                Triple("exercise-03", 1, 6 to 60f), Triple("exercise-03", 2, 6 to 65f)),
            history.map { Triple(it.exerciseId, it.set, it.reps to it.weight) }.toSet()
        )
        // Finishing this session adds ten review points.
        assertEquals(points + 10, runBlocking { AppData.userPreferencesRepository.userPreferences.first().appReviewBonusPoints })
        // The history write made the session reload: one entry per exercise again, not twice as many.
        compose.waitUntil(5_000) { model(workoutId).items.run { isNotEmpty() && none { it in loaded } } }
        // After the reload there are three entries with four complete sets among them, not twice
        // as many.
        assertEquals(3, model(workoutId).items.size)
        assertEquals(4, model(workoutId).items.sumOf { it.items.count { item -> item.isComplete } })
    }

    @Test
    fun finishedPlanWorkoutMovesMyPlanOnAndTheBlocksLastShowsTheSheet() {
        runBlocking { AppData.userPreferencesRepository.updateAppSurveyComplete(true) }
        // The plan as the seeding leaves it (its last write is the 19th workout), from its first workout.
        compose.waitUntil(20_000) { runBlocking { AppData.workoutRepository.workouts.first() }.size == 19 }
        AppData.settingsViewModel.onSetCurrentWorkout(0)
        // Idles the main looper until the settings model has loaded the plan and points at index
        // 0.
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            AppData.settingsViewModel.workoutList.value.run { workouts.size > 1 && currentWorkoutIndex == 0 }
        }
        val plan = AppData.settingsViewModel.workoutList.value.workouts.map { it.workout }
        val blockComplete = AppData.resources.getString(R.string._Take_it_to_the_next_level)
        // The session of a plan workout, back to My plan over the plan's current workout.
        var session by mutableStateOf<String?>(plan[0].id)
        show {
            val id = session
            val workoutList by AppData.settingsViewModel.workoutList.collectAsState()
            if (id != null) {
                WorkoutSessionSharedScreen(id, false, {}, { session = null }, {})
            } else workoutList.getCurrentWorkout()?.id?.let {
                MyPlanWorkoutScreen(it, {}, {}, { _, _ -> }, { _, _ -> }, {}, {}, false, {}, {})
            }
        }
        finish()
        // Finishing the first workout moves the plan to plan[1], without the block-complete sheet
        // or its stored flag.
        compose.waitUntil(20_000) { session == null && shown(plan[1].name) }
        assertFalse(shown(blockComplete))
        assertFalse(runBlocking { AppData.userPreferencesRepository.userPreferences.first().workoutBlockComplete })

        // Jumps to the last workout, then opens its session by setting session.
        AppData.settingsViewModel.onSetCurrentWorkout(plan.size - 1)
        compose.waitUntil(20_000) { shown(plan.last().name) }
        session = plan.last().id
        compose.waitUntil(20_000) { fields().isNotEmpty() }
        finish()
        // Finishing the last workout of the block shows the block-complete text.
        compose.waitUntil(20_000) { session == null && shown(blockComplete) }
    }

    @Test
    fun pickedWeightSuggestionFillsTheWeightAndMovesTheFocusToReps() {
        start("workout-09")
        field(1).performClick()
        // Barbell weight presets are in pounds for en-US, in kilograms otherwise.
        val chip = if (Locale.getDefault().toLanguageTag() == "en-US") "95" else "40"
        compose.onNodeWithText(chip).performClick()
        field(1).assert(hasText(chip))
        // After a weight chip is picked, focus moves to the reps field at index 0.
        field(0).assertIsFocused()
        compose.onAllNodes(isToggleable())[0].assertIsOn()
    }

    @Test
    fun nonNumericEntryKeepsItsDigitsOnly() {
        start("workout-04")
        // "1x" keeps only its digit, so set 1 stores reps 1 and its toggle turns on.
        field(0).performTextReplacement("1x")
        assertEquals(1, model("workout-04").items[0].items[0].reps)
        compose.onAllNodes(isToggleable())[0].assertIsOn()
        compose.onAllNodesWithContentDescription("Info")[0].performClick()
        // The Info tap reports the first exercise's id through the third callback.
        assertEquals("exercise-01", opened)
    }

    @Test
    fun deletedSetLeavesAndTheRestAreRenumbered() {
        val workoutId = "workout-12"
        start(workoutId)
        compose.onAllNodesWithContentDescription("Delete")[0].performClick()
        // Deleting set 1 of three leaves two sets, renumbered 1 and 2, and no "3." label remains.
        compose.waitUntil(5_000) { model(workoutId).items[0].items.size == 2 }
        assertEquals(listOf(1, 2), model(workoutId).items[0].items.map { it.set })
        compose.onNodeWithText("1.").assertExists()
        compose.onAllNodes(hasText("3.")).fetchSemanticsNodes().let { assertTrue(it.isEmpty()) }
    }

    @Test
    fun intervalWorkoutIsTakenForTheVideoSession() {
        val model = WorkoutSessionSharedViewModel(AppData.workoutRepository, "workout-07")
        // Polls at most 500 times, about 5 s, idling the main looper between checks. Once the
        // model is ready, the remaining iterations return at once.
        repeat(500) {
            if (model.isReady().value) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(model.isVideoWorkout())
    }

    @Test
    fun workoutTimerRunsAgainAfterStopResumeResetAndASecondStart() {
        var ticks = 0
        // The timer ticks every 10 units. The calls run through start, stop, resume, reset and a
        // second start, so the test checks that ticks still come after that sequence.
        val timer = WorkoutTimer(period = 10) { ticks++ }
        timer.start(60_000)
        timer.stop()
        timer.resume()
        timer.reset()
        timer.start()
        // Only ticks after the second start count, so the count is read right after it.
        val seen = ticks
        Thread.sleep(300)
        timer.stop()
        assertTrue(ticks > seen)
    }
}
