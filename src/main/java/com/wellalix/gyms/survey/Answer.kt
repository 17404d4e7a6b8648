/*
 * Models a survey answer as sealed cases, each typed to its matching PossibleAnswer kind so
 * answers and question kinds stay paired.
 */
package com.wellalix.gyms.survey

sealed class Answer<T : PossibleAnswer> {

    data class SingleChoice(
        val answerOption: AnswerOption
    ) : Answer<PossibleAnswer.SingleChoice>()

    data class MultipleChoice(
        val answerOptions: Set<AnswerOption>
    ) : Answer<PossibleAnswer.MultipleChoice>() {
        /**
         * Returns a new answer without touching this one; adding an option already present or
         * removing an absent one leaves the set unchanged.
         */
        fun withAnswerSelected(answerOption: AnswerOption, selected: Boolean): MultipleChoice =
            MultipleChoice(if (selected) answerOptions + answerOption else answerOptions - answerOption)
    }

    data class InputBox(
        val answer: String
    ) : Answer<PossibleAnswer.InputBox>()

}
