/*
 * Runs a timed video-and-audio workout session. A list of clips, one for each exercise entry and
 * each tagged with cycle, set and superset, is walked by an index, and one Timer drives a
 * three-state machine of Workout intro, Exercise and Rest. Timer ticks play halfway and countdown
 * audio cues. When the timer completes it calls startExercise, completeExercise or completeRest,
 * which go through changeState to pick the next clip, a rest length from the boundary checks, or
 * the end of the workout. Each step reaches the UI as a one-shot event in a StateFlow of
 * VideoPlayerUiState, and the UI must call the matching onConsumed method to reset that event.
 * Subclasses fill the clips in initialize, which is launched on the IO dispatcher at construction,
 * and hook the open on... methods; completed clips are saved as workout history for the day of
 * period.
 */
package com.wellalix.gyms.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.FitnessApplication
import com.wellalix.gyms.R
import com.wellalix.gyms.components.Timer
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.data.UserPreferencesRepository
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutDataSource
import com.wellalix.gyms.data.WorkoutHistoryEntry
import com.wellalix.gyms.data.WorkoutSessionEntryRelation
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import java.io.File
import java.time.LocalDateTime
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Abstract base for a session screen: subclasses supply the clips through _clipItems and may
 * override the open hooks; dataSource and workoutId are used when history is saved.
 */
