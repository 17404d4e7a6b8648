/*
 * Clears backPressEnabled, hides the sheet, starts the workout and then resets isDownloadCheck, in
 * the same order as hideSheetAndStartWorkoutFirst.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel

suspend fun hideSheetAndStartWorkoutSecond(
    state: ModalBottomSheetState,
    onWorkoutStart: (String, Boolean) -> Unit,
    workoutId: String,
    viewModel: WorkoutViewModel,
    backPressEnabled: MutableState<Boolean>,
    stateRelation: State<WorkoutRelation>,
    isDownloadCheck: MutableState<Boolean>
) {
    backPressEnabled.value = false
    state.hide()
    // The second argument is the view model's video flag for the workout held in stateRelation at
    // the moment of the call.
    onWorkoutStart(
        workoutId,
        viewModel.isVideoWorkout(
            stateRelation.value.workout
        )
    )
    isDownloadCheck.value = false
}
