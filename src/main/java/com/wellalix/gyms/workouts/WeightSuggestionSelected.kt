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
    /**
     * Saves the tapped suggestion as this set's weight, then hands focus on from the weight field.
     */
    override fun invoke(selectedSuggestion: String) {
        // toFloat throws NumberFormatException on non-numeric text, so weight suggestions must be
        // plain numbers.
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

/**
 * Runs when a weight suggestion is picked. It commits the value for the set at itemIndex, then
 * updates the focusable parameters.
 */
private class WeightSuggestionSelectedAlt(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    private val itemIndex: Int,
    private val item: WorkoutSessionViewModel.Item,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?
) : (String) -> Unit {
    override fun invoke(selectedSuggestion: String) {
        // toFloat throws on non-numeric text, so weight suggestions must parse as numbers.
        exerciseItem.onWeightEditComplete(itemIndex, selectedSuggestion.toFloat())
        updateFocusableParameters(item, ExerciseParameter.Weight, parameters, focusRequesters, keyboardController)
    }
}
