/*
 * Applies a tapped time suggestion in two steps. It parses the string into a time and stores it on
 * the exercise entry at itemIndex. It then moves focus through updateFocusableParameters for the
 * Time parameter.
 */
package com.wellalix.gyms.workouts

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.exercises.convertStringToTime
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class TimeSuggestionSelected(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    private val itemIndex: Int,
    private val item: WorkoutSessionViewModel.Item,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?
) : (String) -> Unit {
    override fun invoke(selectedSuggestion: String) {
        // The edit is committed first, so updateFocusableParameters runs only after the new time
        // has been passed to onTimeEditComplete.
        exerciseItem.onTimeEditComplete(itemIndex, convertStringToTime(selectedSuggestion))
        updateFocusableParameters(
            item,
            ExerciseParameter.Time,
            parameters,
            focusRequesters,
            keyboardController
        )
    }
}
