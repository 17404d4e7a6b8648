/*
 * PageState for one Question, holding the user's answer in Compose state so readers recompose on
 * change.
 */
package com.wellalix.gyms.survey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class QuestionPageState(
    pageIndex: Int,
    val question: Question,
    showPrevious: Boolean,
    showDone: Boolean
) : PageState(pageIndex, showPrevious, showDone) {

    /**
     * Null until the first answer is set.
     */
    private val answerState: MutableState<Answer<*>?> = mutableStateOf(null)

    var answer: Answer<*>?
        get() = answerState.value
        set(answer) {
            this.answerState.value = answer
        }
}
