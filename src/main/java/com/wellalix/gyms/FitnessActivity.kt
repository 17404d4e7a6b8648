/*
 * Hosts the app's Compose UI inside a themed Scaffold and hides the status bar whenever the window
 * gains focus. User settings from AppData are collected as state and passed to FitnessApp together
 * with a callback that switches immersive mode. In immersive mode the content drops the Scaffold's
 * inset padding and draws under the system bars. A shared add icon composable is defined at the
 * end.
 */
package com.wellalix.gyms

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsCompat
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.ui.theme.FitnessTheme

class FitnessActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            FitnessTheme {

                // The empty handler consumes every back press, so back never finishes the activity
                // from this level.
                BackHandler(enabled = true) {
                    // Swallow back presses at the activity level
                }

                // Each new settings value recomposes this content and is passed down to
                // FitnessApp.
                val globalSettings by AppData.settingsViewModel.userSettings.collectAsState()

                // From API 29 the Scaffold reports safe-drawing insets; below that it reports
                // zero, so content is never inset there.
                val defaultIsImmersive =
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) WindowInsets.safeDrawing else WindowInsets(
                        0,
                        0,
                        0,
                        0
                    )

                // Starts false and changes only when FitnessApp calls the callback; remember keeps
                // it across recompositions but not across configuration changes.
                var immersiveMode by remember { mutableStateOf<Boolean>(false) }

                Scaffold(
                    contentWindowInsets = defaultIsImmersive,
                    containerColor = MaterialTheme.colors.background,
                ) { padding ->
                    // In immersive mode the content ignores the scaffold's insets
                    val modifier = Modifier
                        .fillMaxSize()
                        .then(if (immersiveMode) Modifier else Modifier.padding(padding))

                    Box(modifier = modifier) {
                        FitnessApp(globalSettings, { status -> immersiveMode = status})
                    }
                }
            }
        }
    }

    /**
     * The legacy systemUiVisibility flags are deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun hideSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController =
                androidx.core.view.WindowInsetsControllerCompat(
                    window,
                    window.decorView
                )
            // A swipe shows the bars briefly, after which they hide again.
            insetsController.systemBarsBehavior =
                androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // Only the status bar is hidden; the navigation bar stays visible.
            insetsController.hide(WindowInsetsCompat.Type.statusBars())
        } else {
            window.decorView.systemUiVisibility =
                (android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                        or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The bars are hidden again each time focus returns.
        if (hasFocus) {
            hideSystemBars()
        }
    }
}

/**
 * A null contentDescription means accessibility services treat the icon as decorative.
 */
val addIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Add, null)
}
