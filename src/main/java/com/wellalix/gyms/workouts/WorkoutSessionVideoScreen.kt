/*
 * Plays an interval workout as a sequence of video clips and rests. A factory picks the combined
 * or plain interval view model from workoutExecution, and that view model holds the session state
 * and emits one-shot events in uiState. Each EventEffect consumes one event and maps it onto the
 * shared players and the local isPaused flag. The completion event runs the end-of-workout steps
 * in a fixed order. Overlays show the clip texts, pause and repeat controls, a finish dialog
 * reached by back, and a summary panel once showBottomSheet is set.
 */
package com.wellalix.gyms.workouts

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.wellalix.gyms.R
import com.wellalix.gyms.components.WorkoutVideoPlayer
import com.wellalix.gyms.components.formatMinSec
import com.wellalix.gyms.components.rememberWorkoutPlayers
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.WorkoutExecution
import com.wellalix.gyms.viewmodels.WorkoutSessionInterval
import com.wellalix.gyms.viewmodels.WorkoutSessionIntervalCombined
import com.wellalix.gyms.viewmodels.WorkoutSessionVideoViewModel
import com.wellalix.gyms.viewmodels.WorkoutSessionVideoViewModel.WorkoutSessionState
import de.palm.composestateevents.EventEffect

/**
 * The video session of an Interval or IntervalCombined workout: the clips of the plan one after
 * another with their countdown, rests between them and the audio cues; a tap on the clip switches
 * full screen. Completing it writes the day's history, moves the plan on (marking the block
 * complete after its last workout) and adds review points.
 */
