package com.wellalix.gyms

import android.os.Looper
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
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The start chain as the app joins it: splash, main activity, start point, bottom bar and routes.
 */
@RunWith(AndroidJUnit4::class)
class AppStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<FitnessApplication>()

    private fun text(id: Int) = app.getString(id)

    private fun waitFor(text: String) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idle()
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun tab(title: Int) = rule.onNodeWithContentDescription(text(title)).performClick()

    @Test
    fun splashFadesInTheLogoThenStartsTheMainActivity() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(FitnessActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun firstStartOpensTheSurvey() {
        ActivityScenario.launch(FitnessActivity::class.java).use {
            waitFor(text(R.string.Start))
        }
    }

    @Test
    fun finishedSurveyOpensMyPlanAndTheBottomBarReachesEveryTab() {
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

            tab(R.string.Progress)
            waitFor(text(R.string.Workout_weight_dynamic))

            tab(R.string.Settings)
            waitFor(text(R.string.Your_gender))

            tab(R.string.My_plan)
            waitFor("3-day program Base: day A")
        }
    }
}
