/*
 * A player listener whose only override passes play-state changes to the default handler.
 */
package com.wellalix.gyms.components

import com.google.android.exoplayer2.Player

class VideoPlayerListener() : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
    }
}