@Composable
fun WorkoutSessionVideoScreen(
    workoutId: String,
    workoutExecution: WorkoutExecution?,
    openExercise: (Exercise) -> Unit,
    onBackClick: () -> Unit,
    onFullScreenChanged: (Boolean) -> Unit,
    model: WorkoutSessionVideoViewModel = viewModel(
        key = "WorkoutSessionVideo$workoutId",
        factory = viewModelFactory {
            // The initializer runs only when no view model exists yet for this key, so
            // workoutExecution matters only at first creation. A null execution gives
            // WorkoutSessionInterval.
            initializer {
                if (workoutExecution == WorkoutExecution.IntervalCombined) {
                    WorkoutSessionIntervalCombined(AppData.workoutRepository, AppData.userPreferencesRepository, workoutId)
                } else {
                    WorkoutSessionInterval(AppData.workoutRepository, AppData.userPreferencesRepository, workoutId)
                }
            }
        }
    ),
) {
    val uiState by model.uiState.collectAsState()
    val players = rememberWorkoutPlayers()
    // isPaused follows the pause button. The start and repeat events of exercises and rests reset
    // it, so each of them begins in the playing state.
    var isPaused by remember { mutableStateOf(false) }
    var isFullScreen by remember { mutableStateOf(false) }
    var showFinishDialog by remember { mutableStateOf(false) }
    // Set by addVideoBonusPointsAndHideSheet once the workout is complete: shows the summary.
    val showBottomSheet = remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once. Leaving the screen always reports full screen off, even if it
    // was left on.
    DisposableEffect(Unit) {
        onDispose { onFullScreenChanged(false) }
    }
    // The start-workout and complete-exercise events trigger no UI action, but they are still
    // marked consumed through the model callbacks.
    EventEffect(uiState.startWorkoutEvent, model::onConsumedStartWorkout) {}
    EventEffect(uiState.startExerciseEvent, model::onConsumedStartExercise) {
        isPaused = false
        // currentClip is read when the event arrives, and with no current clip nothing plays.
        model.currentClip?.let { players.playClip(it.uri) }
    }
    EventEffect(uiState.repeatExerciseEvent, model::onConsumedRepeatExercise) {
        isPaused = false
        players.resume()
    }
    EventEffect(uiState.completeExerciseEvent, model::onConsumedCompleteExercise) {}
    EventEffect(uiState.startRestEvent, model::onConsumedStartRest) {
        isPaused = false
        // A rest pauses the players rather than stopping them, so a later repeat can resume the
        // clip.
        players.pause()
    }
    EventEffect(uiState.repeatRestEvent, model::onConsumedRepeatRest) {
        isPaused = false
    }
    // The event's payload is handed to the players as the audio to play.
    EventEffect(uiState.playAudioEvent, model::onConsumedPlayAudio) { players.playAudio(it) }
    // The order matters: playback stops, the session is written, the plan moves on and may
    // complete its block, the summary is raised through the bonus step, and the review is shown
    // last.
    EventEffect(uiState.completeWorkoutEvent, model::onConsumedCompleteWorkout) {
        players.pause()
        model.completeWorkoutSession()
        if (movePlanOn(workoutId)) completeVideoWorkoutBlock(model)
        addVideoBonusPointsAndHideSheet(model, showBottomSheet)
        if (model.checkReview()) {
            AppData.showReview()
        }
    }

    BackHandler {
        // Before the summary, back only opens the finish dialog. Once the summary shows, back
        // leaves.
        if (showBottomSheet.value) onBackClick() else showFinishDialog = true
    }

    val clip = model.currentClip
    val isRest = model.state == WorkoutSessionState.Rest
    // A rep exercise is the Exercise state with a clip that has no time. A null clip also counts,
    // because null != true.
    val isRepExercise = model.state == WorkoutSessionState.Exercise && clip?.hasTime() != true
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // Adding 999 before dividing rounds up, so 1 ms and 1000 ms both show 1 and 1001 ms shows
        // 2. The countdown is hidden for rep exercises and once the summary shows, and only rep
        // exercises get a Done action.
        WorkoutVideoPlayer(
            players = players,
            remainingSeconds = if (isRepExercise || showBottomSheet.value) null else ((model.getRemainingTime() + 999) / 1000).toInt(),
            onSkip = { if (isRest) model.skipRest() else model.skipExercise() },
            onDone = if (isRepExercise) model::completeExercise else null,
            modifier = Modifier.fillMaxSize().clickable {
                // Each tap flips the flag and reports the new value, so two taps return to the
                // starting mode.
                isFullScreen = !isFullScreen
                onFullScreenChanged(isFullScreen)
            }
        )
        // With no current clip no texts are drawn, but the controls below still are.
        if (clip != null) {
            Column(Modifier.align(Alignment.TopStart).padding(16.dp)) {
                Text(clip.header(), color = Color.White)
                // During a rest the clip's title is prefixed with the rest label, and tapping the
                // title opens the clip's exercise.
                Text(
                    text = if (isRest) "${stringResource(R.string.Rest)}: ${clip.title()}" else clip.title(),
                    color = Color.White,
                    style = MaterialTheme.typography.h5,
                    modifier = Modifier.clickable { openExercise(clip.value.exercise) }
                )
                Text(clip.subtitle(), color = Color.White)
            }
        }
        Row(Modifier.align(Alignment.BottomStart).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The model is told first, based on the state before the toggle: a paused session
            // resumes, a playing one pauses, and isRest picks rest or exercise. The players then
            // follow and the flag flips.
            TextButton(onClick = {
                when {
                    isPaused && isRest -> model.resumeRest()
                    isPaused -> model.resumeExercise()
                    isRest -> model.pauseRest()
                    else -> model.pauseExercise()
                }
                if (isPaused) players.resume() else players.pause()
                isPaused = !isPaused
            }) {
                Text(stringResource(if (isPaused) R.string.Resume else R.string.Pause), color = Color.White)
            }
            // Repeat targets the rest or the exercise, whichever is current.
            IconButton(onClick = { if (isRest) model.repeatRest() else model.repeatExercise() }, modifier = Modifier.size(48.dp)) {
                Image(painterResource(R.drawable.ic_repeat_1), contentDescription = null)
            }
        }
        if (showBottomSheet.value) {
            Column(
                Modifier.align(Alignment.BottomCenter).background(MaterialTheme.colors.surface).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(model.workout.name, style = MaterialTheme.typography.h5)
                Text("${stringResource(R.string.Exercises)}: ${model.exerciseCount}")
                // getTotalTime is converted to Int before formatMinSec.
                Text("${stringResource(R.string.Time)}: ${formatMinSec(model.getTotalTime().toInt())}")
                Button(onClick = onBackClick) { Text(stringResource(R.string.Done)) }
            }
        }
    }
    // Confirming only calls completeWorkout. The finish steps and the summary come from handling
    // the completion event above, not from this click.
    if (showFinishDialog) {
        AlertDialog(
            onDismissRequest = { showFinishDialog = false },
            text = { Text(stringResource(R.string.Are_you_sure_you_want_to_finish_the_workout)) },
            confirmButton = {
                TextButton(onClick = {
                    showFinishDialog = false
                    model.completeWorkout()
                }) { Text(stringResource(R.string.Yes)) }
            },
            dismissButton = {
                TextButton(onClick = { showFinishDialog = false }) { Text(stringResource(R.string.No)) }
            }
        )
    }
}
