/*
 * Backs a subscription offer screen by mirroring the saved user settings and preferences into
 * read-only state flows that the UI can observe. Each settings emission picks a demo exercise clip
 * from the user's gender and training place. It downloads that clip on the IO dispatcher when the
 * file is not yet stored locally. Alongside this, a timer restarts itself each time it completes,
 * a network callback keeps the online flag current, and a filtered list of workouts follows
 * whichever settings are latest.
 */
package com.wellalix.gyms.viewmodels

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.FitnessApplication
import com.wellalix.gyms.components.Timer
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.DownloadState
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.Gender
import com.wellalix.gyms.data.Goal
import com.wellalix.gyms.data.GoogleStorageDataLoader
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.data.TrainingPlace
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.data.UserPreferencesRepository
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutAndGroup
import com.wellalix.gyms.data.WorkoutDataSource
import com.wellalix.gyms.data.WorkoutType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SubscriptionOfferViewModel(
    val dataSource: WorkoutDataSource,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val context: Context)
    : ViewModel() {
    val workouts = dataSource.workouts

    /**
     * Codes of built-in workouts that workoutAndGroups removes from its result; workouts of type
     * Own are kept even when their code appears here.
     */
    private val workoutFilterCodes = listOf(
        "ButtAbsWorkoutForHomeAdvanced",
        "ButtAbsWorkoutForHomeIntermediate",
        "ButtAbsWorkoutForHomeBeginner",
        "ButtWorkoutForHomeAdvanced",
        "ButtWorkoutForHomeIntermediate",
        "ButtWorkoutForHomeBeginner",
        "HomeWorkoutIntermediate",
        "HomeWorkoutAdvanced",
        "HomeWorkoutBeginner",
    )

    /**
     * Built only when checkAndDownloadClips first finds a missing clip, so no loader is created
     * while every clip is already stored.
     */
    val dataLoader: GoogleStorageDataLoader by lazy {
        GoogleStorageDataLoader(FitnessApplication.context)
    }

    /**
     * Local folder that getUriByCode combines with code to form the playback path of the clip.
     */
    var path = FitnessApplication.context.filesDir.path + "/videos/exercises/"
    /**
     * Default clip code; the settings collector in init replaces it as soon as a non-null settings
     * value arrives.
     */
    var code = "StepBackLungeOnSmithMachine"

    /**
     * Both flows are written only by checkAndDownloadClips; isClipReady stays false until the
     * first check finishes.
     */
    private val _downloadState = MutableStateFlow(DownloadState.None)
    private val _isClipReady = MutableStateFlow(false)
    val downloadState: StateFlow<DownloadState> = _downloadState
    val isClipReady: StateFlow<Boolean> = _isClipReady

    /**
     * Updated on every timer tick and reset to 0 when the timer completes.
     */
    private val _currentTime = MutableStateFlow(0L)
    val currentTime: StateFlow<Long> = _currentTime

    private val _duration = MutableStateFlow(0L)
    val duration: StateFlow<Long> = _duration

    /**
     * The timer is tied to viewModelScope, and its tick and complete callbacks write currentTime.
     */
    private val timer = Timer.Factory.create(viewModelScope, onTick = ::onTimerTick, onComplete = ::onTimerComplete)

    private val _clipName = MutableStateFlow("")
    val clipName: StateFlow<String> = _clipName

    private val _gender = MutableStateFlow(Gender.Female)
    val gender: StateFlow<Gender> = _gender

    private val _goals = MutableStateFlow<List<Goal>>(listOf())
    val goals: StateFlow<List<Goal>> = _goals

    private val _place = MutableStateFlow(TrainingPlace.GYM)
    val place: StateFlow<TrainingPlace> = _place

    private val _level = MutableStateFlow(Level.Beginner)
    val level: StateFlow<Level> = _level

    private val _weight = MutableStateFlow(0f)
    val weight: StateFlow<Float> = _weight

    private val _goalWeight = MutableStateFlow(0f)
    val goalWeight: StateFlow<Float> = _goalWeight

    private val _pricePerMonth = MutableStateFlow(0f)
    val pricePerMonth: StateFlow<Float> = _pricePerMonth

    private val _pricePerYear = MutableStateFlow(0f)
    val pricePerYear: StateFlow<Float> = _pricePerYear

    /**
     * Throws during construction if the system returns no ConnectivityManager.
     */
    private val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)?:throw IllegalStateException()
    private val _isOnline = MutableStateFlow(false)
    // Registered in init and unregistered when the view model is cleared.
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    val isOnline: StateFlow<Boolean> = _isOnline

    /**
     * Placeholder value that the UI sees until the repository emits for the first time.
     */
    private val _userPreferences = MutableStateFlow(UserPreferences(
        appSubscriptionOfferComplete = false
    ))
    val userPreferences: StateFlow<UserPreferences> = _userPreferences

    /**
     * The getter builds a new flow on each access. flatMapLatest drops the previous workout query
     * whenever the settings change, and null settings are skipped.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val workoutAndGroups: Flow<List<WorkoutAndGroup>>
        get() = AppData.userSettingsRepository.settings.filterNotNull().flatMapLatest { userSettings ->
            dataSource.getWorkoutAndGroups(
                userSettings.gender.filter(),
                userSettings.level.filter(),
                userSettings.place.filter()
            ).map { workouts ->
                // Hide the built-in workouts listed in workoutFilterCodes; own workouts always stay
                val filteredWorkouts = workouts.filter {
                    // The Own check comes first, so an own workout whose code is, for example,
                    // "HomeWorkoutBeginner" stays in the list, while a built-in workout with that
                    // code is removed.
                    when {
                        it.workout.workoutType == WorkoutType.Own -> true
                        workoutFilterCodes.contains(it.workout.code) -> false
                        else -> true
                    }
                }

                filteredWorkouts
            }
        }

    init {
        viewModelScope.launch {
            // Runs for every settings emission; a null value changes nothing.
            AppData.userSettingsRepository.settings.collect {
                if (it != null) {
                    _gender.value = it.gender
                    if(it.gender == Gender.Female) {
                        // Example: a female user training in the GYM gets
                        // "StepBackLungeOnSmithMachine", and a male user training in the GYM gets
                        // "BarbellFlatBenchPress". Home gives the same clip to both genders.
                        code = when(it.place) {
                            TrainingPlace.Home -> "BattleRopesAlternateWaves"
                            TrainingPlace.GYM -> "StepBackLungeOnSmithMachine"
                            TrainingPlace.HIIT -> "Squats"
                        }
                    }
                    else {
                        code = when(it.place) {
                            TrainingPlace.Home -> "BattleRopesAlternateWaves"
                            TrainingPlace.GYM -> "BarbellFlatBenchPress"
                            TrainingPlace.HIIT -> "PushUps"
                        }
                    }
                    _clipName.value = Exercise.getNameByCode(code)
                    // Must come after code is assigned, because getClipsToDownload reads code to
                    // decide which file to check.
                    checkAndDownloadClips()
                    // Fixed values, set again on every settings emission regardless of the
                    // settings content.
                    _pricePerMonth.value = 333f
                    _pricePerYear.value = 3996f
                    _goals.value = it.goals
                    _place.value = it.place
                    _level.value = it.level
                    _weight.value = it.weight
                    _goalWeight.value = it.goalWeight
                }
            }
        }

        // Set before start because onTimerComplete restarts the timer from this same value, so
        // each cycle lasts 25000.
        _duration.value = 25000
        timer.start(_duration.value)

        // isOnline starts false and turns true only once the system reports a network with the
        // internet capability; onLost sets it back to false.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            (object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    _isOnline.value = true
                }
                override fun onLost(network: Network) {
                    _isOnline.value = false
                }
            }).also { networkCallback = it }
        )

        viewModelScope.launch {
            // Copies every preference emission into _userPreferences for as long as viewModelScope
            // is active.
            userPreferencesRepository.userPreferences.collect{
                _userPreferences.value = it
            }
        }
    }

    fun onTimerTick(timer: Timer) {
        _currentTime.value = timer.currentTime
    }

    override fun onCleared() {
        // Unregisters only if the registration in init stored the callback.
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
    }

    /**
     * Resetting currentTime and then starting again makes the timer repeat without end.
     */
    fun onTimerComplete(timer: Timer) {
        _currentTime.value = 0
        timer.start(_duration.value)
    }

    fun getPictureByCode(code: String): Bitmap? {
        return Workout.getPictureByCode(code)
    }

    /**
     * Example: with code "PushUps", this returns path followed by "PushUps.mp4".
     */
    fun getUriByCode(): String {
        return path + code + ".mp4"
    }

    /**
     * Returns a list holding the current code, or an empty list if its file already exists in the
     * videos/exercises folder.
     */
    fun getClipsToDownload(): List<String> {
        return listOf(code).filter { !File(FitnessApplication.context.filesDir.path + "/videos/exercises/" + it + ".mp4").exists()}
    }

    fun checkAndDownloadClips() {
        // Runs on Dispatchers.IO because it checks files and downloads.
        viewModelScope.launch(Dispatchers.IO) {
            val clipsToDownload = getClipsToDownload()
            if (clipsToDownload.isNotEmpty()) {
                _isClipReady.value = false
                _downloadState.value = DownloadState.Started
                clipsToDownload.forEach {
                    try {
                        dataLoader.download("videos/exercises/" + it + ".mp4")
                    }
                    catch (e: Exception) {
                        // A failed download does not stop the loop, so any remaining codes are
                        // still tried.
                        _downloadState.value = DownloadState.Error
                    }
                }
                // Once one download fails, the state stays Error instead of being overwritten with
                // Completed.
                if (_downloadState.value != DownloadState.Error) _downloadState.value = DownloadState.Completed
            } else {
                _downloadState.value = DownloadState.None
            }
            // Set to true on every path, including after an error, so the UI has to check
            // downloadState to see whether the clip actually arrived.
            _isClipReady.value = true
        }
    }

    /**
     * Suspends until the repository has stored the flag; the new value then reaches
     * userPreferences through the collector in init.
     */
    suspend fun updateAppSubscriptionOfferComplete(complete: Boolean) {
        userPreferencesRepository.updateAppSubscriptionOfferComplete(complete)
    }

    suspend fun updateAppSubscriptionOfferShowCount(showCount: Int) {
        userPreferencesRepository.updateAppSubscriptionOfferShowCount(showCount)
    }
}
