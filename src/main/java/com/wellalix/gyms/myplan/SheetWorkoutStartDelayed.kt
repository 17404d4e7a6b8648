/*
 * Starts a workout after a one-second pause, leaving the sheet's mode and visibility untouched.
 */
package com.wellalix.gyms.myplan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import kotlinx.coroutines.delay

internal suspend fun sheetWorkoutStartDelayed(
    onWorkoutStart: (String, Boolean) -> Unit,
    workoutId: String,
    viewModel: WorkoutViewModel,
    backPressEnabled: MutableState<Boolean>,
    stateRelation: State<WorkoutRelation>,
    isDownloadCheck: MutableState<Boolean>
) {
    backPressEnabled.value = false
    // Back-press stays off for the whole pause, and stateRelation is read after it, so the
    // callback sees the newest workout.
    delay(1000)
    onWorkoutStart(workoutId, viewModel.isVideoWorkout(stateRelation.value.workout))
    isDownloadCheck.value = false
}
