package com.wellalix.gyms.survey

// question is a question presented to user to answer,
// it has text itself and possible ways of answering it
data class Question(
    val id: Int,
    val promo: List<Promo> = emptyList(),
    val questionText: Int,
    // holds the way user can answer the question
    val answer: PossibleAnswer,
    val description: Int? = null,
    val surveyResultHandler: (Question, Answer<*>, SurveyResult) -> Unit = { _, _, _ -> }

) {
    // true only when promo has at least one entry, so the default empty list gives false
    fun hasPromo(): Boolean = promo.isNotEmpty()
}
