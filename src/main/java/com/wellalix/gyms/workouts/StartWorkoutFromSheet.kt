/*
 * Starts a workout from the bottom sheet, then resets the sheet's state: download check off, menu
 * back to buttons, sheet hidden.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel

fun startWorkoutFromSheet(
    onWorkoutStart: (String, Boolean) -> Unit,
    workoutId: String,
    viewModel: WorkoutViewModel,
    backPressEnabled: MutableState<Boolean>,
    stateRelation: State<WorkoutRelation>,
    isDownloadCheck: MutableState<Boolean>,
    bottomSheetMenuMode: MutableState<BottomSheetMenuMode>,
    showBottomSheet: MutableState<Boolean>
) {
    // Back press is turned off before the callback runs.
    backPressEnabled.value = false
    // The video flag comes from the relation's current workout.
    onWorkoutStart.invoke(
        workoutId,
        viewModel.isVideoWorkout(stateRelation.value.workout)
    )
    isDownloadCheck.value = false
    bottomSheetMenuMode.value = BottomSheetMenuMode.Buttons
    showBottomSheet.value = false
}
