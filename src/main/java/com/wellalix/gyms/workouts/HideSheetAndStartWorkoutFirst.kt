/*
 * Closes the modal sheet, then starts the workout and clears the download-check flag.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel

suspend fun hideSheetAndStartWorkoutFirst(
    state: ModalBottomSheetState,
    onWorkoutStart: (String, Boolean) -> Unit,
    workoutId: String,
    viewModel: WorkoutViewModel,
    backPressEnabled: MutableState<Boolean>,
    stateRelation: State<WorkoutRelation>,
    isDownloadCheck: MutableState<Boolean>
) {
    backPressEnabled.value = false
    // hide() suspends, so onWorkoutStart runs only after the sheet has finished hiding; if this
    // coroutine is cancelled first, the workout is not started.
    state.hide()
    onWorkoutStart(
        workoutId,
        viewModel.isVideoWorkout(stateRelation.value.workout)
    )
    isDownloadCheck.value = false
}
