/*
 * Applies a tapped distance suggestion by parsing it to a float and storing it as the distance of
 * the set at itemIndex. It then updates focus for the Distance parameter.
 */
package com.wellalix.gyms.workouts

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.ExerciseItem
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

class DistanceSuggestionHandler(
    private val exerciseItem: ExerciseItem,
    private val itemIndex: Int,
    private val item: Item,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?
) : (String) -> Unit {
    override fun invoke(selectedSuggestion: String) {
        // toFloat throws NumberFormatException on a non-numeric suggestion, and the focus update
        // below is then skipped.
        exerciseItem.onDistanceEditComplete(itemIndex, selectedSuggestion.toFloat())
        updateFocusableParameters(item, ExerciseParameter.Distance, parameters, focusRequesters, keyboardController)
    }
}
