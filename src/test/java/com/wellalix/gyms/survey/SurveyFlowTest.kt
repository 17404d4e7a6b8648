/*
 * Robolectric tests of the onboarding survey, driven through SurveyViewModel. startSurvey hosts
 * the view model's states in an activity, switching between the start, pages and result screens as
 * the UI state changes, and presses Start. The small helpers pick answers by their string
 * resources and press Next. One test walks every page and checks the stored settings, preferences
 * and weight measurement. One checks that a blank name keeps Next disabled. One sets answers on
 * the page state directly to check paging.
 */
package com.wellalix.gyms.survey

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AgeGroup
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.BodyMeasurementKind
import com.wellalix.gyms.data.Gender
import com.wellalix.gyms.data.Goal
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.data.TrainingPlace
import com.wellalix.gyms.viewmodels.SurveyViewModel
import java.time.LocalDate
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class SurveyFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Strings are read from the app's resources, so the tests match whatever text each resource
     * holds.
     */
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    private fun surveyViewModel(): SurveyViewModel {
        // The seeded settings row is what the survey updates.
        runBlocking { AppData.userSettingsRepository.settings.filterNotNull().first() }
        return SurveyViewModel(
            SurveyRepository,
            AppData.userSettingsRepository,
            AppData.userPreferencesRepository,
            AppData.bodyMeasurementRepository
        )
    }

    /** Hosts the survey states as AppSurvey (FitnessNavHost.kt) switches them, and presses Start. */
    private fun startSurvey(model: SurveyViewModel) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val uiState by model.uiState.collectAsState()
            // Each listed state gets its screen, and any other state, such as Complete, shows
            // nothing.
            when (val state = uiState) {
                is SurveyState.StartScreen -> SurveyStartScreen { model.startSurvey() }
                is SurveyState.Pages -> SurveyPagesScreen(state, onComplete = { model.computeResult(state) }, onCancel = {})
                is SurveyState.Result -> SurveyResultScreen(state, onComplete = { model.completeAppSurvey(state.surveyResult) })
                else -> {}
            }
        }
        compose.onNodeWithText(text(R.string.Start)).performClick()
    }

    private fun next() = compose.onNodeWithText(text(R.string.Next)).performClick()

    /**
     * Scrolls the option into view first, since lower answers on a page may be off screen.
     */
    private fun pick(id: Int) = compose.onNodeWithText(text(id)).performScrollTo().performClick()

    private fun choose(id: Int) {
        pick(id)
        next()
    }

    /**
     * onNode fails unless the page has exactly one editable field.
     */
    private fun type(value: String) {
        compose.onNode(hasSetTextAction()).performTextInput(value)
        next()
    }

    @Test
    fun answersGivenOnTheScreensAreStoredOnCompletion() {
        val model = surveyViewModel()
        startSurvey(model)
        // The extra next() after a choice moves on past the following page without answering it.
        choose(R.string.Male); next()
        type("Alex")
        choose(R.string.Age25_34)
        // The age promo is the one for the chosen gender and age group.
        compose.onNodeWithText(text(R.string.The_best_time_for_progress)).assertExists()
        next()
        choose(R.string.Home); next()
        choose(R.string.Intermediate); next()
        // The comma decimal 80,5 is expected to be stored as 80.5.
        type("80,5")
        type("75")
        next()
        // Both goals are picked on the same page before Next.
        pick(R.string.Gain_muscle)
        pick(R.string.Lose_weight)
        next()
        // The first Done finishes the pages and shows the result, where the typed name appears.
        // The second Done completes the survey.
        compose.onNodeWithText(text(R.string.Done)).performClick()
        compose.onNodeWithText("Alex").assertExists()
        compose.onNodeWithText(text(R.string.Done)).performClick()
        // The saving runs on the main looper between Room and DataStore calls on their own threads.
        repeat(100) { if (model.uiState.value !is SurveyState.Complete) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        assertTrue(model.uiState.value is SurveyState.Complete)

        runBlocking {
            val settings = AppData.userSettingsRepository.settings.filterNotNull().first()
            // Compares all seven answers as one list, so a failure shows them side by side.
            assertEquals(
                listOf<Any>("Alex", Gender.Male, AgeGroup.Age25_34, TrainingPlace.Home, Level.Intermediate, 80.5f, 75f),
                listOf<Any>(settings.name, settings.gender, settings.ageGroup, settings.place, settings.level, settings.weight, settings.goalWeight)
            )
            // Compared as sets, so the order in which goals are stored does not matter.
            assertEquals(setOf(Goal.LoseWeight, Goal.GainMuscle), settings.goals.toSet())
            assertTrue(AppData.userPreferencesRepository.userPreferences.first().appSurveyComplete)
            val weights = AppData.bodyMeasurementRepository.getBodyMeasurementRelation(BodyMeasurementKind.Weight).first()
            // The survey weight is expected as exactly one weight measurement, dated today.
            assertEquals(listOf(LocalDate.now() to 80.5f), weights.bodyMeasurementValues.map { it.date to it.value })
        }
    }

    @Test
    fun blankRequiredAnswerKeepsNextDisabled() {
        startSurvey(surveyViewModel())
        choose(R.string.Male); next()
        // Next starts disabled on the empty name page.
        compose.onNodeWithText(text(R.string.Next)).assertIsNotEnabled()
        // Spaces alone count as blank: pressing Next leaves it disabled and the name question
        // still shown.
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        next()
        compose.onNodeWithText(text(R.string.Next)).assertIsNotEnabled()
        compose.onNodeWithText(text(R.string.What_is_your_name)).assertExists()
    }

    @Test
    fun goalWeightEqualToWeightSkipsTheWeightPromo() {
        val model = surveyViewModel()
        // No UI here. The view model is started and the looper idled, so uiState holds the pages.
        model.startSurvey()
        ShadowLooper.idleMainLooper()
        val pages = model.uiState.value as SurveyState.Pages
        val questions = pages.pagesState.filterIsInstance<QuestionPageState>().associateBy { it.question.id }
        // Questions 6 and 7 are given the same value, 80.
        questions.getValue(6).answer = Answer.InputBox("80")
        questions.getValue(7).answer = Answer.InputBox("80")
        pages.currentPageIndex = questions.getValue(7).pageIndex
        // Called after the answers change and before paging, so the skip state reflects them.
        pages.updateSkippedPages()

        // One step forward from question 7's page must land on question 8's page, and one step
        // back on question 7's page, so anything between them is passed over both ways.
        pages.currentPageIndex += 1
        assertEquals(questions.getValue(8).pageIndex, pages.currentPageIndex)
        pages.currentPageIndex -= 1
        assertEquals(questions.getValue(7).pageIndex, pages.currentPageIndex)
    }
}
