/*
 * Backs a screen that shows, edits and saves one exercise, with its picture, training history and
 * instruction clip. Construction builds a blank exercise, then starts collectors that replace it
 * with the stored relation, mirror user preferences and, through the weight-dynamics preferences,
 * re-query history for the selected period. The edit handlers change only the in-memory state and
 * raise the edit flag. onExerciseEditComplete then writes the state to the data source. Whenever
 * the stored exercise arrives, the clip for its code is checked on disk and downloaded if missing,
 * with progress reported through downloadState.
 */
package com.wellalix.gyms.viewmodels

import android.graphics.Bitmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.wellalix.gyms.FitnessApplication
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.DownloadState
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.ExerciseDataSource
import com.wellalix.gyms.data.ExerciseGroup
import com.wellalix.gyms.data.ExerciseHistoryRelation
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.data.ExerciseRelation
import com.wellalix.gyms.data.GoogleStorageDataLoader
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.data.UserPreferencesRepository
import com.wellalix.gyms.data.WeightDynamicPreferencesRepository
import com.wellalix.gyms.data.WorkoutDataSource

import java.time.LocalDateTime
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * An empty id marks a new exercise; muscleGroupId only seeds the group of the blank exercise built
 * in init.
 */
class ExerciseViewModel(
    val dataSource: ExerciseDataSource,
    private val userPreferencesRepository: UserPreferencesRepository,
    val id: String,
    muscleGroupId: String = "",
    private val workoutDataSource: WorkoutDataSource,
    weightDynamicPreferencesRepository: WeightDynamicPreferencesRepository,
) : ViewModel() {
    /**
     * Raised by every edit handler and never cleared here; it gates the insert in
     * onExerciseEditComplete, so an exercise only viewed is not rewritten.
     */
    private var isEdit = false
    val exercise: Exercise
    private val _state: MutableStateFlow<Exercise>
    private var _picture = MutableStateFlow<Bitmap?>(null)

    val state: StateFlow<Exercise>
        get() = _state
    val exerciseRelation: Flow<ExerciseRelation>

    val picture: StateFlow<Bitmap?>
        get() = _picture

    val dataLoader: GoogleStorageDataLoader

    private var _downloadState = MutableStateFlow<DownloadState>(DownloadState.None)
    val downloadState: StateFlow<DownloadState>
        get() = _downloadState

    private var _userPreferences = MutableStateFlow(UserPreferences(0))
    val userPreferences: StateFlow<UserPreferences>
        get() = _userPreferences

    private val _localFileCheck = MutableStateFlow<Boolean?>(null)

    private val _beginPeriod = MutableStateFlow<LocalDateTime>(LocalDateTime.now())
    val beginPeriod: StateFlow<LocalDateTime>
        get() = _beginPeriod
    private val _endPeriod = MutableStateFlow<LocalDateTime>(LocalDateTime.now())
    val endPeriod: StateFlow<LocalDateTime>
        get() = _endPeriod

    @OptIn(ExperimentalCoroutinesApi::class)
    val exerciseHistory: StateFlow<ExerciseHistoryRelation?>

    init {
        // A new exercise gets a random UUID, so exerciseRelation and later saves use an id no
        // other exercise has.
        val exerciseId = if (id.isEmpty()) UUID.randomUUID().toString() else id
        exercise = Exercise(
            exerciseId,
            "",
            description = "",
            details = "",
            group = muscleGroupId,
            type = ""
        )

        _state = MutableStateFlow(exercise)
        // The collector below ignores null emissions, so a new exercise with nothing stored keeps
        // the blank state.
        exerciseRelation = dataSource.getExerciseRelation(exercise.id)
        val context = FitnessApplication.context
        dataLoader = GoogleStorageDataLoader(context)

        // flatMapLatest cancels the previous history query whenever the period preferences change;
        // the period flows are updated as a side effect before each new query.
        exerciseHistory = weightDynamicPreferencesRepository.weightDynamicPreferences.flatMapLatest {
            _beginPeriod.value = it.beginDate
            _endPeriod.value = it.endDate
            // Whole days are queried, so both ends of the period are widened to midnight and
            // 23:59:59 of their dates.
            workoutDataSource.getExerciseHistory(id, getStartOfDay(it.beginDate), getEndOfDay(it.endDate))
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

        viewModelScope.launch(Dispatchers.IO) {
            // Only an exercise that already exists is recorded as the selected one for weight
            // dynamics.
            if (id.isNotEmpty()) {
                weightDynamicPreferencesRepository.updateSelectedExerciseId(id)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            exerciseRelation.collect() {
                it?.let {
                    // Each stored emission replaces the whole state, so the clip check that
                    // follows reads the code of the loaded exercise.
                    _state.value = it.exercise
                    _picture.value = it.picture
                    checkAndDownloadClip()
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            userPreferencesRepository.userPreferences.collect() {
                _userPreferences.value = it
            }
        }
    }

    fun onNameEditComplete(name: String) {
        _state.value = _state.value.copy(name = name)
        isEdit = true
    }

    fun onDescriptionEditComplete(description: String) {
        _state.value = _state.value.copy(description = description)
        isEdit = true
    }

    fun onDetailsEditComplete(details: String) {
        _state.value = _state.value.copy(details = details)
        isEdit = true
    }

    fun onGroupEditComplete(group: ExerciseGroup) {
        _state.value = _state.value.copy(group = group.id)
        isEdit = true
    }

    fun onTypeEditComplete(type: String) {
        _state.value = _state.value.copy(type = type)
        isEdit = true
    }

    /**
     * A copy is changed and then assigned, so that the StateFlow receives a new value rather than
     * the same object mutated in place.
     */
    fun onParameterChange(parameter: ExerciseParameter, position: Int) {
        val currentExercise = state.value.copy()
        currentExercise.changeParameterPosition(parameter, position)
        _state.value = currentExercise
        isEdit = true
    }

    suspend fun addBonusPoints() {
        userPreferencesRepository.addAppReviewBonusPoints(1)
    }

    suspend fun updateBonusPoints(bonusPoints: Int) {
        userPreferencesRepository.updateAppReviewBonusPoints(bonusPoints)
    }

    /**
     * Elapsed milliseconds are divided by 86,400,000 with integer division, counting only full
     * days; 3.9 days since the last request counts as 3.
     */
    fun checkReview(): Boolean {
        val result = userPreferences.value.appReviewBonusPoints >= AppData.bonusPointsToGetReview &&
            ((System.currentTimeMillis() - userPreferences.value.appReviewRequestTime) / (24 * 60 * 60 * 1000)) >= AppData.daysCountToGetReview
        return result
    }

    /**
     * Without a prior edit this does nothing, even for a new exercise.
     */
    suspend fun onExerciseEditComplete() {
        if (isEdit) {
            dataSource.insertExercise(_state.value)
        }
    }

    fun addPicture(picture: Bitmap) {
        viewModelScope.launch {
            dataSource.addPicture(_state.value, picture)
        }
    }

    /**
     * An exercise with an empty code leaves downloadState unchanged; otherwise it goes to None
     * when the file exists, or from Started to Completed or Error.
     */
    fun checkAndDownloadClip() {
        viewModelScope.launch (Dispatchers.IO) {
            val code = state.value.code
            if (code.isNotEmpty()) {
                val filePath = "videos/exercises/${code}.mp4"
                val isExist = dataLoader.checkLocalFile(filePath)
                if (!isExist) {
                    _downloadState.value = DownloadState.Started
                    try {
                        dataLoader.download(filePath)
                        _downloadState.value = DownloadState.Completed
                    } catch (e: Exception) {
                        _downloadState.value = DownloadState.Error
                    }
                } else {
                    _downloadState.value = DownloadState.None
                }
            }
        }
    }

    fun checkLocalFile() {
        viewModelScope.launch (Dispatchers.IO) {
            val code = state.value.code
            // The result goes into a private flow that is never read in this class.
            _localFileCheck.value = dataLoader.checkLocalFile("videos/exercises/${code}.mp4")
        }
    }

    /**
     * Keeps the date and drops the time, so 14:30 on a day becomes 00:00:00 of the same day.
     */
    private fun getStartOfDay(period: LocalDateTime): LocalDateTime {
        return LocalDateTime.of(
            period.year, period.month, period.dayOfMonth,
            0, 0, 0
        )
    }

    /**
     * Gives 23:59:59 of the same date; any fraction of a second after that is outside the range.
     */
    private fun getEndOfDay(period: LocalDateTime): LocalDateTime {
        return LocalDateTime.of(
            period.year, period.month, period.dayOfMonth,
            23, 59, 59
        )
    }
}
