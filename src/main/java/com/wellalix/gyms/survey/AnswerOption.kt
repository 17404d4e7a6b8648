package com.wellalix.gyms.survey

/**
 * Only title is required; description and iconId stay null when absent.
 */
data class AnswerOption(
    val title: Int,
    val description: Int? = null,
    val iconId: Int? = null
)
