package com.wellalix.gyms.exercises

import com.google.android.exoplayer2.Player

/**
 * Player listener whose playing-state hook only forwards to the default implementation.
 */
internal class ExerciseVideoListener : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
    }
}
