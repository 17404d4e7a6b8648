/*
 * Launches the app through the shared splash-to-main start and waits for the first screen's Start
 * text. It then saves the drawn window as a PNG and prints every text that the semantics tree
 * holds. Native graphics mode lets the view really render into the bitmap.
 */
package com.wellalix.gyms

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith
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
class StartApp : AppStart() {
    @Test
    fun start() {
        startApp().use { scenario ->
            waitFor(text(R.string.Start))
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's laid-out size, so the xxhdpi qualifier sets
                // its pixel dimensions.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val png = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
                // PNG is lossless, so the quality argument of 100 has no effect.
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("First screen: ${png.path}")
            }
            // The Text property holds a list for each node, hence the flatMap before printing.
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
                .fetchSemanticsNodes()
                .flatMap { it.config[SemanticsProperties.Text] }
                .forEach { println("Visible text: $it") }
        }
    }
}
