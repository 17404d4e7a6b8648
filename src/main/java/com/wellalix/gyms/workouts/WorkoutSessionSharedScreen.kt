package com.wellalix.gyms.workouts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.viewmodels.WorkoutSessionSharedViewModel

/**
 * The session of [workoutId]: once its workout is loaded, the video session for Interval and
 * IntervalCombined workouts, the GYM session otherwise. [isVideoWorkout] is the caller's guess
 * from the same rule; the loaded workout decides.
 */
@Composable
fun WorkoutSessionSharedScreen(
    workoutId: String,
    isVideoWorkout: Boolean,
    openExercise: (Exercise) -> Unit,
    onBackClick: () -> Unit,
    onFullScreenChanged: (Boolean) -> Unit,
) {
    val sharedModel: WorkoutSessionSharedViewModel = viewModel(key = "WorkoutSessionShared$workoutId") {
        WorkoutSessionSharedViewModel(AppData.workoutRepository, workoutId)
    }
    val isReady by sharedModel.isReady().collectAsState()
    if (!isReady) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    } else if (sharedModel.isVideoWorkout()) {
        WorkoutSessionVideoScreen(workoutId, sharedModel.workout?.workoutExecution, openExercise, onBackClick, onFullScreenChanged)
    } else {
        WorkoutSessionScreen(workoutId, openExercise, onBackClick)
    }
}
