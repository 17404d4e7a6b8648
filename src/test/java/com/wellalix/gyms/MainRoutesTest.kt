package com.wellalix.gyms

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.data.AgeGroup
import com.wellalix.gyms.data.AppData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * A user whose survey is done lands on My plan; a tab of the bottom bar, a route under it, and back.
 */
@RunWith(AndroidJUnit4::class)
class MainRoutesTest {
    // The app's effects (the start point navigates after reading the settings) resume on the main
    // thread, as in the app, not on the test's unconfined dispatcher.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createEmptyComposeRule(Dispatchers.Main)

    private val app = ApplicationProvider.getApplicationContext<FitnessApplication>()

    private fun text(id: Int) = app.getString(id)

    private fun waitFor(text: String) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idle()
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun tab(title: Int) = rule.onNodeWithContentDescription(text(title)).performClick()

    @Test
    fun finishedSurveyOpensMyPlanAndTheBottomBarAndBackMoveBetweenRoutes() {
        runBlocking {
            val settings = AppData.userSettingsRepository.settings.filterNotNull().first()
            AppData.userSettingsRepository.updateSettings(
                settings.copy(ageGroup = AgeGroup.Age25_34, weight = 80f, goalWeight = 75f)
            )
            AppData.userPreferencesRepository.updateAppSurveyComplete(true)
        }
        ActivityScenario.launch(FitnessActivity::class.java).use {
            waitFor("3-day program Base: day A")

            tab(R.string.Exercises)
            waitFor(text(R.string.Chest))
            rule.onNodeWithText(text(R.string.Chest)).performClick()
            waitFor("Barbell flat bench press")
            rule.onNodeWithContentDescription("Back").performClick()
            waitFor(text(R.string.Chest))
        }
    }
}
