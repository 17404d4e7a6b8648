package com.wellalix.gyms

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Shadows.shadowOf

/** The app as the launcher starts it, for MainRoutesTest and the README's start command (StartApp). */
abstract class AppStart {
    // The app's effects (the start point navigates after reading the settings) resume on the main
    // thread, as in the app, not on the test's unconfined dispatcher.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createEmptyComposeRule(Dispatchers.Main)

    protected val app = ApplicationProvider.getApplicationContext<FitnessApplication>()

    protected fun text(id: Int) = app.getString(id)

    protected fun waitFor(text: String) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idle()
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /** The activity that the app started last, as Android would launch it. */
    protected fun nextStarted(): Intent {
        rule.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).peekNextStartedActivity() != null
        }
        return shadowOf(app).nextStartedActivity
    }

    /** The splash, then the main activity that it opens. */
    protected fun startApp(
        launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    ): ActivityScenario<FitnessActivity> {
        val splash = ActivityScenario.launch<SplashActivity>(launch)
        val main = nextStarted()
        // The splash finishes once it has opened the main activity: Back does not return to it.
        splash.onActivity { assertTrue(it.isFinishing) }
        splash.close()
        return ActivityScenario.launch(main)
    }
}
