/*
 * Holds one ExoPlayer built from the given context, plus Compose-observable duration and playback
 * time; the remaining time is derived as duration minus videoTime.
 */
package com.wellalix.gyms.video

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.exoplayer2.ExoPlayer

class ExoPlayerState(context: Context) {

    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context).build()

    var duration by mutableStateOf(10000L)

    var videoTime by mutableStateOf(0L)

    val remainingVideoTime : Long
        get() = duration - videoTime
}
