package com.wellalix.gyms.survey

import androidx.compose.ui.text.input.KeyboardType

/**
 * sealed, so a when over the answer kinds can cover all three cases without an else branch
 */
sealed class PossibleAnswer {
    data class InputBox(
        val text: String,
        val placeholder: Int? = null,
        val keyboardType: KeyboardType = KeyboardType.Text,
    ) : PossibleAnswer()

    // holds possible answers to the question, user can choose several options
    data class MultipleChoice(val options: List<AnswerOption>) : PossibleAnswer()

    data class SingleChoice(val options: List<AnswerOption>) : PossibleAnswer()
}
