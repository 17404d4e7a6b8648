package com.wellalix.gyms.survey

/**
 * Only title is required; subtitle and icon stay null when absent.
 */
data class AnswerOption(
    val title: Int,
    val subtitle: Int? = null,
    val icon: Int? = null
)
