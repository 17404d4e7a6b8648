/*
 * Applies a tapped reps suggestion by parsing it to an Int and storing it as the reps of the set
 * at itemIndex. It then updates focus for the Reps parameter.
 */
package com.wellalix.gyms.workouts

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.ExerciseItem
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

class RepsSuggestionHandler(
    private val exerciseItem: ExerciseItem,
    private val itemIndex: Int,
    private val item: Item,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?
) : (String) -> Unit {
    override fun invoke(selectedSuggestion: String) {
        // toInt rejects decimals such as "8.5" with NumberFormatException, and the focus update
        // below is then skipped.
        exerciseItem.onRepsEditComplete(itemIndex, selectedSuggestion.toInt())
        updateFocusableParameters(item, ExerciseParameter.Reps, parameters, focusRequesters, keyboardController)
    }
}
