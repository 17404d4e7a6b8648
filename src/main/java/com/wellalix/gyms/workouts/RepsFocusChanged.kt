/*
 * Responds to focus changes on a set's reps field. On gaining focus, it publishes a QuickValue
 * into the shared state. That QuickValue holds the reps label, a matcher, frequent and trending
 * suggestions, and a selection callback. On losing focus, it records the entered reps as
 * frequently used.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class RepsFocusChanged(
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
            // Assigning the single shared state replaces any QuickValue that another field put
            // there.
            selectedQuickValueState.value =
                QuickValue(
                    RepsLabelProvider(item),
                    RepsMatcher(item),
                    exerciseItem.getFrequentlyUsedSuggestionsForReps(),
                    exerciseItem.getTrendingSuggestionsForReps(),
                    RepsSuggestionSelected(exerciseItem, itemIndex, item, parameters, focusRequesters, keyboardController)
                )
        } else if (item.reps != 0) {
            // Reps of 0 are skipped, so a field left at zero adds nothing to the frequent
            // suggestions.
            exerciseItem.updateFrequentlyUsedSuggestionsForReps(item.reps)
        }
    }
}
