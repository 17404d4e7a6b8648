/*
 * Applies a tapped weight suggestion in two steps. It converts the string to a Float and stores it
 * on the exercise entry at itemIndex. It then moves focus through updateFocusableParameters for
 * the Weight parameter.
 */
package com.wellalix.gyms.workouts

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class WeightSuggestionSelected(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    private val itemIndex: Int,
    private val item: WorkoutSessionViewModel.Item,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?
) : (String) -> Unit {
    override fun invoke(selectedSuggestion: String) {
        // toFloat throws NumberFormatException on text that is not a number, so each suggestion
        // passed here must parse; for example "12.5" becomes 12.5f.
        exerciseItem.onWeightEditComplete(itemIndex, selectedSuggestion.toFloat())
        updateFocusableParameters(
            item,
            ExerciseParameter.Weight,
            parameters,
            focusRequesters,
            keyboardController
        )
    }
}
