/*
 * Handles focus changes on a set's weight field. Gaining focus publishes a QuickValue with
 * weight-specific label, matcher, suggestions and selection callback. Losing focus records the
 * weight as frequently used.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class WeightFocusChanged(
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
            // Replaces any QuickValue left in the shared state by another field.
            selectedQuickValueState.value = QuickValue(
                WeightLabelProvider(item),
                WeightMatcher(item),
                exerciseItem.getFrequentlyUsedSuggestionsForWeight(),
                exerciseItem.getTrendingSuggestionsForWeight(),
                WeightSuggestionSelected(exerciseItem, itemIndex, item, parameters, focusRequesters, keyboardController)
            )
        } else {
            // Exact float comparison: only a weight of exactly 0f is skipped, and any other value,
            // however small, is recorded.
            if (item.weight == 0f) return
            exerciseItem.updateFrequentlyUsedSuggestionsForWeight(item.weight)
        }
    }
}
