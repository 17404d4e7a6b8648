/*
 * Adds an exercise via the view model, then switches the shared sheet mode to exercise choice and
 * flags the bottom sheet to show.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import com.wellalix.gyms.viewmodels.WorkoutViewModel

internal fun addExerciseAndShowSheet(
    workoutViewModel: WorkoutViewModel,
    bottomSheetMenuMode: MutableState<BottomSheetMenuMode>,
    showBottomSheet: MutableState<Boolean>,
) {
    workoutViewModel.addExercise()
    bottomSheetMenuMode.value = BottomSheetMenuMode.ExerciseChoice
    showBottomSheet.value = true
}
