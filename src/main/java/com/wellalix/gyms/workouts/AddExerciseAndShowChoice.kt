/*
 * Adds an exercise, then opens the modal sheet on the exercise-choice menu.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.wellalix.gyms.viewmodels.WorkoutViewModel

suspend fun addExerciseAndShowChoice(
    viewModel: WorkoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    bottomSheetMenuMode: MutableState<BottomSheetMenuMode>
) {
    viewModel.addExercise()
    // The mode is set before show() so the sheet opens already showing the exercise-choice
    // content.
    bottomSheetMenuMode.value = BottomSheetMenuMode.ExerciseChoice
    modalBottomSheetState.show()
}
