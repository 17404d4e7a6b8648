/*
 * Runs a workout video session with two players: a muted, looping player for the clip and a
 * separate player for audio cues, kept together in WorkoutPlayers. rememberWorkoutPlayers builds
 * both once for the caller's composition, attaches a listener to the video player and returns a
 * WorkoutPlayerDisposable as the effect's cleanup. WorkoutVideoPlayer draws the clip on a
 * SurfaceView bound to that same video player and lays the countdown and the skip and done
 * controls over it. Callers obtain the players first and then drive playback through playClip,
 * playAudio, pause and resume.
 */
package com.wellalix.gyms.components

import android.view.SurfaceView
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.wellalix.gyms.R
import com.wellalix.gyms.video.ExoPlayerState

/** "m:ss" of a time in milliseconds, e.g. 75000 gives "1:15". */
fun formatMinSec(millis: Int): String = "%d:%02d".format(millis / 60000, millis / 1000 % 60)

/** The two players of a video session: the clip (muted, looping) and the audio cues. */
class WorkoutPlayers(val video: ExoPlayerState, val audio: ExoPlayer) {
    // Replaces any loaded clip. prepare comes before play so the new item is loaded, and the
    // repeat mode set at creation keeps it looping.
    fun playClip(uri: String) {
        video.exoPlayer.setMediaItem(MediaItem.fromUri(uri))
        video.exoPlayer.prepare()
        video.exoPlayer.play()
    }

    /** Plays the cue's parts one after another; the parts are joined by "|". */
    fun playAudio(uris: String) {
        // Empty parts are dropped, so "a|b|" gives two items and an empty string gives an empty
        // playlist.
        audio.setMediaItems(uris.split("|").filter { it.isNotEmpty() }.map { MediaItem.fromUri(it) })
        audio.prepare()
        audio.play()
    }

    // Only the clip pauses; a cue already playing on the audio player carries on.
    fun pause() = video.exoPlayer.pause()

    fun resume() = video.exoPlayer.play()
}

/** Both players live as long as the caller's composition and are released with it. */
@Composable
fun rememberWorkoutPlayers(): WorkoutPlayers {
    // Read here because the remember block below is not composable and cannot read composition
    // locals.
    val context = LocalContext.current
    // Created once and reused on every recomposition. A volume of 0 keeps the clip silent, so only
    // the audio player is heard.
    val players = remember {
        val video = ExoPlayerState(context)
        video.exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        video.exoPlayer.volume = 0f
        WorkoutPlayers(video, ExoPlayer.Builder(context).build())
    }
    // Remembered so the instance added below is the same one handed to the disposable.
    val listener = remember { VideoPlayerListener() }
    // The key never changes because players is remembered without keys, so the listener is added
    // only once.
    DisposableEffect(players) {
        players.video.exoPlayer.addListener(listener)
        WorkoutPlayerDisposable(players.video.exoPlayer, listener, players.audio)
    }
    return players
}

/**
 * The clip with the countdown (seconds left; none while null), the skip image and, when [onDone]
 * is given, the button that completes a rep-based exercise.
 */
@Composable
fun WorkoutVideoPlayer(
    players: WorkoutPlayers,
    remainingSeconds: Int?,
    onSkip: () -> Unit,
    onDone: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Box(modifier.background(Color.Black)) {
        // The factory runs when the view is created, and that is the only place the surface is
        // attached to the player.
        AndroidView(
            factory = { SurfaceView(it).also { view -> players.video.exoPlayer.setVideoSurfaceView(view) } },
            modifier = Modifier.fillMaxSize()
        )
        // A null value hides the countdown entirely. Each change of the number is animated through
        // the shared content lambda.
        if (remainingSeconds != null) {
            AnimatedContent(
                targetState = remainingSeconds,
                modifier = Modifier.align(Alignment.Center),
                label = "countdown",
                content = VideoPlayerSingletons.countdownContent
            )
        }
        Row(Modifier.align(Alignment.BottomEnd).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            if (onDone != null) {
                Button(onClick = onDone, content = VideoPlayerSingletons.clickLabel)
            }
            // Read outside the semantics lambda, because stringResource is composable and cannot
            // be called inside it.
            val skip = stringResource(R.string.Skip)
            IconButton(
                onClick = onSkip,
                modifier = Modifier.size(56.dp).semantics { contentDescription = skip },
                content = VideoPlayerSingletons.skipIcon
            )
        }
    }
}
