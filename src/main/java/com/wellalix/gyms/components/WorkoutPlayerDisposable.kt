/*
 * The cleanup for a Compose disposable effect: it detaches the listener from the video player,
 * then releases both the video and audio players.
 */
package com.wellalix.gyms.components

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

class WorkoutPlayerDisposable(
    private val videoPlayer: ExoPlayer,
    private val listener: VideoPlayerListener,
    private val audioPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        videoPlayer.removeListener(listener)
        videoPlayer.release()
        audioPlayer.release()
    }
}
