/*
 * Models the survey screen's states as a sealed hierarchy; Pages keeps its page list plus a
 * Compose-observable current index. Answers are never stored as a result: getSurveyResult replays
 * each answered question's action onto a default SurveyResult, and getPromo matches promos against
 * that. updateSkippedPages should run while the question-7 page is current, before moving forward,
 * so the skip flags are already set when the index changes.
 */
package com.wellalix.gyms.survey

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.wellalix.gyms.data.AgeGroup
import com.wellalix.gyms.data.Gender
import com.wellalix.gyms.data.Goal
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.data.TrainingPlace

sealed class SurveyState {
    data class StartScreen(
        val startScreenState: StartScreenState
    ) : SurveyState()

    data class Pages(
        val pagesState: List<PageState>
    ) : SurveyState() {
        private val currentPageIndexState = mutableIntStateOf(0)

        var currentPageIndex: Int
            get() = currentPageIndexState.intValue
            set(value) {
                currentPageIndexState.intValue = when {
                    // A one-step move honours the current page's skip flags, e.g. index 3 with
                    // skipNext set to 4 lands on 5, clamped to the last index; larger jumps ignore
                    // the flags.
                    value - currentPageIndex == 1 && pagesState[currentPageIndex].skipNext -> (currentPageIndex + 2).coerceIn(0, pagesState.size - 1)
                    value - currentPageIndex == -1 && pagesState[currentPageIndex].skipPrevious -> (currentPageIndex - 2).coerceIn(0, pagesState.size - 1)
                    else -> value.coerceIn(0, pagesState.size - 1)
                }
            }

        /**
         * A null criterion matches anything, so the first promo whose non-null fields all agree
         * wins; an empty list returns null.
         */
        fun getPromo(promo: List<Promo>) : Promo? {
            val surveyResult = getSurveyResult()
            return promo.firstOrNull { promoItem ->
                if (promoItem.gender != null && promoItem.gender != surveyResult.gender) return@firstOrNull false
                if (promoItem.ageGroup != null && promoItem.ageGroup != surveyResult.ageGroup) return@firstOrNull false
                if (promoItem.level != null && promoItem.level != surveyResult.level) return@firstOrNull false
                if (promoItem.place != null && promoItem.place != surveyResult.place) return@firstOrNull false
                true
            }
        }

        fun getSurveyResult() : SurveyResult = getSurveyResult(currentPageIndex)

        /**
         * questionCount counts pages, not questions, and pages without an answer leave the
         * defaults in place.
         */
        fun getSurveyResult(questionCount: Int) : SurveyResult {
            val surveyResult = SurveyResult(
                ageGroup = AgeGroup.Age15_24,
                gender = Gender.Male,
                goals = listOf(Goal.LoseWeight),
                level = Level.Beginner,
                name = "John Doe",
                weight = 77f,
                goalWeight = 70f,
                place = TrainingPlace.GYM,
            )
            pagesState
                .take(questionCount)
                .filterIsInstance<QuestionPageState>()
                .forEach { pageState ->
                    pageState.answer?.let { answer ->
                        pageState.question.action(pageState.question, answer, surveyResult)
                    }
                }
            return surveyResult
        }

        fun updateSkippedPages() {
            val pageState = pagesState[currentPageIndex]
            if (pageState is QuestionPageState && pageState.question.id == 7) {
                // Counting through currentPageIndex + 1 includes the current page's own answer.
                val surveyResult = getSurveyResult(currentPageIndex + 1)
                // Exact Float comparison, so the next page is skipped only when both weights are
                // identical.
                if (surveyResult.weight == surveyResult.goalWeight) {
                    pagesState[currentPageIndex].skipNext = true
                } else {
                    pagesState[currentPageIndex].skipNext = false
                }
                // The question-8 page copies the flag, so stepping back from it skips a page as
                // well.
                pagesState.firstOrNull {
                    it is QuestionPageState && it.question.id == 8
                }?.apply {
                    skipPrevious = pagesState[currentPageIndex].skipNext
                }
            }
        }
    }

    data class Result(
        var surveyResult: SurveyResult,
    ) : SurveyState()

    data class Complete(
        val completeState: CompleteState
    ) : SurveyState()

    data class Questions(
        val questionsState: List<QuestionState>
    ) : SurveyState() {
        /**
         * Unlike currentPageIndex, this index is neither clamped nor adjusted for skipping.
         */
        var currentQuestionIndex by mutableIntStateOf(0)
    }
}
