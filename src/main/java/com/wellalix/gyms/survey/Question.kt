package com.wellalix.gyms.survey

// question is a question presented to user to answer,
// it has text itself and possible ways of answering it
data class Question(
    val id: Int,
    val promos: List<Promo> = emptyList(),
    val title: Int,
    // holds the way user can answer the question
    val answer: PossibleAnswer,
    val description: Int? = null,
    val action: (Question, Answer<*>, SurveyResult) -> Unit = { _, _, _ -> }

) {
    // true only when promos has at least one entry, so the default empty list gives false
    fun hasPromo(): Boolean = promos.isNotEmpty()
}
