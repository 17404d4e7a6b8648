/*
 * Survey screens: a start screen, two stepped screens and a result screen. SurveyPagesScreen and
 * SurveyQuestionsScreen both hand their current step to SurveyPageScaffold, which draws the back
 * icon, progress bar and Next or Done button and routes taps and system back to the callbacks.
 * Those callbacks only add or subtract one on the index held in the passed SurveyState.
 */
package com.wellalix.gyms.survey

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.R
import com.wellalix.gyms.components.HorizontalStepsProgressBar

@Composable
fun SurveyStartScreen(onStart: () -> Unit) {
    // The intro content gets the Scaffold's inner padding, so it stays clear of the Start button
    // in the bottom bar.
    Scaffold(
        bottomBar = {
            Button(
                onClick = onStart,
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                content = SurveyComposables.startButtonText
            )
        },
        content = SurveyComposables.surveyIntroScreen
    )
}

@Composable
fun SurveyPagesScreen(state: SurveyState.Pages, onComplete: () -> Unit, onCancel: () -> Unit) {
    // Indexed directly, so currentPageIndex must lie within pagesState; the question screen uses
    // getOrNull instead.
    val page = state.pagesState[state.currentPageIndex]
    // Back visibility, Next enabling and the Done switch come from the page state, not from the
    // index.
    SurveyPageScaffold(
        currentStep = state.currentPageIndex,
        lastIndex = state.pagesState.lastIndex,
        showPrevious = page.showPrevious,
        enableNext = page.enableNext,
        showDone = page.showDone,
        onPrevious = { state.currentPageIndex -= 1 },
        onNext = { state.currentPageIndex += 1 },
        onComplete = onComplete,
        onCancel = onCancel,
    ) {
        // Keying on the page index drops remembered state inside the content when the page
        // changes, so input from one page does not carry into the next.
        key(page.pageIndex) {
            // The answer is stored before updateSkippedPages runs, so that call finds it already
            // on the page; a promo that getPromo cannot resolve renders nothing.
            when (page) {
                is QuestionPageState -> Question(page.question, page.answer, onAnswer = {
                    page.answer = it
                    page.enableNext = isAnswered(it)
                    state.updateSkippedPages()
                })
                is PromoPageState -> state.getPromo(page.promo)?.let { PromoPage(it, state.getSurveyResult()) }
            }
        }
    }
}

@Composable
fun SurveyQuestionsScreen(state: SurveyState.Questions, onComplete: () -> Unit, onCancel: () -> Unit) {
    // An index outside questionsState renders nothing, not even the scaffold.
    val questionState = state.questionsState.getOrNull(state.currentQuestionIndex) ?: return
    // With five questions, index 0 hides the back icon and index 4 (lastIndex) shows Done. A null
    // answer makes let give null, and null == true is false, so Next stays disabled.
    SurveyPageScaffold(
        currentStep = state.currentQuestionIndex,
        lastIndex = state.questionsState.lastIndex,
        showPrevious = state.currentQuestionIndex > 0,
        enableNext = questionState.answer?.let { isAnswered(it) } == true,
        showDone = state.currentQuestionIndex == state.questionsState.lastIndex,
        onPrevious = { state.currentQuestionIndex -= 1 },
        onNext = { state.currentQuestionIndex += 1 },
        onComplete = onComplete,
        onCancel = onCancel,
    ) {
        key(state.currentQuestionIndex) {
            // Only the answer is written; enableNext above follows because answer is Compose state
            // read during this composition.
            Question(questionState.question, questionState.answer, onAnswer = { questionState.answer = it })
        }
    }
}

@Composable
fun SurveyResultScreen(state: SurveyState.Result, onComplete: () -> Unit) {
    val result = state.surveyResult
    Scaffold(
        bottomBar = {
            Button(
                onClick = onComplete,
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                content = SurveyComposables.doneButtonText
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(R.string.Fitness_for_You),
                style = MaterialTheme.typography.h4,
                fontWeight = FontWeight.Bold
            )
            SurveyResultRow(R.string.Your_name, result.name)
            SurveyResultRow(R.string.Your_gender, stringResource(result.gender.text))
            SurveyResultRow(R.string.Your_age_group, stringResource(result.ageGroup.text))
            SurveyResultRow(R.string.Training_spot, stringResource(result.place.text))
            SurveyResultRow(R.string.Fitness_level, stringResource(result.level.text))
            SurveyResultRow(R.string.Your_weight, result.weight.toString())
            SurveyResultRow(R.string.Goal_Weight, result.goalWeight.toString())
            // map is inline, so stringResource may run in its lambda; joinToString separates with
            // a comma and space, and no goals give an empty value.
            SurveyResultRow(R.string.Fitness_goal, result.goals.map { stringResource(it.text) }.joinToString())
        }
    }
}

@Composable
fun SurveyCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Checkbox(checked = checked, onCheckedChange = onCheckedChange)
}

/**
 * Next stays disabled while a typed answer is blank or no option of a multiple choice is ticked.
 */
private fun isAnswered(answer: Answer<*>): Boolean = when (answer) {
    is Answer.InputBox -> answer.answer.isNotBlank()
    is Answer.MultipleChoice -> answer.answerOptions.isNotEmpty()
    is Answer.SingleChoice -> true
}

@Composable
private fun SurveyResultRow(label: Int, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // weight(1f) gives the label all width the value leaves, pushing the value to the right
        // edge.
        Text(text = stringResource(label), modifier = Modifier.weight(1f), style = MaterialTheme.typography.subtitle1)
        Text(text = value, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.subtitle1)
    }
}

@Composable
private fun SurveyPageScaffold(
    currentStep: Int,
    lastIndex: Int,
    showPrevious: Boolean,
    enableNext: Boolean,
    showDone: Boolean,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onComplete: () -> Unit,
    onCancel: () -> Unit,
    content: @Composable () -> Unit,
) {
    // System back steps back while the back icon is shown and otherwise calls onCancel, so back on
    // the first step cancels.
    BackHandler { if (showPrevious) onPrevious() else onCancel() }
    // The bottom button calls onComplete with the Done label on the last step and onNext with Next
    // otherwise; either way it is disabled while enableNext is false.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showPrevious) IconButton(onClick = onPrevious, content = SurveyComposables.backIcon)
                HorizontalStepsProgressBar(lastIndex = lastIndex, currentStep = currentStep)
            }
        },
        bottomBar = {
            Button(
                onClick = if (showDone) onComplete else onNext,
                enabled = enableNext,
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                content = if (showDone) SurveyComposables.doneButtonText else SurveyComposables.nextButtonText
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) { content() }
    }
}
