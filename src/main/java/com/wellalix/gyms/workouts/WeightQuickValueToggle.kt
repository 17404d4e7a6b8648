/*
 * Responds to a weight field's quick values being switched on or off. Switching on publishes a
 * newly built QuickValue into the shared MutableState. That QuickValue ties the weight text, the
 * matcher and the selection handler to one item, index and focus setup. Switching off records the
 * weight that was entered as a frequently used suggestion.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class WeightQuickValueToggle(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    private val item: WorkoutSessionViewModel.Item,
    private val itemIndex: Int,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController,
    private val selectedQuickValueDelegate: MutableState<QuickValue>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // A true argument replaces the selected QuickValue, and Compose code that reads the
        // MutableState observes the new value.
        if (it) {
            selectedQuickValueDelegate.value =
                QuickValue(
                    valueToText = WeightText(item),
                    predicate = WeightSuggestionMatcher(item),
                    frequentlyUsedSuggestions = exerciseItem.getFrequentlyUsedSuggestionsForWeight(),
                    trendingSuggestions = exerciseItem.getTrendingSuggestionsForWeight(),
                    onSuggestionSelected = WeightSuggestionSelected(
                        exerciseItem = exerciseItem,
                        itemIndex = itemIndex,
                        item = item,
                        parameters = parameters,
                        focusRequesters = focusRequesters,
                        keyboardController = keyboardController
                    )
                )
        } else {
            // The check is an exact comparison with 0f, so a weight of 0f is not recorded while
            // 42.5f is.
            if (item.weight != 0f) {
                exerciseItem.updateFrequentlyUsedSuggestionsForWeight(item.weight)
            }
        }
    }
}
