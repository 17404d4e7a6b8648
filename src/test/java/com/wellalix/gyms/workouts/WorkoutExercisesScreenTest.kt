/*
 * Compose UI tests of WorkoutExercisesScreen inside a Robolectric ComponentActivity. Each test
 * seeds a "Row" exercise and a workout with planned sets through the AppData repositories, then
 * edits or deletes sets on screen. After pressing Done, the test reads the stored workout back as
 * (set, reps, weight) triples. Between steps the tests wait on field counts or stored data,
 * because storage and reloads run asynchronously.
 */
package com.wellalix.gyms.workouts

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutExercisesEntry
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutExercisesViewModel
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
class WorkoutExercisesScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * The repository's return value is cast to a Flow so its first emission can be read. The !!
     * makes a missing workout fail the test at once.
     */
    @Suppress("UNCHECKED_CAST")
    private fun sets(id: String) = runBlocking {
        (AppData.workoutRepository.getWorkoutRelation(id) as Flow<WorkoutRelation?>).first()!!.exercises
            .map { Triple(it.set, it.reps, it.weight) }
    }

    /** A workout with the exercise "Row" (reps, then weight) and [count] planned sets. */
    private fun open(id: String, count: Int): ComponentActivity {
        // Inserts the exercise and a workout whose set i has reps 5 × i, with weight left at its
        // default. For example, count 2 gives sets (1, 5) and (2, 10).
        runBlocking {
            AppData.exerciseRepository.insertExercises(
                listOf(Exercise(id = "t-row", name = "Row", description = "", details = "", group = "Back", type = "Barbell"))
            )
            AppData.workoutRepository.insertWorkout(
                Workout(id, "Pull", description = "", gender = AppData.userSettings.gender, option = null,
                    exercises = (1..count).map {
                        WorkoutExercisesEntry(workoutId = id, exerciseId = "t-row", exercise = null, set = it, reps = 5 * it)
                    })
            )
        }
        // setup() drives the activity to resumed, so content can be set and shown.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { WorkoutExercisesScreen(id, "t-row", {}) }
        // The exercise name shown in the unmerged tree signals that the screen has loaded the
        // workout; the timeout is long for the first database access.
        rule.waitUntil(60_000) { rule.onAllNodesWithText("Row", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        return activity
    }

    @Test
    fun editedRepsAndWeight_getAnEmptyRowAfterThem_andDoneStoresThem() {
        val activity = open("w-sets", 1)
        // Fields: set 1 reps, weight; then the empty row's reps, weight.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("12")
        fields[1].performTextReplacement("80.5")
        // Editing set 1 added one empty row, giving two fields each for set 1 and the new row.
        rule.onAllNodes(hasSetTextAction()).assertCountEquals(4)
        rule.onNodeWithText("Done").performClick()
        // Only the edited set is stored; the empty row never reaches the repository. 80.5f matches
        // the typed "80.5".
        rule.waitUntil(20_000) { sets("w-sets") == listOf(Triple(1, 12, 80.5f)) }
        // The stored workout comes back once: one set and the empty row, not the set again.
        val model = ViewModelProvider(activity)["w-sets/t-row", WorkoutExercisesViewModel::class.java]
        rule.waitUntil(20_000) {
            // Idling the main looper lets the reload from storage reach model.items.
            shadowOf(Looper.getMainLooper()).idle()
            model.items.any { it.value.reps == 12 }
        }
        // Still four fields after the reload, so the stored set was not appended a second time.
        rule.onAllNodes(hasSetTextAction()).assertCountEquals(4)
    }

    @Test
    fun deletedSet_isRemoved_andTheRestRenumbered() {
        open("w-del", 2)
        // Deletes set 1 (reps 5). Moving the test clock 2 s lets the time-driven part of the
        // removal run.
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        rule.mainClock.advanceTimeBy(2000)
        // Four fields remain: the surviving set and the empty row.
        rule.waitUntil(20_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 4 }
        rule.onNodeWithText("Done").performClick()
        // The surviving set (2, 10) is renumbered to 1, and its weight stays 0.
        rule.waitUntil(20_000) { sets("w-del") == listOf(Triple(1, 10, 0f)) }
    }
}
