/*
 * Starts a workout from the bottom sheet: back-press is turned off, the callback gets the id and a
 * video flag from the view model, then the sheet state is reset.
 */
package com.wellalix.gyms.myplan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import com.wellalix.gyms.workouts.BottomSheetMenuMode

internal fun sheetWorkoutStart(
    onWorkoutStart: (String, Boolean) -> Unit,
    workoutId: String,
    viewModel: WorkoutViewModel,
    backPressEnabled: MutableState<Boolean>,
    stateRelation: State<WorkoutRelation>,
    isDownloadCheck: MutableState<Boolean>,
    bottomSheetMenuMode: MutableState<BottomSheetMenuMode>,
    showBottomSheet: MutableState<Boolean>
) {
    backPressEnabled.value = false
    onWorkoutStart(
        workoutId,
        viewModel.isVideoWorkout(stateRelation.value.workout)
    )
    isDownloadCheck.value = false
    // The mode is reset before the sheet is hidden, so any later showing starts in Buttons.
    bottomSheetMenuMode.value = BottomSheetMenuMode.Buttons
    showBottomSheet.value = false
}
