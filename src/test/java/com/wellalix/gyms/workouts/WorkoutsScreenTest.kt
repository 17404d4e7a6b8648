/*
 * Checks that the workouts screen lists the repository's workouts and reports a tap: it waits for
 * at least 19 workouts, hosts WorkoutsScreen in a Robolectric activity, runs the main looper until
 * the first workout's name shows, then clicks it and compares the id passed to onExerciseSelected.
 */
package com.wellalix.gyms.workouts

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Workout
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WorkoutsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun allWorkoutsAreListedAndOneOpens() {
        // withTimeout fails the test after 20 s if the repository never reaches 19 workouts,
        // rather than hanging.
        val workouts = runBlocking { withTimeout(20_000) { AppData.workoutRepository.workouts.first { it.size >= 19 } } }
        var opened: Workout? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            WorkoutsScreen(onAddNew = {}, onExerciseSelected = { opened = it })
        }
        val end = System.currentTimeMillis() + 20_000
        // The wait is capped at 20 s of wall time; if the name never appears, onFirst below fails
        // the test.
        while (compose.onAllNodesWithText(workouts.first().name).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        compose.onAllNodesWithText(workouts.first().name).onFirst().performClick()
        assertEquals(workouts.first().id, opened?.id)
    }
}
