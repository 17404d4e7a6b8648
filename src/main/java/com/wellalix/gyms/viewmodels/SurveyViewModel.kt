/*
 * Runs a survey flow as a sequence of SurveyState values: it starts on the start screen, builds
 * question and promo pages on startSurvey, turns the answers into a Result in computeResult, and
 * saves that result before moving to Complete in completeAppSurvey. Settings and preferences from
 * the repositories are mirrored into StateFlows for the whole life of viewModelScope. Both
 * startSurvey and computeResult read the current settings value, so they use the defaults until
 * the settings flow first emits. Missing exercise clips are downloaded in the background on the IO
 * dispatcher.
 */
package com.wellalix.gyms.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.FitnessApplication
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.BodyMeasurementKind
import com.wellalix.gyms.data.BodyMeasurementRepository
import com.wellalix.gyms.data.BodyMeasurementValue
import com.wellalix.gyms.data.GoogleStorageDataLoader
import com.wellalix.gyms.data.SettingsDataSource
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.data.UserPreferencesRepository
import com.wellalix.gyms.data.UserSettings
import com.wellalix.gyms.survey.CompleteState
import com.wellalix.gyms.survey.PageState
import com.wellalix.gyms.survey.PromoPageState
import com.wellalix.gyms.survey.QuestionPageState
import com.wellalix.gyms.survey.StartScreenState
import com.wellalix.gyms.survey.SurveyRepository
import com.wellalix.gyms.survey.SurveyResult
import com.wellalix.gyms.survey.SurveyState
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

class SurveyViewModel(
    private val surveyRepository: SurveyRepository,
    private val userSettingsRepository: SettingsDataSource,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val bodyMeasurementRepository: BodyMeasurementRepository) : ViewModel() {

    /**
     * The empty Questions value is replaced by the start screen inside init, before the
     * constructor returns, so collectors first see the start screen.
     */
    private val _uiState = MutableStateFlow<SurveyState>(SurveyState.Questions(emptyList()))
    private var surveyInitialState: SurveyState = SurveyState.StartScreen(StartScreenState())
    private val _userSettings = MutableStateFlow(AppData.defaultUserSettings)
    /**
     * Holds UserPreferences(0) until the preferences repository first emits.
     */
    private var _userPreferences = MutableStateFlow(UserPreferences(0))
    /**
     * Built on first use, inside the download's try, so a loader that can't start only skips the
     * clips.
     */
    val dataLoader by lazy { GoogleStorageDataLoader(context = FitnessApplication.context) }

    val uiState: StateFlow<SurveyState> get() = _uiState
    val userSettings: StateFlow<UserSettings> get() = _userSettings
    val userPreferences: StateFlow<UserPreferences> get() = _userPreferences

    /**
     * The clip check is launched first, on IO, so it runs alongside the two collectors rather than
     * waiting on them.
     */
    init {
        checkAndDownloadClips()
        viewModelScope.launch {
            userPreferencesRepository.userPreferences.collect {
                _userPreferences.value = it
            }
        }
        _uiState.value = surveyInitialState
        viewModelScope.launch {
            // Null settings are skipped, so the last non-null value, or the defaults at first,
            // stays in place.
            userSettingsRepository.settings.filterNotNull().collect {
                _userSettings.value = it
            }
        }
    }

    fun startSurvey() {

        viewModelScope.launch {
            val survey = surveyRepository.getSurvey(_userSettings.value)
            // Page ids run on across question and promo pages
            var pageId = 0
            // For example, with three questions where only the second has a promo, the pages are
            // Q(0), Q(1), Promo(2), Q(3). Question pages never show Done, and a promo page shows
            // Done only when it follows the last question.
            val pages = survey.questions.mapIndexed { index, question ->
                val isChange = index > 0
                val isAchievement = index == (survey.questions.size - 1)
                var pagesList = listOf<PageState>(QuestionPageState(pageIndex = pageId++, question = question, showPrevious = isChange, showDone = false))
                if (question.hasPromo()) {
                    val promoPage = PromoPageState(pageIndex = pageId++, promo = question.promos, showPrevious = isChange, showDone = isAchievement).apply { enableNext = true }
                    pagesList = pagesList + listOf(promoPage)
                }
                pagesList
            }.flatMap {
                it
            }
            _uiState.value  = SurveyState.Pages(pages)
        }

    }

    /**
     * Returns the names whose .mp4 file is absent under filesDir/videos/exercises/. For example,
     * if only Squats.mp4 exists, the other four names are returned.
     */
    private fun getClipsToDownload(): List<String> {
        val folder = FitnessApplication.context.filesDir.path + "/videos/exercises/"
        val allClips = listOf(
           "StepBackLungeOnSmithMachine",
            "BattleRopesAlternateWaves",
            "Squats",
            "BarbellFlatBenchPress",
            "PushUps"
        )
        val clipsToDownload = mutableListOf<String>()
        allClips.forEach {
            if (!File(folder+it+".mp4").exists()) clipsToDownload.add(it)
        }
        return clipsToDownload
    }

    private fun checkAndDownloadClips() {
        viewModelScope.launch(Dispatchers.IO) {
            val clipsToDownload = getClipsToDownload()
            if (clipsToDownload.isNotEmpty()) clipsToDownload.forEach {
                try {
                    dataLoader.download(filename = "videos/exercises/$it.mp4")
                }
                // A failed clip is skipped; the rest are still tried
                catch(e: Exception) {}
            }
        }
    }

    fun computeResult(surveyQuestions: SurveyState.Questions) {
        // Unanswered questions are dropped, so the result may get fewer answers than there are
        // questions.
        val answers = surveyQuestions.questionsState.mapNotNull { it.answer }
        val surveyResult = surveyRepository.getSurveyResult(_userSettings.value, answers)
        _uiState.value = SurveyState.Result(surveyResult)
    }

    fun computeResult(surveyPages: SurveyState.Pages) {
        // Promo pages hold no answers, so only question pages are read, in page order.
        val answers = surveyPages.pagesState
            .filterIsInstance<QuestionPageState>()
            .mapNotNull { it.answer }
        val surveyResult = surveyRepository.getSurveyResult(_userSettings.value, answers)
        _uiState.value = SurveyState.Result(surveyResult)
    }

    fun completeAppSurvey(surveyResult: SurveyResult) {
        viewModelScope.launch {
            // Copies the current settings so that fields the survey doesn't set keep their values.
            _userSettings.value?.let { userSettings ->
                val updatedSettings = userSettings.copy(
                    ageGroup = surveyResult.ageGroup,
                    gender = surveyResult.gender,
                    goals = surveyResult.goals,
                    level = surveyResult.level,
                    name = surveyResult.name,
                    weight = surveyResult.weight,
                    goalWeight = surveyResult.goalWeight,
                    place = surveyResult.place)
                userSettingsRepository.updateSettings(updatedSettings)
            }
            // The survey is marked complete after the settings write, and the Complete state is
            // set only after the weight is stored.
            userPreferencesRepository.updateAppSurveyComplete(true)
            // Adds the survey weight as a Weight measurement dated today.
            bodyMeasurementRepository.insertBodyMeasurementValue(BodyMeasurementValue(BodyMeasurementKind.Weight, LocalDate.now(), surveyResult.weight))
            _uiState.value = SurveyState.Complete(CompleteState())
        }
    }
}
