/*
 * Adds an exercise through the view model, then switches the bottom sheet to exercise choice and
 * opens it.
 */
package com.wellalix.gyms.myplan

import androidx.compose.runtime.MutableState
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import com.wellalix.gyms.workouts.BottomSheetMenuMode
import kotlinx.coroutines.CoroutineScope

class AddExerciseAction(
    private val viewModel: WorkoutViewModel,
    private val bottomSheetMenuMode: MutableState<BottomSheetMenuMode>,
    private val showBottomSheet: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    operator override suspend fun invoke(scope: CoroutineScope) {
        viewModel.addExercise()
        // The mode is set before the sheet is shown, so the sheet opens already in exercise-choice
        // mode.
        bottomSheetMenuMode.value = BottomSheetMenuMode.ExerciseChoice
        showBottomSheet.value = true
    }
}
