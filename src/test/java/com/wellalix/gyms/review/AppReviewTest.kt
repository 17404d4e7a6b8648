/*
 * Robolectric tests of when the app review request is offered. Each test stores 24 bonus points
 * and a review request time some whole days back. It then checks that the request is held back at
 * 20 days and offered at 21. The first test does this through AppReviewCheck and AppReviewScreen
 * on a screen. The second calls checkReview on the exercise, workout and workout session view
 * models.
 */
package com.wellalix.gyms.review

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.viewmodels.ExerciseViewModel
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import kotlinx.coroutines.flow.first
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w420dp-h960dp")
class AppReviewTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private fun requestedDaysAgo(days: Long) = runBlocking {
        // Stores a request time the given number of whole days before now. TimeUnit converts the
        // days to milliseconds, so 20 days is 1,728,000,000 ms.
        AppData.userPreferencesRepository.updateAppReviewRequestTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days))
    }

    @Test
    fun reviewSheetAppearsOnlyAfterPointsAndDays() {
        runBlocking { AppData.userPreferencesRepository.updateAppReviewBonusPoints(24) }
        requestedDaysAgo(20)
        var opened by mutableStateOf(false)
        var rated = 0
        var feedback = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // When AppReviewCheck calls onOpenReview, opened turns true and the review screen is
            // added.
            AppReviewCheck(onOpenReview = { opened = true })
            if (opened) {
                AppReviewScreen(onRequestReview = { rated++ }, onSendFeedback = { feedback++ }, onBackPress = {})
            }
        }
        composeRule.waitForIdle()
        // A real half-second pause, so a late-opening sheet would have time to appear before it is
        // asserted absent.
        Thread.sleep(500)
        composeRule.onNodeWithText("Rate App on PlayMarket").assertDoesNotExist()

        // Moving the request one day further back is expected to open the sheet with no other
        // action.
        requestedDaysAgo(21)
        composeRule.waitUntil(10_000) { opened }
        composeRule.onNodeWithText("Rate App on PlayMarket").performClick()
        composeRule.onNodeWithText("Send feedback").performClick()
        // Each button ran its own callback exactly once.
        assertEquals(1, rated)
        assertEquals(1, feedback)
    }

    /** The exercise, workout and session screens' own checks count whole days too. */
    @Test
    fun screenReviewChecksWaitTwentyOneDays() {
        runBlocking { AppData.userPreferencesRepository.updateAppReviewBonusPoints(24) }
        val prefs = AppData.userPreferencesRepository
        // Built with empty ids, and the session view model with a fixed saved-state id. Only their
        // preferences and checkReview are used.
        val exercise = ExerciseViewModel(AppData.exerciseRepository, prefs, "", "", AppData.workoutRepository, AppData.weightDynamicPreferencesRepository)
        val workout = WorkoutViewModel(AppData.workoutRepository, prefs, "")
        val session = WorkoutSessionViewModel(SavedStateHandle(mapOf("id" to "w")), AppData.workoutRepository, prefs)
        // Pairs each view model's preferences state with its checkReview, so all three are driven
        // alike.
        val checks = listOf(exercise.userPreferences to exercise::checkReview,
            workout.userPreferences to workout::checkReview, session.userPreferences to session::checkReview)
        for (days in listOf(20L, 21L)) {
            requestedDaysAgo(days)
            // The stored time is read back, so the wait compares each view model against the exact
            // value.
            val time = runBlocking { prefs.userPreferences.first().appReviewRequestTime }
            // Each view model keeps its own preferences state, updated through the main looper.
            // The wait lasts until all three hold the new time and the 24 points.
            composeRule.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                checks.all { it.first.value.appReviewRequestTime == time && it.first.value.appReviewBonusPoints == 24 }
            }
            // checkReview is false at 20 days and true at 21 for each view model.
            checks.forEach { assertEquals(days == 21L, it.second()) }
        }
    }
}
