/*
 * Robolectric tests of the progress and history screens and of the history view model.
 * recordGymSession stores an exercise, a GYM workout and three sets for it at 10:00 on a chosen
 * day, all through AppData's repositories. Each test then shows a screen in a ComponentActivity
 * sized 400 by 1000 dp and waits for the stored data to appear or disappear. storedSets reads one
 * exercise's sets back for one moment, so edits made through the UI can be checked in storage.
 */
package com.wellalix.gyms.history

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.Gender
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutExecution
import com.wellalix.gyms.data.WorkoutHistoryEntry
import com.wellalix.gyms.viewmodels.HistoryViewModel
import java.time.LocalDate
import java.time.LocalDateTime
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Records a GYM session of three sets of [exerciseId] through the app's data calls. */
internal fun recordGymSession(workoutId: String, exerciseId: String, daysAgo: Long = 0): LocalDateTime = runBlocking {
    // Fixed at 10:00, so the returned value can later select exactly these rows as both the start
    // and the end of a history query.
    val period = LocalDate.now().minusDays(daysAgo).atTime(10, 0)
    AppData.exerciseRepository.insertExercise(
        Exercise(exerciseId, "Press $exerciseId", description = "", details = "", group = "Chest", type = "Barbell")
    )
    AppData.workoutRepository.insertWorkout(
        Workout(id = workoutId, name = "Day $workoutId", description = "", gender = Gender.Male, option = null,
            workoutExecution = WorkoutExecution.GYM)
    )
    // Sets 1 to 3 get 10 reps each and weights 45, 50 and 55 (40 + 5 * set). The history test
    // later edits the 45.
    AppData.workoutRepository.insertWorkoutHistory(*(1..3).map {
        WorkoutHistoryEntry(workoutId = workoutId, exerciseId = exerciseId, period = period, set = it, reps = 10, weight = 40f + 5 * it)
    }.toTypedArray())
    period
}

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1000dp")
class ProgressHistoryTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Built once per test instance. show sets it up, and closeActivity takes it through pause,
     * stop and destroy afterwards.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    private fun show(content: @Composable () -> Unit) {
        activity.setup().get().setContent { content() }
    }

    @After
    fun closeActivity() {
        activity.pause().stop().destroy()
    }

    /**
     * With present = false the wait runs until no node shows the text, which is how the filter and
     * delete steps are checked.
     */
    private fun waitFor(text: String, present: Boolean = true) = compose.waitUntil(5000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present
    }

    /**
     * Uses the same start and end to narrow the query to the session's moment. It keeps only the
     * exercise's sets, sorted by set, so the lists compare by position.
     */
    private fun storedSets(exerciseId: String, period: LocalDateTime) = runBlocking {
        AppData.workoutRepository.getHistory(period, period).first().filter { it.exerciseId == exerciseId }
            .sortedBy { it.set }
    }

    @Test
    fun progressShowsLastSession() {
        recordGymSession("p1", "e1")
        show { ProgressScreen(onHistory = {}, onBodyMeasurement = {}, onWeightDynamic = {}) }
        waitFor("Day p1")
    }

    /** One screen for the history's jobs: edit a weight, delete a set, filter by period. */
    @Test
    fun historyEditDeleteAndFilter() {
        val period = recordGymSession("h1", "e2")
        recordGymSession("f1", "e3", daysAgo = 10)
        show { HistoryScreen(onBackClick = {}) }
        waitFor("Day h1")
        compose.onNodeWithText("Day h1").performClick()
        // Exercise cards start expanded; the bar's second button switches edit mode.
        waitFor("Press e2")
        // The second clickable node is the bar's edit-mode toggle. The index depends on the order
        // of clickable nodes on this screen.
        compose.onAllNodes(hasClickAction())[1].performClick()
        // 45 is set 1's weight as shown in its edit field, and it is replaced by 62.5.
        compose.onNodeWithText("45").performTextReplacement("62.5")
        // The second delete icon removes set 2, leaving the former set 3 to be stored as set 2, as
        // the wait below expects.
        compose.onAllNodesWithContentDescription("Delete Icon")[1].performClick()
        compose.waitUntil(5000) { storedSets("e2", period).map { it.set } == listOf(1, 2) }
        // Leaves edit mode. The stored weights are then expected as 62.5 for set 1 and 55 for the
        // former set 3.
        compose.onAllNodes(hasClickAction())[1].performClick()
        compose.waitUntil(5000) { storedSets("e2", period).map { it.weight } == listOf(62.5f, 55f) }

        // The session from 10 days ago is outside the default list, inside the 14-day filter and
        // outside the 7-day one.
        waitFor("Day f1", present = false)
        compose.onNodeWithText("Filter").performClick()
        compose.onNodeWithText("14 days").performClick()
        waitFor("Day f1")
        compose.onNodeWithText("7 days").performClick()
        waitFor("Day f1", present = false)

        // With every set of the day's workout deleted, its card goes too.
        runBlocking { AppData.workoutRepository.deleteWorkoutHistory("h1", period, period) }
        waitFor("Day h1", present = false)
    }

    @Test
    fun quickFilterCountsIncludeToday() {
        recordGymSession("c1", "e5")
        // Built directly rather than taken from AppData, so the test owns it and cancels its scope
        // at the end.
        val model = HistoryViewModel(AppData.workoutRepository)
        compose.waitUntil(5000) {
            // The view model's work is posted to the main looper, which Robolectric runs only when
            // it is idled here.
            shadowOf(Looper.getMainLooper()).idle()
            // The first quick filter's workout count turns positive once today's session is
            // counted.
            model.quickFilters.first().workoutCount > 0
        }
        // Cancelling the scope stops the view model's coroutines so they do not run on into later
        // tests.
        model.viewModelScope.cancel()
    }
}
