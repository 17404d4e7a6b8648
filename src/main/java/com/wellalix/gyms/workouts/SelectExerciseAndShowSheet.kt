/*
 * Writes the given exercise into the caller's selection state, then sets the caller's bottom-sheet
 * flag to true, always in that order.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import com.wellalix.gyms.data.Exercise

private fun selectExerciseAndShowSheet(
    exercise: Exercise,
    selectedExercise: MutableState<Exercise>,
    showBottomSheet: MutableState<Boolean>,
) {
    selectedExercise.value = exercise
    showBottomSheet.value = true
}
