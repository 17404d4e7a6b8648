package com.wellalix.gyms

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): the app from its splash to the first
 * screen, which it draws to target/screenshots/start.png, and whose texts it prints.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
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

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        rule.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).peekNextStartedActivity() != null
        }
        val next = shadowOf(app).nextStartedActivity
        splash.pause().stop().destroy()

        ActivityScenario.launch<FitnessActivity>(next).use { scenario ->
            waitFor(text(R.string.Start))
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val png = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("First screen: ${png.path}")
            }
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
                .fetchSemanticsNodes()
                .flatMap { it.config[SemanticsProperties.Text] }
                .forEach { println("Visible text: $it") }
        }
    }
}
