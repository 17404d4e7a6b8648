/*
 * UI and view-model tests around WorkoutScreen, using the shared AppData repositories. One test
 * builds a new workout through the settings sheet and the exercise picker. It reorders the
 * exercises through WorkoutViewModel directly, deletes one in edit mode, then checks the stored
 * order and the review points granted on leaving. Other tests check the picker's group counts, how
 * the settings sheet parses rest time and circuit amount, and that starting a workout can divert
 * to the subscription callback. Stored data is read back through stored(), and back() stands in
 * for the system back press.
 */
package com.wellalix.gyms.workouts

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutExercisesEntry
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.ExerciseChoiceViewModel
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WorkoutScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Builds a resumed ComponentActivity and sets the given content on it.
     */
    private fun show(content: @Composable () -> Unit): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setContent { content() } }

    @Suppress("UNCHECKED_CAST")
    private fun stored(id: String): WorkoutRelation? =
        runBlocking { (AppData.workoutRepository.getWorkoutRelation(id) as Flow<WorkoutRelation?>).first() }

    private fun exercise(id: String, name: String, type: String = "Barbell") =
        Exercise(id = id, name = name, description = "", details = "", group = "Chest", type = type)

    private fun back(activity: ComponentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        // Waiting for idle lets the back handling, and any callback it calls, finish before the
        // test reads counters.
        rule.waitForIdle()
    }

    @Test
    fun newWorkout_namedWithTwoPickedExercises_reorderedAndOneDeleted_isStored() {
        runBlocking {
            AppData.exerciseRepository.insertExercises(
                listOf(exercise("t-bench", "Bench press"), exercise("t-push", "Push up", "Own weight"))
            )
        }
        // Counts calls of the callback the back press ends in; the test waits until it reaches 1.
        var backs = 0
        val activity = show { WorkoutScreen("w-new", { _, _ -> }, { _, _ -> }, { backs++ }, isNewWorkout = true) }
        // A new workout opens on its settings sheet.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Leg day")
        // Each exercise picked from the Chest group is stored at once, so the test waits after
        // every pick.
        rule.onNodeWithContentDescription("Add").performClick()
        rule.onNodeWithText("Chest").performClick()
        rule.onNodeWithText("Bench press").performScrollTo().performClick()
        rule.waitUntil(20_000) { stored("w-new")?.exercises?.size == 1 }
        rule.onNodeWithText("Push up").performScrollTo().performClick()
        rule.waitUntil(20_000) { stored("w-new")?.exercises?.size == 2 }
        // The name typed on the settings sheet is stored together with the picked exercises.
        assertEquals("Leg day", stored("w-new")!!.workout.name)

        // Reorder as the list's drag does (a drag gesture can't be driven here): move, then drag end.
        val viewModel = ViewModelProvider(activity)["w-new", WorkoutViewModel::class.java]
        // moveItem alone changes only the in-memory order. The stored order follows once the
        // drag-end step has run, which the next wait checks.
        viewModel.moveItem(0, 1)
        runBlocking { dragEndAndComplete(viewModel, 2, 2, 3) }
        rule.waitUntil(20_000) { stored("w-new")!!.exercises.map { it.exerciseId } == listOf("t-push", "t-bench") }

        // The editWorkout tag switches the list into edit mode, which shows Delete buttons. After
        // the reorder, index 0 is Push up.
        rule.onNodeWithTag("editWorkout").performClick()
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        // Moving the test clock 2 s lets the time-driven part of the deletion run before the
        // stored list is checked.
        rule.mainClock.advanceTimeBy(2000)
        rule.waitUntil(20_000) { stored("w-new")!!.exercises.map { it.exerciseId } == listOf("t-bench") }
        rule.onNodeWithText("Done").performClick()
        // Reads the stored points afresh on every call, so before and after values can be
        // compared.
        val points = { runBlocking { AppData.userPreferencesRepository.userPreferences.first() }.appReviewBonusPoints }
        val before = points()
        back(activity) // an edited workout counts review points
        rule.waitUntil(20_000) { backs == 1 }
        // Leaving the edited workout adds exactly two review points.
        assertEquals(before + 2, points())
    }

    @Test
    fun exercisePicker_groupsCountNoSelectedExercisesBeforeAnyIsPicked() {
        // Built directly, without a screen; the wait idles the main looper until the groups load,
        // so the check cannot pass on an empty list.
        val model = ExerciseChoiceViewModel(AppData.exerciseRepository)
        rule.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            model.items.isNotEmpty()
        }
        // distinct collapsing to [0] means every group reports zero selected exercises.
        assertEquals(listOf(0), model.items.map { it.selectedItemsCount }.distinct())
    }

    @Test
    fun settingsSheet_keepsOnlyDigitsOfCircuitAmount_andReadsRestTimeAsMinutesSeconds() {
        var backs = 0
        val activity = show { WorkoutScreen("w-settings", { _, _ -> }, { _, _ -> }, { backs++ }, isNewWorkout = true) }
        // By index, field 0 is the name, field 2 the exercise rest time and field 6 the circuit
        // amount.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Circuit")
        fields[2].performTextReplacement("1:30") // exercise rest time
        fields[6].performTextReplacement("x4") // circuit amount
        back(activity)
        rule.waitUntil(20_000) { backs == 1 }
        val workout = stored("w-settings")!!.workout
        // "1:30" is read as minutes:seconds, so 1 × 60 + 30 = 90.
        assertEquals(90, workout.exerciseRestTime)
        // "x4" keeps only its digit, 4.
        assertEquals(4, workout.circuitAmount)
    }

    @Test
    fun startWorkout_whileLocked_opensTheSubscriptionOffer() {
        runBlocking {
            AppData.exerciseRepository.insertExercises(listOf(exercise("t-squat", "Squat")))
            AppData.workoutRepository.insertWorkout(
                Workout("w-start", "Start", description = "", gender = AppData.userSettings.gender, option = null,
                    exercises = listOf(WorkoutExercisesEntry(workoutId = "w-start", exerciseId = "t-squat", exercise = null, set = 1)))
            )
        }
        var offers = 0
        var starts = 0
        // starts counts calls of the start callback, and offers counts calls of onSubscription.
        show { WorkoutScreen("w-start", { _, _ -> }, { _, _ -> starts++ }, {}, onSubscription = { offers++ }) }
        rule.waitUntil(60_000) { rule.onAllNodesWithText("Squat", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Start workout").performClick()
        // One tap offers the subscription once and never starts the workout.
        assertEquals(1 to 0, offers to starts)
    }
}
