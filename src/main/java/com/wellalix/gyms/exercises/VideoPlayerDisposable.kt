package com.wellalix.gyms.exercises

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

/**
 * Effect cleanup for a video player. It detaches the listener first and then releases the player,
 * so the listener is removed before release.
 */
internal class VideoPlayerDisposable(
    private val videoPlayer: ExoPlayer,
    private val listener: ExerciseVideoListener
) : DisposableEffectResult {
    override fun dispose() {
        videoPlayer.removeListener(listener)
        videoPlayer.release()
    }
}
