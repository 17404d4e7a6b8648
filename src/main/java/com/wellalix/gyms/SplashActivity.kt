/*
 * Shows a launch screen that fades the logo in over one second on the theme's primary colour, then
 * opens FitnessActivity and closes itself. The fade is an Animatable that the composable reads
 * each frame. A launched effect drives the fade and then does the hand-off.
 */
package com.wellalix.gyms

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import com.wellalix.gyms.ui.theme.FitnessTheme

class SplashActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            FitnessTheme(false) { SplashScreen() }
        }
    }

    @Composable
    private fun SplashScreen() {
        // remember keeps the same Animatable across recompositions, so the fade keeps its progress
        // instead of restarting. It starts at 0, fully transparent.
        val alpha = remember { Animatable(0F) }

        // The key is a constant, so the effect starts once on first composition and recomposition
        // does not restart it.
        LaunchedEffect(true) {
            // animateTo suspends until the 1000 ms fade ends, so FitnessActivity starts only after
            // the logo is fully opaque; leaving composition cancels both. The splash then finishes,
            // so Back from FitnessActivity does not return to it.
            alpha.animateTo(1F, animationSpec = tween(durationMillis = 1000))
            startActivity(Intent(this@SplashActivity, FitnessActivity::class.java))
            finish()
        }

        // The primary-colour background covers the whole screen, and the logo is centred on it.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.primary)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Reading alpha.value here recomposes the image on each animation frame with the new
            // opacity. The null contentDescription keeps the logo out of accessibility services.
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = null,
                modifier = Modifier.alpha(alpha.value)
            )
        }
    }
}
