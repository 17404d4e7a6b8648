package com.wellalix.gyms.workouts

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

/**
 * Handles a tapped distance suggestion for the row at itemIndex.
 */
class DistanceSuggestionSelected(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    private val itemIndex: Int,
    private val item: WorkoutSessionViewModel.Item,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?,
) : (String) -> Unit {
    /**
     * Saves the distance first, then moves focus on from the distance field. A suggestion that
     * is not a number throws before anything is saved.
     */
    override fun invoke(selectedSuggestion: String) {
        exerciseItem.onDistanceEditComplete(itemIndex, selectedSuggestion.toFloat())
        updateFocusableParameters(
            item,
            ExerciseParameter.Distance,
            parameters,
            focusRequesters,
            keyboardController,
        )
    }
}
