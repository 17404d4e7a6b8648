/*
 * Responds to a time field's quick values being switched on or off. Switching on publishes a newly
 * built QuickValue into the shared MutableState. That QuickValue ties the time text, the matcher
 * and the selection handler to one item, index and focus setup. Switching off records the time
 * that was entered as a frequently used suggestion.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class TimeQuickValueToggle(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    private val item: WorkoutSessionViewModel.Item,
    private val itemIndex: Int,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController,
    private val selectedQuickValueDelegate: MutableState<QuickValue>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // A true argument replaces the selected QuickValue, and because it is held in a
        // MutableState, Compose code that reads it observes the new value.
        if (it) {
            selectedQuickValueDelegate.value =
                QuickValue(
                    valueToText = TimeQuickValueText(item),
                    predicate = TimeSuggestionMatcher(item),
                    frequentlyUsedSuggestions = exerciseItem.getFrequentlyUsedSuggestionsForTime(),
                    trendingSuggestions = exerciseItem.getTrendingSuggestionsForTime(),
                    onSuggestionSelected = TimeSuggestionSelected(
                        exerciseItem = exerciseItem,
                        itemIndex = itemIndex,
                        item = item,
                        parameters = parameters,
                        focusRequesters = focusRequesters,
                        keyboardController = keyboardController
                    )
                )
        } else {
            // A time of 0 is never added to the frequently used suggestions, so for example 90 is
            // recorded and 0 is skipped.
            if (item.time != 0) {
                exerciseItem.updateFrequentlyUsedSuggestionsForTime(item.time)
            }
        }
    }
}
