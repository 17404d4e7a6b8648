/*
 * Handles focus changes on a set's time field in the same way as the reps handler. Gaining focus
 * publishes a QuickValue built from time-specific label, matcher, suggestions and selection
 * callback. Losing focus records a nonzero time as frequently used.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class TimeFocusChanged(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    private val item: WorkoutSessionViewModel.Item,
    private val itemIndex: Int,
    private val parameters: List<Pair<ExerciseParameter, Int>>,
    private val focusRequesters: Array<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?,
    private val selectedQuickValueState: MutableState<QuickValue?>
) : (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        if (hasFocus) {
            // Overwrites whatever QuickValue the previously focused field placed in this shared
            // state.
            selectedQuickValueState.value = QuickValue(
                TimeLabelProvider(item),
                TimeMatcher(item),
                exerciseItem.getFrequentlyUsedSuggestionsForTime(),
                exerciseItem.getTrendingSuggestionsForTime(),
                TimeSuggestionSelected(exerciseItem, itemIndex, item, parameters, focusRequesters, keyboardController)
            )
        } else {
            // A time of 0 is not recorded, so an untouched field never adds to the frequent times.
            if (item.time != 0) {
                exerciseItem.updateFrequentlyUsedSuggestionsForTime(item.time)
            }
        }
    }
}
