package com.wellalix.gyms

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.wellalix.gyms.billing.BillingClientWrapper
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.viewmodels.BillingViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app as a new user meets it: splash, the survey, the subscription offer of a locked user, My
 * plan, then each tab of the bottom bar, a screen behind it, and back.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class MainRoutesTest : AppStart() {
    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    private fun pick(id: Int) = rule.onNodeWithText(text(id)).performScrollTo().performClick()

    private fun next() = click(text(R.string.Next))

    private fun tab(title: Int) = rule.onNodeWithContentDescription(text(title)).performClick()

    @Test
    fun newUserFinishesTheSurveyAndMovesThroughTheBottomBarAndBack() {
        var scenario = startApp()
        waitFor(text(R.string.Start))
        click(text(R.string.Start))
        pick(R.string.Male); next(); next()
        rule.onNode(hasSetTextAction()).performTextInput("Alex"); next()
        pick(R.string.Age25_34); next(); next()
        pick(R.string.GYM); next(); next()
        pick(R.string.Beginner); next(); next()
        rule.onNode(hasSetTextAction()).performTextInput("80"); next()
        rule.onNode(hasSetTextAction()).performTextInput("75"); next(); next()
        pick(R.string.Lose_weight); next()
        click(text(R.string.Done))
        waitFor("Alex")
        click(text(R.string.Done))

        // Still locked after the survey: the offer replaces it, and closing it goes up to the graph's
        // start in a new main activity, which sends the user to My plan.
        waitFor(text(R.string.Start_your_transformation_today_and_every_day_youll_get_closer_to_your_goal))
        rule.onNodeWithContentDescription(text(R.string.Close)).performClick()
        val relaunch = nextStarted()
        assertEquals(FitnessActivity::class.java.name, relaunch.component?.className)
        scenario.close()
        scenario = ActivityScenario.launch(relaunch)
        waitFor("3-day program Base: day A")

        // My plan: an exercise of the current workout, and back.
        rule.onAllNodesWithText("Barbell flat bench press").onFirst().performClick()
        waitFor(text(R.string.Reps))
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("3-day program Base: day A")

        // Exercises: a muscle group's list, and the screen's back arrow (upPress).
        tab(R.string.Exercises)
        click(text(R.string.Chest))
        waitFor("Barbell flat bench press")
        rule.onNodeWithContentDescription("Back").performClick()
        waitFor(text(R.string.Chest))

        // Progress: the history, where the bottom bar hides, and back.
        tab(R.string.Progress)
        click(text(R.string.History))
        waitFor(text(R.string.Quick_filters))
        rule.onNodeWithContentDescription(text(R.string.Progress)).assertIsNotDisplayed()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor(text(R.string.No_history_yet))
        rule.onNodeWithContentDescription(text(R.string.Progress)).assertIsDisplayed()
        // Tabs pop back to My plan, so back from a tab returns there, not to the tab before.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("3-day program Base: day A")

        // Settings: a subscriber (as Play would report one) gets the button to all workouts.
        tab(R.string.Settings)
        waitFor(text(R.string.Your_gender) + ":")
        val wrapper = BillingViewModel::class.java.getDeclaredField("billingClient")
            .apply { isAccessible = true }.get(AppData.billingViewModel) as BillingClientWrapper
        wrapper.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase("""{"autoRenewing":true,"acknowledged":true,"purchaseState":1}""", ""))
        )
        waitFor(text(R.string.Workouts))
        click(text(R.string.Workouts))
        waitFor("3-day program Base: day B")
        // A workout opened from the list, and back to the list.
        click("3-day program Base: day B")
        waitFor(text(R.string.Gym3DayBaseB_description))
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idle()
            rule.onAllNodesWithText(text(R.string.Gym3DayBaseB_description)).fetchSemanticsNodes().isEmpty()
        }
        waitFor("3-day program Base: day B")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor(text(R.string.Your_gender) + ":")
        scenario.close()
    }
}
