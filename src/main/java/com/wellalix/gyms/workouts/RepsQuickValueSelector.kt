/*
 * Responds when a reps field gains or loses selection. Gaining it publishes a QuickValue panel;
 * losing it saves the entered count. The shared MutableState passes the panel on: writing a
 * QuickValue there exposes the reps text, a matcher, two suggestion lists and a handler. That
 * handler applies a tapped suggestion and moves focus.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.ExerciseItem
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

class RepsQuickValueSelector(
    private val exerciseItem: ExerciseItem,
    private val item: Item,
    private val itemIndex: Int,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?,
    private val selectedQuickValueState: MutableState<QuickValue?>
) : (Boolean) -> Unit {
    // On selection shows reps suggestions; otherwise records a non-zero reps count as frequently used.
    override fun invoke(selected: Boolean) {
        if (!selected) {
            // Zero is skipped, so it is never stored as a frequently used count, while a value
            // such as 10 is.
            if (item.reps != 0) {
                exerciseItem.updateFrequentlyUsedSuggestionsForReps(item.reps)
            }
        } else {
            // The text and matcher wrappers hold the item itself, so each call reads item.reps
            // afresh.
            selectedQuickValueState.value =
                QuickValue(
                    valueToText = RepsText(item),
                    predicate = RepsMatcher(item),
                    frequentlyUsedSuggestions = exerciseItem.getFrequentlyUsedSuggestionsForReps(),
                    trendingSuggestions = exerciseItem.getTrendingSuggestionsForReps(),
                    onSuggestionSelected = RepsSuggestionHandler(exerciseItem, itemIndex, item, parameters, focusRequesters, keyboardController)
                )
        }
    }
}