abstract class WorkoutSessionVideoViewModel(
    val dataSource: WorkoutDataSource,
    private val userPreferencesRepository: UserPreferencesRepository,
    val workoutId: String
) : ViewModel() {
    /**
     * Placeholder workout with a random id and the user's gender and level; the rest-time getters
     * below read from whatever workout is assigned here.
     */
    var workout: Workout =
        Workout(
            UUID.randomUUID().toString(),
            "",
            "",
            "",
            "",
            0,
            AppData.userSettings.gender,
            AppData.userSettings.level,
            null
        )
    /**
     * Mirrors the timer's current position in milliseconds on each tick; held as Compose state so
     * readers recompose.
     */
    private var _currentTime by mutableStateOf(0L)
    /**
     * Adds timer.period on every tick outside the Workout intro once the workout has started, so
     * it counts exercise and rest time but not the intro.
     */
    private var _totalTime by mutableStateOf(0L)
    /**
     * Order matters: boundary checks compare each clip with the one before it, so clips of the
     * same exercise, set, superset or cycle must be adjacent.
     */
    protected var _clipItems: MutableList<ClipItem> = mutableListOf()
    protected val clipItems: MutableList<ClipItem>
        get() {
            return _clipItems
        }
    /**
     * Only "ru" or "en"; any other device language falls back to the "en" audio folders.
     */
    protected val language: String
        get() {
            return if (Locale.getDefault().language == "ru") {
                "ru"
            } else {
                "en"
            }
        }
    private val clipsCount: Int
        get() {
            return clipItems.count()
        }
    private var _duration: Long = 0
    val duration: Long
        get() {
            return _duration
        }
    /**
     * halfTime and completeTime are timer positions in milliseconds at which cues play; a
     * completeTime of 0 turns the countdown cue off.
     */
    private var halfTime: Long = 0
    private var completeTime: Long = 0
    /**
     * Used by ClipItem.header; with a value of 1 the header is blank.
     */
    protected var _cycleCount by mutableStateOf(2)
    val cycleCount: Int
        get() {
            return _cycleCount
        }
    private var _currentCycle by mutableStateOf(1)
    val currentCycle: Int
        get() {
            return _currentCycle
        }
    var exerciseCountPerCycle: Int = 0
    /**
     * Stays within 0..clipsCount-1 between steps; it briefly equals clipsCount in skipExercise and
     * changeState before being clamped back to the last index.
     */
    private var currentClipIndex: Int = 0
    /**
     * Null only when there are no clips.
     */
    val currentClip: ClipItem?
        get() {
            if (clipsCount > 0) {
                return clipItems[currentClipIndex]
            }
            return null
        }
    private var _isWorkoutStarted = false
    val isWorkoutStarted: Boolean
        get() {
            return _isWorkoutStarted
        }

    /**
     * The rest getters convert the workout's seconds to milliseconds, for example 30 becomes
     * 30000.
     */
    val exerciseRestTime: Long
        get() {
            return workout.exerciseRestTime.toLong() * 1000
        }
    val cycleRestTime: Long
        get() {
            return workout.circuitRestTime.toLong() * 1000
        }
    val setRestTime: Long
        get() {
            return workout.setRestTime.toLong() * 1000
        }
    val supersetRestTime: Long
        get() {
            return workout.supersetRestTime.toLong() * 1000
        }

    protected fun isWorkoutStart(): Boolean {
        // True on the first clip.
        return currentClipIndex == 0
    }

    protected fun isWorkoutComplete(): Boolean {
        // True once the index has moved past the last clip.
        return currentClipIndex >= clipsCount
    }

    /**
     * Start checks are true on the first clip, or when the current clip's exercise differs from
     * the previous clip's exercise.
     */
    protected fun isExerciseStart(): Boolean {
        if (isWorkoutStart()) {
            return true
        }
        if (currentClipIndex in 1..<clipsCount && clipItems[currentClipIndex - 1].value.exercise != clipItems[currentClipIndex].value.exercise) {
            return true
        }
        return false
    }

    /**
     * Meant to be called after the index has advanced: it compares the clip just finished (index -
     * 1) with the new current one, and it is true past the end. Example: for exercises A, A, B,
     * finishing the second A moves the index to 2, and B differs from A, so the result is true.
     */
    protected fun isExerciseComplete(): Boolean {
        if (isWorkoutComplete()) {
            return true
        }
        if (currentClipIndex in 1..<clipsCount && clipItems[currentClipIndex - 1].value.exercise != clipItems[currentClipIndex].value.exercise) {
            return true
        }
        return false
    }

    /**
     * Same boundary test, applied to the cycle number.
     */
    protected fun isCycleStart(): Boolean {
        if (isWorkoutStart()) {
            return true
        }
        if (currentClipIndex in 1..<clipsCount && clipItems[currentClipIndex - 1].cycle != clipItems[currentClipIndex].cycle) {
            return true
        }
        return false
    }

    protected fun isCycleComplete(): Boolean {
        if (isWorkoutComplete()) {
            return true
        }
        if (currentClipIndex in 1..<clipsCount && clipItems[currentClipIndex - 1].cycle != clipItems[currentClipIndex].cycle) {
            return true
        }
        return false
    }

    /**
     * Same boundary test, applied to the set number.
     */
    protected fun isSetStart(): Boolean {
        if (isWorkoutStart()) {
            return true
        }
        if (currentClipIndex in 1..<clipsCount && clipItems[currentClipIndex - 1].set != clipItems[currentClipIndex].set) {
            return true
        }
        return false
    }

    protected fun isSetComplete(): Boolean {
        if (isWorkoutComplete()) {
            return true
        }
        if (currentClipIndex in 1..<clipsCount && clipItems[currentClipIndex - 1].set != clipItems[currentClipIndex].set) {
            return true
        }
        return false
    }

    /**
     * Same boundary test, applied to the superset number.
     */
    protected fun isSupersetStart(): Boolean {
        if (isWorkoutStart()) {
            return true
        }
        if (currentClipIndex in 1..<clipsCount && clipItems[currentClipIndex - 1].superset != clipItems[currentClipIndex].superset) {
            return true
        }
        return false
    }

    protected fun isSupersetComplete(): Boolean {
        if (isWorkoutComplete()) {
            return true
        }
        if (currentClipIndex in 1..<clipsCount && clipItems[currentClipIndex - 1].superset != clipItems[currentClipIndex].superset) {
            return true
        }
        return false
    }

    /**
     * A superset value of 0, or no clip at all, means the clip is not in a superset; any positive
     * value is a superset group.
     */
    protected fun isSuperset(): Boolean {
        return (currentClip?.superset ?: 0) > 0
    }

    /**
     * A rest time of zero or less disables that kind of rest in getRestTime.
     */
    protected fun hasCycleRestTime(): Boolean {
        return cycleRestTime > 0
    }

    protected fun hasSetRestTime(): Boolean {
        return setRestTime > 0
    }

    protected fun hasSupersetRestTime(): Boolean {
        return supersetRestTime > 0
    }

    protected fun hasExerciseRestTime(): Boolean {
        return exerciseRestTime > 0
    }

    open fun getCommonUri(name: String): String {
        return "file:///android_asset/audio/${language}/common/${name}.mp3"
    }

    open fun getExerciseUri(name: String): String {
        return "file:///android_asset/audio/${language}/exercise/${name}.mp3"
    }

    /**
     * Workout is the intro countdown before the first exercise; Exercise and Rest alternate after
     * it.
     */
    enum class WorkoutSessionState {
        Workout,
        Exercise,
        Rest
    }

    private var _state: WorkoutSessionState = WorkoutSessionState.Workout
    val state: WorkoutSessionState
        get() {
            return _state
        }

    /**
     * clipIndex starts at 0 because currentClipIndex is 0 at construction.
     */
    private var _uiState: MutableStateFlow<VideoPlayerUiState> =
        MutableStateFlow(VideoPlayerUiState(isPlaying = false, clipIndex = currentClipIndex))
    val uiState: StateFlow<VideoPlayerUiState> = _uiState.asStateFlow()

    private val timer: Timer

    /**
     * Day used to stamp history entries and to pick the day range deleted before saving; it is set
     * to the time of construction.
     */
    var period: LocalDateTime = LocalDateTime.now()
    var cardioTime by mutableStateOf(0L)
    var exerciseCount by mutableStateOf(0)
    val isRunning: Boolean
        get() {
            return timer.isRunning
        }

    /**
     * Holds UserPreferences(0) until the repository first emits, so checkReview can see the
     * default before collection starts.
     */
    protected var _userPreferences = MutableStateFlow(UserPreferences(0))
    val userPreferences: StateFlow<UserPreferences>
        get() = _userPreferences

    init {
        // The callbacks are bound by method reference, so subclass overrides of onTimerTick and
        // onTimerComplete are the ones called.
        timer = Timer.Factory.create(
            coroutineScope = viewModelScope,
            onComplete = this::onTimerComplete,
            onTick = this::onTimerTick
        )
        // initialize runs on the IO dispatcher at the same time as preference collection, so
        // subclass loading happens off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            initialize()
        }
        viewModelScope.launch {
            userPreferencesRepository.userPreferences.collect {
                _userPreferences.value = it
            }
        }
    }

    /**
     * Subclass hook for loading the workout and its clips; runs once, in the background.
     */
    open suspend fun initialize() {}

    suspend fun updateBonusPoints(bonusPoints: Int) {
        userPreferencesRepository.updateAppReviewBonusPoints(bonusPoints)
    }

    fun checkReview(): Boolean {
        val diff = System.currentTimeMillis() - userPreferences.value.appReviewRequestTime
        // Requires at least 24 bonus points and at least 21 whole days (diff is in milliseconds).
        return (userPreferences.value.appReviewBonusPoints >= AppData.bonusPointsToGetReview && ((diff / 86400000) >= AppData.daysCountToGetReview))
    }

    // Timer
    open fun onTimerTick(timer: Timer) {
        // Cues depend on exact equality between the timer position and halfTime or completeTime,
        // so each fires only if a tick lands exactly on that value. The Workout intro plays no
        // tick cues, and Rest has only the countdown cue.
        _currentTime = timer.currentTime
        if (state != WorkoutSessionState.Workout) {
            if (isWorkoutStarted) {
                _totalTime += timer.period
            }
        }
        when (state) {
            WorkoutSessionState.Workout -> {}

            WorkoutSessionState.Exercise -> {
                if (_currentTime == halfTime) {
                    playAudio(getCommonUri("Halfway there"))
                }
                if (completeTime > 0 && _currentTime == completeTime) {
                    playAudio(getCommonUri("321 Rest"))
                }
            }

            WorkoutSessionState.Rest -> {
                if (completeTime > 0 && _currentTime == completeTime) {
                    playAudio(getCommonUri("321 Go"))
                }
            }
        }
    }

    /**
     * Dispatches on the state: the end of the intro starts the first exercise, the end of an
     * exercise completes it, and the end of a rest completes it.
     */
    open fun onTimerComplete(timer: Timer) {
        when (state) {
            WorkoutSessionState.Workout -> {
                startExercise()
            }

            WorkoutSessionState.Exercise -> {
                completeExercise()
            }

            WorkoutSessionState.Rest -> {
                completeRest()
            }
        }
    }

    /**
     * Runs for the last duration set by setWorkoutIntroDuration, setExerciseDuration or
     * setRestDuration, so one of them must be called first.
     */
    protected open fun startTimer() {
        startTimer(duration)
    }

    protected open fun startTimer(duration: Long) {
        timer.start(duration)
    }

    protected open fun pauseTimer() {
        timer.pause()
    }

    protected open fun resumeTimer() {
        timer.resume()
    }

    protected open fun stopTimer() {
        timer.stop()
    }

    protected open fun resetTimer() {
        timer.reset()
    }

    /**
     * Releases the shared timer when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        clearTimers()
    }

    // Stops and drops only this view model's timer; other screens' timers keep running.
    fun clearTimers() {
        timer.stop()
        Timer.Factory.timers.remove(timer)
    }

    fun getCurrentTime(): Long {
        return _currentTime
    }

    fun getRemainingTime(): Long {
        // For rep-based clips _duration is Long.MAX_VALUE, so the remaining time is very large.
        return _duration - _currentTime
    }

    fun getTotalTime(): Long {
        return _totalTime
    }

    // VideoSession
    inner class ClipItem(
        val value: WorkoutSessionEntryRelation,
        var cycle: Int = 1,
        var path: String = "${ASSET_URI}videos/"
    ) {
        /**
         * Stable string key derived from the entry id.
         */
        val key: String = value.entryId.toString()

        var set: Int by mutableStateOf(value.set)
        var superset: Int by mutableStateOf(value.superset)
        var isComplete: Boolean by mutableStateOf(value.completed)
        var isPlan: Boolean by mutableStateOf(value.planned)

        var reps: Int by mutableStateOf(value.reps)
        var weight: Float by mutableStateOf(value.weight)
        var distance: Float by mutableStateOf(value.distance)
        var time: Int by mutableStateOf(value.time)

        val name: String
            get() {
                return value.exercise.name
            }
        /**
         * Reads value.time, not the editable time copy, while hasTime reads the copy.
         */
        val duration: Long
            get() {
                return value.time.toLong() * 1000
            }
        val code: String?
            get() {
                return value.exercise.code
            }
        val uri: String
            get() {
                return "$path$code.mp4"
            }

        /**
         * Asset URIs are checked by opening and closing the asset stream, and any failure yields
         * false; other paths are checked as plain file paths.
         */
        fun exists(): Boolean {
            if (uri.startsWith(ASSET_URI)) {
                return runCatching { FitnessApplication.context.assets.open(uri.removePrefix(ASSET_URI)).close() }.isSuccess
            }
            return File(uri).exists()
        }

        /**
         * Updates both the UI state and the entry so that the history save sees the same
         * completion.
         */
        fun complete(isComplete: Boolean) {
            this.isComplete = isComplete
            value.completed = isComplete
        }

        fun hasTime(): Boolean {
            return time > 0
        }

        fun hasParameters(): Boolean {
            // True if any of reps, weight, distance or time is nonzero.
            return (reps != 0 || weight != 0F || distance != 0F || time != 0)
        }

        fun header(): String {
            // Example: cycle 2 with cycleCount 3 gives "2/3"; with a single cycle the header is
            // blank.
            if (cycleCount > 1) {
                return "$cycle/${cycleCount}"
            }
            return ""
        }

        fun title(): String {
            return name
        }

        fun subtitle(): String {
            // Timed clips get a blank subtitle; others show the rep count and a localized label,
            // for example "12" followed by the Reps string.
            if (hasTime()) {
                return ""
            }
            return "${reps} ${AppData.resources.getString(R.string.Reps)}"
        }
    }

    inner class ExerciseEntries(
        val exercise: Exercise,
        val entries: List<WorkoutSessionEntryRelation>
    )

    /**
     * A superset value above 0 marks an exercise grouped into a superset.
     */
    data class ExerciseGroup(
        val exercise: Exercise?,
        var superset: Int
    ) {
        fun hasSuperset(): Boolean {
            return superset > 0
        }
    }

    /**
     * Each event is one-shot: an action sets it to triggered and the matching onConsumed method
     * resets it to consumed. If an event is triggered again before it is consumed, the field does
     * not change. playAudioEvent carries one or more URIs joined by "|".
     */
    data class VideoPlayerUiState(
        val isPlaying: Boolean,
        val clipIndex: Int,
        val nextClipEvent: StateEvent = consumed,
        val startWorkoutEvent: StateEvent = consumed,
        val completeWorkoutEvent: StateEvent = consumed,
        val startExerciseEvent: StateEvent = consumed,
        val repeatExerciseEvent: StateEvent = consumed,
        val completeExerciseEvent: StateEvent = consumed,
        val startRestEvent: StateEvent = consumed,
        val repeatRestEvent: StateEvent = consumed,
        val completeRestEvent: StateEvent = consumed,
        val playAudioEvent: StateEventWithContent<String> = consumed()
    )

    fun startWorkout() {
        /**
         * The flag makes repeat calls do nothing, so the intro runs once.
         */
        if (!_isWorkoutStarted) {
            _isWorkoutStarted = true
            // Send event
            _uiState.update {
                it.copy(
                    isPlaying = it.isPlaying,
                    clipIndex = currentClipIndex,
                    startWorkoutEvent = triggered
                )
            }
            onWorkoutStart()
        }
    }

    /**
     * The 3500 ms intro gives halfTime 1750 and completeTime 0, since 3500 is not above 4000, so
     * no countdown cue plays. When the timer completes in the Workout state, the first exercise
     * starts.
     */
    protected open fun onWorkoutStart() {
        playAudio(getCommonUri("321 Go"))
        setWorkoutIntroDuration(3500)
        startTimer()
    }

    fun onConsumedStartWorkout() {
        // Consume event
        _uiState.update {
            it.copy(
                startWorkoutEvent = consumed
            )
        }
    }

    fun completeWorkout() {
        // Send event
        _uiState.update {
            it.copy(
                isPlaying = it.isPlaying,
                clipIndex = currentClipIndex,
                completeWorkoutEvent = triggered
            )
        }
        // Runs in order: send the event, remove the timer, collect stats, then the completion
        // hook; onWorkoutComplete then stops the already removed timer again.
        clearTimers()
        onGetStat()
        onWorkoutComplete()
    }

    protected open fun onWorkoutComplete() {
        stopTimer()
    }

    fun onConsumedCompleteWorkout() {
        // Consume event
        _uiState.update {
            it.copy(
                completeWorkoutEvent = consumed
            )
        }
    }

    /**
     * Separate from completeWorkout; this step saves history.
     */
    fun completeWorkoutSession() {
        onWorkoutSessionComplete()
    }

    protected open fun onWorkoutSessionComplete() {
        // Replaces today's history of this workout with the completed clips
        if (clipItems.any { it.isComplete }) {
            // Runs on viewModelScope, so clearing the view model cancels a save still in progress.
            // The delete runs before the insert so the day keeps only this run's completed clips.
            // When no clip is complete, nothing runs and earlier history for the day stays.
            viewModelScope.launch {
                val startDate = getStartOfDay(period)
                val endDate = getEndOfDay(period)
                dataSource.deleteWorkoutHistory(workoutId, startDate, endDate)
                val list = mutableListOf<WorkoutHistoryEntry>()
                clipItems.filter { it.isComplete }.forEachIndexed { _, clip ->
                    list.add(getEntry(clip.value))
                }
                dataSource.insertWorkoutHistory(*list.toTypedArray())
            }
        }
    }

    /**
     * Copies from the entry relation, not from the ClipItem state copies, so edits to a clip's
     * reps, weight, distance or time are saved only if they were written into value.
     */
    private fun getEntry(entryRelation: WorkoutSessionEntryRelation): WorkoutHistoryEntry {
        return WorkoutHistoryEntry(
            workoutId = entryRelation.workoutId,
            exerciseId = entryRelation.exerciseId,
            period = getStartOfDay(period),
            set = entryRelation.set,
            superset = entryRelation.superset,
            reps = entryRelation.reps,
            weight = entryRelation.weight,
            time = entryRelation.time,
            distance = entryRelation.distance
        )
    }

    private fun setWorkoutIntroDuration(duration: Long) {
        _duration = duration
        halfTime = _duration / 2
        completeTime = if (duration > 4000) duration - 4000 else 0
    }

    /**
     * Switches to Exercise and sends the event with the current index before the hook starts audio
     * and the timer.
     */
    fun startExercise() {
        _state = WorkoutSessionState.Exercise
        // Send event
        _uiState.update {
            it.copy(
                isPlaying = it.isPlaying,
                clipIndex = currentClipIndex,
                startExerciseEvent = triggered
            )
        }
        onExerciseStart()
    }

    /**
     * Builds a "|"-separated playlist: the exercise's audio, then for timed clips the spoken count
     * and "Seconds" when the duration matches one of the listed values, or for rep clips the count
     * and "Reps" for the listed rep numbers. Other values get only the exercise audio. Example: a
     * 30 s clip plays exercise/CODE.mp3, then common/30.mp3, then common/Seconds.mp3.
     */
    protected open fun onExerciseStart() {
        var audioUri = getExerciseUri(currentClip?.code ?: "")
        if (currentClip?.hasTime() == true) {
            setExerciseDuration(currentClip?.duration ?: 0)
            if (audioUri.isNotEmpty()) {
                when (_duration) {
                    10000.toLong() -> {
                        audioUri += "|" + getCommonUri("10") + "|" + getCommonUri("Seconds")
                    }

                    15000.toLong() -> {
                        audioUri += "|" + getCommonUri("15") + "|" + getCommonUri("Seconds")
                    }

                    20000.toLong() -> {
                        audioUri += "|" + getCommonUri("20") + "|" + getCommonUri("Seconds")
                    }

                    25000.toLong() -> {
                        audioUri += "|" + getCommonUri("25") + "|" + getCommonUri("Seconds")
                    }

                    30000.toLong() -> {
                        audioUri += "|" + getCommonUri("30") + "|" + getCommonUri("Seconds")
                    }

                    45000.toLong() -> {
                        audioUri += "|" + getCommonUri("45") + "|" + getCommonUri("Seconds")
                    }

                    50000.toLong() -> {
                        audioUri += "|" + getCommonUri("50") + "|" + getCommonUri("Seconds")
                    }

                    60000.toLong() -> {
                        audioUri += "|" + getCommonUri("60") + "|" + getCommonUri("Seconds")
                    }

                    90000.toLong() -> {
                        audioUri += "|" + getCommonUri("90") + "|" + getCommonUri("Seconds")
                    }

                    120000.toLong() -> {
                        audioUri += "|" + getCommonUri("120") + "|" + getCommonUri("Seconds")
                    }

                    240000.toLong() -> {
                        audioUri += "|" + getCommonUri("240") + "|" + getCommonUri("Seconds")
                    }

                    300000.toLong() -> {
                        audioUri += "|" + getCommonUri("300") + "|" + getCommonUri("Seconds")
                    }
                }
            }
        } else {
            // Rep-based clips get a Long.MAX_VALUE duration, so the halfway and countdown
            // positions lie far beyond any realistic tick and the exercise ends through
            // completeExercise.
            setExerciseDuration(Long.MAX_VALUE)
            if (audioUri.isNotEmpty()) {
                when (currentClip?.reps) {
                    1 -> {
                        audioUri += "|" + getCommonUri("1") + "|" + getCommonUri("Reps")
                    }

                    2 -> {
                        audioUri += "|" + getCommonUri("2") + "|" + getCommonUri("Reps")
                    }

                    3 -> {
                        audioUri += "|" + getCommonUri("3") + "|" + getCommonUri("Reps")
                    }

                    4 -> {
                        audioUri += "|" + getCommonUri("4") + "|" + getCommonUri("Reps")
                    }

                    5 -> {
                        audioUri += "|" + getCommonUri("5") + "|" + getCommonUri("Reps")
                    }

                    6 -> {
                        audioUri += "|" + getCommonUri("6") + "|" + getCommonUri("Reps")
                    }

                    7 -> {
                        audioUri += "|" + getCommonUri("7") + "|" + getCommonUri("Reps")
                    }

                    8 -> {
                        audioUri += "|" + getCommonUri("8") + "|" + getCommonUri("Reps")
                    }

                    9 -> {
                        audioUri += "|" + getCommonUri("9") + "|" + getCommonUri("Reps")
                    }

                    10 -> {
                        audioUri += "|" + getCommonUri("10") + "|" + getCommonUri("Reps")
                    }

                    12 -> {
                        audioUri += "|" + getCommonUri("12") + "|" + getCommonUri("Reps")
                    }

                    15 -> {
                        audioUri += "|" + getCommonUri("15") + "|" + getCommonUri("Reps")
                    }

                    18 -> {
                        audioUri += "|" + getCommonUri("18") + "|" + getCommonUri("Reps")
                    }

                    20 -> {
                        audioUri += "|" + getCommonUri("20") + "|" + getCommonUri("Reps")
                    }

                    25 -> {
                        audioUri += "|" + getCommonUri("25") + "|" + getCommonUri("Reps")
                    }

                    30 -> {
                        audioUri += "|" + getCommonUri("30") + "|" + getCommonUri("Reps")
                    }

                    45 -> {
                        audioUri += "|" + getCommonUri("45") + "|" + getCommonUri("Reps")
                    }
                }
            }
        }
        playAudio(audioUri)
        startTimer()
    }

    fun onConsumedStartExercise() {
        // Consume event
        _uiState.update {
            it.copy(
                startExerciseEvent = consumed
            )
        }
    }

    /**
     * Restarts the timer with the current duration, with no audio and no change of state.
     */
    fun repeatExercise() {
        // Send event
        _uiState.update {
            it.copy(
                isPlaying = it.isPlaying,
                clipIndex = currentClipIndex,
                repeatExerciseEvent = triggered
            )
        }
        onExerciseRepeat()
    }

    protected open fun onExerciseRepeat() {
        startTimer()
    }

    fun onConsumedRepeatExercise() {
        // Consume event
        _uiState.update {
            it.copy(
                repeatExerciseEvent = consumed
            )
        }
    }

    fun pauseExercise() {
        onExercisePause()
    }

    protected open fun onExercisePause() {
        pauseTimer()
    }

    fun resumeExercise() {
        onExerciseResume()
    }

    protected open fun onExerciseResume() {
        resumeTimer()
    }

    /**
     * Advances without marking the clip complete and without rest. Example: with 3 clips at index
     * 2, the index becomes 3, is clamped back to 2, and the workout completes.
     */
    fun skipExercise() {
        currentClipIndex += 1
        if (isWorkoutComplete()) {
            currentClipIndex = clipsCount - 1
            completeWorkout()
        } else {
            startExercise()
        }
    }

    /**
     * halfTime moves 1 s earlier for an odd number of whole seconds: 30000 gives 15000, and 45000
     * gives 22500 - 1000 = 21500. completeTime falls 4 s before the end, for example 26000 for a
     * 30 s clip, and is 0 for durations of 4000 or less.
     */
    private fun setExerciseDuration(duration: Long) {
        _duration = duration
        halfTime = _duration / 2 - (_duration / 1000 % 2 * 1000)
        completeTime = if (duration > 4000) duration - 4000 else 0
    }

    /**
     * Marks the current clip complete before changeState advances the index.
     */
    fun completeExercise() {
        // Send event
        _uiState.update {
            it.copy(
                isPlaying = it.isPlaying,
                clipIndex = currentClipIndex,
                completeExerciseEvent = triggered
            )
        }
        currentClip?.complete(true)
        onExerciseComplete()
        changeState()
    }

    /**
     * From Exercise, the index advances and getRestTime checks the boundary between the finished
     * clip and the next one. From Rest, the index is not advanced, because it already moved when
     * the rest began.
     */
    private fun changeState() {
        when (state) {
            WorkoutSessionState.Workout -> {
                startExercise()
            }

            WorkoutSessionState.Exercise -> {
                currentClipIndex += 1
                if (isWorkoutComplete()) {
                    currentClipIndex = clipsCount - 1
                    completeWorkout()
                } else {
                    val restTime = getRestTime()
                    if (restTime > 0) {
                        startRest(restTime)
                    } else {
                        startExercise()
                    }
                }
            }

            WorkoutSessionState.Rest -> {
                if (isWorkoutComplete()) {
                    currentClipIndex = clipsCount - 1
                    completeWorkout()
                } else {
                    startExercise()
                }
            }
        }
    }

    /**
     * Later checks overwrite earlier ones, so the priority is cycle, then superset, then exercise,
     * then set, and only nonzero rests count. Example: with set 30 s, exercise 60 s and cycle 120
     * s, finishing the last clip of a cycle that also changes exercise gives 120000. If none
     * apply, the result is 0 and the next exercise starts at once.
     */
    protected open fun getRestTime(): Long {
        var restTime = 0L
        if (isSetComplete() && hasSetRestTime()) {
            restTime = setRestTime
        }
        if (isExerciseComplete() && hasExerciseRestTime()) {
            restTime = exerciseRestTime
        }
        if (isSupersetComplete() && hasSupersetRestTime()) {
            restTime = supersetRestTime
        }
        if (isCycleComplete() && hasCycleRestTime()) {
            restTime = cycleRestTime
        }

        return restTime
    }

    protected open fun onExerciseComplete() {
    }

    fun onConsumedCompleteExercise() {
        // Consume event
        _uiState.update {
            it.copy(
                completeExerciseEvent = consumed
            )
        }
    }

    /**
     * The default onRestStart does nothing, so no timer runs unless a subclass calls
     * setRestDuration and startTimer.
     */
    fun startRest(restTime: Long) {
        _state = WorkoutSessionState.Rest
        // Send event
        _uiState.update {
            it.copy(
                isPlaying = it.isPlaying,
                clipIndex = currentClipIndex,
                startRestEvent = triggered
            )
        }
        onRestStart(restTime)
    }

    fun onConsumedStartRest() {
        // Consume event
        _uiState.update {
            it.copy(
                startRestEvent = consumed
            )
        }
    }

    protected open fun onRestStart(restTime: Long) {
    }

    /**
     * The index already points at the upcoming clip, so "Next exercise" is followed by that clip's
     * audio; the timer restarts with the current duration.
     */
    fun repeatRest() {
        // Send event
        _uiState.update {
            it.copy(
                isPlaying = it.isPlaying,
                clipIndex = currentClipIndex,
                repeatRestEvent = triggered
            )
        }
        onRestRepeat()
    }

    protected open fun onRestRepeat() {
        playAudio(getCommonUri("Next exercise") + "|" + getExerciseUri(currentClip?.code ?: ""))
        startTimer()
    }

    fun onConsumedRepeatRest() {
        // Consume event
        _uiState.update {
            it.copy(
                repeatRestEvent = consumed
            )
        }
    }

    fun pauseRest() {
        pauseTimer()
    }

    fun resumeRest() {
        resumeTimer()
    }

    /**
     * Hook first, then changeState, which starts the clip the index already points to.
     */
    fun completeRest() {
        onRestComplete()
        changeState()
    }

    /**
     * For subclasses' onRestStart: 20000 gives halfTime 10000 and completeTime 16000, where "321
     * Go" plays.
     */
    protected fun setRestDuration(duration: Long) {
        _duration = duration
        halfTime = _duration / 2
        completeTime = if (duration > 4000) duration - 4000 else 0
    }

    /**
     * Same flow as completeRest but with a different hook; the state stays Rest until changeState
     * starts the exercise.
     */
    fun skipRest() {
        onRestSkip()
        changeState()
    }

    protected open fun onRestSkip() {}
    protected open fun onRestComplete() {}

    /**
     * Only the latest URI is kept: a second call before the UI consumes the event overwrites the
     * earlier one.
     */
    protected fun playAudio(uri: String) {
        // Send event
        _uiState.update {
            it.copy(
                isPlaying = it.isPlaying,
                clipIndex = currentClipIndex,
                playAudioEvent = triggered(uri)
            )
        }
    }

    fun onConsumedPlayAudio() {
        // Consume event
        _uiState.update {
            it.copy(
                playAudioEvent = consumed()
            )
        }
    }

    /**
     * Stats hook, called from completeWorkout after the timer is removed.
     */
    protected open fun onGetStat() {

    }

    suspend fun updateWorkoutBlockComplete(complete: Boolean) {
        userPreferencesRepository.updateWorkoutBlockComplete(complete)
    }

    /**
     * Adds a fixed 10 points toward the review threshold used by checkReview.
     */
    open suspend fun addBonusPoints() {
        userPreferencesRepository.addAppReviewBonusPoints(10)
    }

    /**
     * Start and end of the day bound the history range deleted before saving; the time of day is
     * dropped.
     */
    private fun getStartOfDay(period: LocalDateTime): LocalDateTime {
        return LocalDateTime.of(
            period.year,
            period.month,
            period.dayOfMonth,
            0,
            0,
            0
        )
    }

    private fun getEndOfDay(period: LocalDateTime): LocalDateTime {
        return LocalDateTime.of(
            period.year,
            period.month,
            period.dayOfMonth,
            23,
            59,
            59
        )
    }

    companion object {
        /**
         * Prefix that exists() strips to get an asset-relative path, and the default folder base
         * for clip videos.
         */
        private const val ASSET_URI = "file:///android_asset/"
    }
}
