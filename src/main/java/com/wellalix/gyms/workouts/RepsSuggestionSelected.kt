/*
 * Applies a chosen reps suggestion. The string is parsed to an Int and stored for the set at
 * itemIndex. Then updateFocusableParameters runs with ExerciseParameter.Reps and the same
 * parameters, focus requesters and keyboard controller.
 */
package com.wellalix.gyms.workouts

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class RepsSuggestionSelected(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    private val itemIndex: Int,
    private val item: WorkoutSessionViewModel.Item,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?
) : (String) -> Unit {
    override fun invoke(selectedSuggestion: String) {
        // toInt throws NumberFormatException on non-integer text, so reps suggestions must be
        // plain integer strings.
        exerciseItem.onRepsEditComplete(itemIndex, selectedSuggestion.toInt())
        updateFocusableParameters(item, ExerciseParameter.Reps, parameters, focusRequesters, keyboardController)
    }
}
