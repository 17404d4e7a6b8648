package com.wellalix.gyms.workouts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

/**
 * The quick-value panel of the focused field: its value as text, which suggestion matches it, the
 * frequently used and trending suggestions, and what picking one does.
 */
class QuickValue(
    val valueToText: () -> String,
    val predicate: (String) -> Boolean,
    val frequentlyUsedSuggestions: List<String>,
    val trendingSuggestions: List<String>,
    val onSuggestionSelected: (String) -> Unit,
) {
    fun isSelectedValue(value: String): Boolean = predicate(value)

    fun toggleQuickValue(value: String) = onSuggestionSelected(value)
}

@Composable
fun QuickValueLabel(text: String, color: Color) {
    Text(text = text, textAlign = TextAlign.Center, color = color)
}

/**
 * The parameter just filled takes no more focus; the focus moves to the next parameter of the set
 * still to fill (its field is the one at the same position in [parameters]), or, with none left,
 * the keyboard is hidden.
 */
fun updateFocusableParameters(
    item: WorkoutSessionViewModel.Item,
    currentParameter: ExerciseParameter,
    parameters: List<Pair<ExerciseParameter, Int>>,
    focusRequesters: Array<FocusRequester>,
    keyboardController: SoftwareKeyboardController?,
) {
    item.removeFocusableParameter(currentParameter)
    val index = item.getNextFocusableParameter(currentParameter)?.let { next -> parameters.indexOfFirst { it.first == next } } ?: -1
    if (index >= 0) {
        focusRequesters[index].requestFocus()
    } else {
        keyboardController?.hide()
    }
}
