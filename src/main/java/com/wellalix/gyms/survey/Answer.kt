package com.wellalix.gyms.survey

/**
 * The type parameter ties each answer to its matching PossibleAnswer subtype at compile time.
 */
sealed class Answer<T : PossibleAnswer> {

    data class SingleChoice(
        val answerOption: AnswerOption
    ) : Answer<PossibleAnswer.SingleChoice>()

    data class MultipleChoice(
        val answerOptions: Set<AnswerOption>
    ) : Answer<PossibleAnswer.MultipleChoice>()

    data class InputBox(
        val answer: String
    ) : Answer<PossibleAnswer.InputBox>()

}
