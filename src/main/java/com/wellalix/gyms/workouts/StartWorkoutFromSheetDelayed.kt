/*
 * Starts a workout after a one-second suspension, turning off back press first and clearing only
 * the download check afterward.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import kotlinx.coroutines.delay

suspend fun startWorkoutFromSheetDelayed(
    onWorkoutStart: (String, Boolean) -> Unit,
    workoutId: String,
    viewModel: WorkoutViewModel,
    backPressEnabled: MutableState<Boolean>,
    stateRelation: State<WorkoutRelation>,
    isDownloadCheck: MutableState<Boolean>
) {
    backPressEnabled.value = false
    // Because delay is cancellable, cancelling the coroutine here means the workout never starts.
    delay(1000L)
    onWorkoutStart.invoke(
        workoutId,
        viewModel.isVideoWorkout(stateRelation.value.workout)
    )
    isDownloadCheck.value = false
}
