/*
 * Responds when a distance field gains or loses selection. Gaining it publishes a QuickValue
 * panel; losing it saves the entered distance. The shared MutableState passes the panel on:
 * writing a QuickValue there exposes the distance text, a matcher, two suggestion lists and a
 * handler. That handler applies a tapped suggestion and moves focus.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.ExerciseItem
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

class DistanceQuickValueSelector(
    private val exerciseItem: ExerciseItem,
    private val item: Item,
    private val itemIndex: Int,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?,
    private val selectedQuickValueState: MutableState<QuickValue?>
) : (Boolean) -> Unit {
    // On selection shows distance suggestions; otherwise records a non-zero distance as frequently used.
    override fun invoke(selected: Boolean) {
        if (!selected) {
            // Zero is skipped, so it is never stored as a frequently used distance, while a value
            // such as 5.0 is.
            if (item.distance != 0f) {
                exerciseItem.updateFrequentlyUsedSuggestionsForDistance(item.distance)
            }
        } else {
            // The text and matcher wrappers hold the item itself, so each call reads item.distance
            // afresh.
            selectedQuickValueState.value =
                QuickValue(
                    valueToText = DistanceText(item),
                    predicate = DistanceMatcher(item),
                    frequentlyUsedSuggestions = exerciseItem.getFrequentlyUsedSuggestionsForDistance(),
                    trendingSuggestions = exerciseItem.getTrendingSuggestionsForDistance(),
                    onSuggestionSelected = DistanceSuggestionHandler(exerciseItem, itemIndex, item, parameters, focusRequesters, keyboardController)
                )
        }
    }
}
