/*
 * Holds reusable composable lambdas for the video player: a countdown label for animated content,
 * a full-size skip icon and a plain click label. Each is stored as a value, so it is created once
 * with the object and shared by every caller.
 */
package com.wellalix.gyms.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.R

internal object VideoPlayerSingletons {
    internal val countdownContent: @Composable AnimatedContentScope.(Int) -> Unit =
        { targetTime ->
            Box(modifier = Modifier.size(128.dp), contentAlignment = Alignment.Center) {
                Text(
                    text = formatMinSec(targetTime * 1000),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h3
                )
            }
        }
    internal val skipIcon: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(id = R.drawable.ic_skip),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    internal val clickLabel: @Composable RowScope.() -> Unit =
        {
            Text("Click")
        }
}
