package com.wellalix.gyms.survey

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * One question of the question-list survey with its answer, kept in compose state; it starts null.
 */
class QuestionState(val question: Question) {
    var answer by mutableStateOf<Answer<*>?>(null)
}
