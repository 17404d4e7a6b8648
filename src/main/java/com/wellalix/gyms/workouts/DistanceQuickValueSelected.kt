/*
 * Handles the distance field gaining or losing selection. On gain, it publishes a QuickValue into
 * the shared state. That QuickValue carries the row's distance text, a matcher, the frequent and
 * trending suggestions, and a handler that saves a picked suggestion and then moves focus. On
 * loss, it records the entered distance as frequently used.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class DistanceQuickValueSelected(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    private val item: WorkoutSessionViewModel.Item,
    private val itemIndex: Int,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?,
    private val selectedQuickValueState: MutableState<QuickValue>,
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        if (selected) {
            // A fresh QuickValue is built on each selection, so both suggestion lists are read
            // from the exercise item at that moment.
            selectedQuickValueState.value =
                QuickValue(
                    DistanceText(item),
                    DistanceMatches(item),
                    exerciseItem.getFrequentlyUsedSuggestionsForDistance(),
                    exerciseItem.getTrendingSuggestionsForDistance(),
                    DistanceSuggestionSelected(
                        exerciseItem = exerciseItem,
                        itemIndex = itemIndex,
                        item = item,
                        parameters = parameters,
                        focusRequesters = focusRequesters,
                        keyboardController = keyboardController,
                    ),
                )
        } else {
            // A distance of exactly 0 is never recorded as frequently used.
            if (item.distance != 0f) {
                exerciseItem.updateFrequentlyUsedSuggestionsForDistance(
                    item.distance
                )
            }
        }
    }
}
