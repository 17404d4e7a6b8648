/*
 * Loads one workout's session entries for a selected day, groups them into exercises and swipe
 * pages for a Compose screen, and records per-set edits and completion. The init block starts a
 * collector on the data source's session flow for the current period. Each emission rebuilds
 * ExerciseItem objects holding Item rows, then PageItem groups keyed by superset, and then
 * attaches frequently used suggestions. UI edits go through ExerciseItem, which updates both the
 * Compose state and the underlying WorkoutSessionEntryRelation and sets isEdit.
 * onWorkoutSessionComplete reads that flag and rewrites the day's history from completed sets, and
 * selectPeriod swaps the day and restarts the collector.
 */
package com.wellalix.gyms.viewmodels

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.format.DateUtils
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.FitnessApplication
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.DownloadState
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.data.ExerciseSuggestion
import com.wellalix.gyms.data.GoogleStorageDataLoader
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.data.UserPreferencesRepository
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutDataSource
import com.wellalix.gyms.data.WorkoutHistoryEntry
import com.wellalix.gyms.data.WorkoutSessionEntryRelation
import java.time.LocalDateTime
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The constructor needs an "id" entry in the saved state. Exercise and set lists are Compose
 * snapshot lists, so the screen recomposes when getWorkoutSession or the edit methods change them.
 */
@SuppressLint("MutableCollectionMutableState")
class WorkoutSessionViewModel(savedStateHandle: SavedStateHandle, val dataSource: WorkoutDataSource, private val userPreferencesRepository: UserPreferencesRepository) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException when the saved state has no "id", so the view
     * model cannot be built without a workout id.
     */
    private val workoutId: String = checkNotNull(savedStateHandle["id"])
    /**
     * Built from the user settings with a random id. getWorkoutSession overwrites it with the
     * workout of the first loaded entry, and addItem attaches whichever instance is current at
     * that moment to each new set.
     */
    var workout = Workout(id = UUID.randomUUID().toString(), name = "", description = "", option = null, gender = AppData.userSettings.gender, level = AppData.userSettings.level)
    /**
     * Cleared and refilled on every emission of the session flow, so ExerciseItem objects do not
     * survive a reload.
     */
    private var _items = mutableStateListOf<ExerciseItem>()
    private var _pages = mutableStateListOf<PageItem>()
    /**
     * Kept so that a new call to getWorkoutSession can cancel the previous collector before
     * starting another.
     */
    private var sessionJob: Job? = null
    /**
     * Holds UserPreferences(0) until the repository's first emission, so checkReview can see these
     * values if it is called early.
     */
    private var _userPreferences: MutableStateFlow<UserPreferences> = MutableStateFlow(UserPreferences(0))
    val userPreferences: StateFlow<UserPreferences> get() = _userPreferences
    /**
     * Only the date part is used: getStartOfDay and getEndOfDay turn it into the window passed to
     * the data source and to the history delete.
     */
    var period: LocalDateTime = LocalDateTime.now()
    val workoutSessionList: MutableList<WorkoutSessionEntryRelation> = mutableListOf()
    var time by mutableStateOf(0L)
    var duration by mutableStateOf("00:00")
    /**
     * Filled by getStat as the sum of completed set times multiplied by 1000.
     */
    var cardioTime by mutableStateOf(0L)
    var exerciseCount by mutableStateOf(0)
    var isTimerRunning = false
    private var _downloadState: MutableStateFlow<DownloadState> = MutableStateFlow(DownloadState.None)
    val downloadState: StateFlow<DownloadState> get() = _downloadState
    val dataLoader = GoogleStorageDataLoader(FitnessApplication.context)

    /**
     * Passes false because the lists are still empty. The preferences collector runs for the whole
     * lifetime of viewModelScope.
     */
    init {
        getWorkoutSession(false)
        viewModelScope.launch {
            userPreferencesRepository.userPreferences.collect {
                _userPreferences.value = it
            }
        }
    }

    /**
     * Exposes the same list instance as _items, so readers see later clears and additions.
     */
    val items: List<ExerciseItem> get() { return _items }

    /**
     * One exercise in the session together with its sets. It is an inner class so addItem can
     * reach workoutId and the outer workout. After init, completeItem and deleteItemComplete, the
     * list normally ends with an incomplete set ready for input.
     */
    inner class ExerciseItem(
        val visible: MutableTransitionState<Boolean>,
        val items: MutableList<Item> = mutableStateListOf(),
        val value: Exercise,
        val superset: Int = 0,
        var isEdit: Boolean = false
        ) {
        /**
         * Public and mutable so getWorkoutSession can copy the group's picture into it after
         * construction.
         */
        var _picture: MutableStateFlow<Bitmap?> = MutableStateFlow(null)
        val picture: StateFlow<Bitmap?> get() = _picture
        /**
         * Derived from the exercise id. A null id gives the string "null".
         */
        val key: String
        var frequentlyUsedSuggestions = listOf<ExerciseSuggestion>()

        /**
         * Guarantees an open row: with no sets, one is added; if the last loaded set is already
         * complete, a new set is appended after it.
         */
        init {
            if (!items.any()) {
                addItem()
            } else {
                val item = items.lastOrNull()
                if (item!= null && item.isComplete) {
                    addItem()
                }
            }

            key = value.id.toString()
        }

        /**
         * Writes the value into the set, marks the exercise edited, then ticks the set. If the set
         * was already complete, completeItem does nothing more; otherwise ticking the last set
         * appends a new empty one.
         */
        fun onRepsEditComplete (index: Int, editValue: Int) {
            val item = items[index]
            item.editReps(editValue)
            isEdit = true
            completeItem(item, true)
        }

        fun onWeightEditComplete (index: Int, editValue: Float) {
            val item = items[index]
            item.editWeight(editValue)
            isEdit = true
            completeItem(item, true)
        }

        fun onTimeEditComplete (index: Int, editValue: Int) {
            val item = items[index]
            item.editTime(editValue)
            isEdit = true
            completeItem(item, true)
        }

        fun onDistanceEditComplete (index: Int, editValue: Float) {
            val item = items[index]
            item.editDistance(editValue)
            isEdit = true
            completeItem(item, true)
        }

        /**
         * Only flags the set and starts its hide animation; the row stays in the list until
         * deleteItemComplete removes flagged sets.
         */
        fun deleteItem(item: Item) {
            item.delete()
            isEdit = true
        }

        /**
         * Toggles completion and always marks the exercise edited, so finishing the session
         * rewrites history even if the toggle is undone.
         */
        fun selectItem(item: Item) {
            isEdit = true
            completeItem(item, !item.isComplete)
        }

        @SuppressLint("MutableCollectionMutableState")
        private fun completeItem (item: Item, complete: Boolean) {
            if (item.isComplete != complete) {
                item.complete(complete)
                if (item.isComplete) {
                    val lastItem = items.lastOrNull()
                    if (lastItem != null && lastItem.isComplete) {
                        addItem()
                    }
                } else {
                    items.filter { !it.isPlan && !it.isComplete }.forEach {
                        deleteItem(it)
                    }
                }
            }
        }

        /**
         * Removes flagged sets and renumbers the rest from 1 in both the state and the relation.
         * For example, deleting set 2 of 3 leaves sets numbered 1 and 2. It then restores the
         * trailing open row using the same rule as init.
         */
        fun deleteItemComplete () {
            items.removeAll { it.isDelete }
            items.forEachIndexed { index, item ->
                item.set = index + 1
                item.value.set = index + 1
            }
            if (!items.any()) {
                addItem()
            } else {
                val item = items.lastOrNull()
                if (item!= null && item.isComplete) {
                    addItem()
                }
            }
        }

        @SuppressLint("MutableCollectionMutableState")
        private fun addItem() {
            val itemToAdd = Item(
                value = WorkoutSessionEntryRelation(
                    entryId = 0L,
                    workoutId = workoutId,
                    exerciseId = value.id ?: "",
                    workout = this@WorkoutSessionViewModel.workout,
                    exercise = value,
                    set = items.size + 1,
                    superset = superset,
                    reps = 0,
                    weight = 0f,
                    time = 0,
                    distance = 0f,
                    completed = false,
                    planned = false),
                isDelete = false,
                visible = MutableTransitionState(false).apply { targetState = true }
            )
            // Assigned after construction because defaultFocusableParameters reads the item's own
            // exercise.
            itemToAdd.focusableParameters = itemToAdd.defaultFocusableParameters()
            items.add(itemToAdd)
        }

        /**
         * True for the first set and for any set whose predecessor is complete. It is also true
         * for a set not in this exercise, because indexOf returns -1.
         */
        fun isCurrentItem (item: Item) : Boolean {
            val index = items.indexOf(item)
            return if (index > 0) {
                items[index - 1].isComplete
            } else {
                true
            }
        }

        /**
         * Each getter keeps only suggestions whose field is non-zero. The time getter formats
         * seconds with DateUtils.formatElapsedTime, so 90 becomes "01:30".
         */
        fun getFrequentlyUsedSuggestionsForReps(): List<String> {
            return frequentlyUsedSuggestions.filter { it.reps != 0 }.map { it.reps.toString() }
        }
        fun getFrequentlyUsedSuggestionsForWeight(): List<String> {
            return frequentlyUsedSuggestions.filter { it.weight != 0f }.map { it.weight.toString() }
        }
        fun getFrequentlyUsedSuggestionsForTime(): List<String> {
            return frequentlyUsedSuggestions.filter { it.time != 0 }.map { DateUtils.formatElapsedTime(it.time.toLong()) }
        }
        fun getFrequentlyUsedSuggestionsForDistance(): List<String> {
            return frequentlyUsedSuggestions.filter { it.distance != 0f }.map { it.distance.toString() }
        }
        fun getTrendingSuggestionsForReps(): List<String> {
            return this.getTrendingSuggestions(ExerciseParameter.Reps)
        }

        fun getTrendingSuggestionsForWeight(): List<String> {
            return this.getTrendingSuggestions(ExerciseParameter.Weight)
        }

        fun getTrendingSuggestionsForTime(): List<String> {
            return this.getTrendingSuggestions(ExerciseParameter.Time)
        }

        fun getTrendingSuggestionsForDistance(): List<String> {
            return this.getTrendingSuggestions(ExerciseParameter.Distance)
        }

        /**
         * Delegates with the exercise's type, which decides the weight list.
         */
        private fun getTrendingSuggestions(exerciseParameter: ExerciseParameter): List<String> {
            return this.getTrendingSuggestions(value.type, exerciseParameter)
        }
        /**
         * Skips values already present. Otherwise it adds a suggestion with only reps set and
         * re-sorts the whole list by reps. Entries made for other fields have reps 0, so they sort
         * first; the reps getter filters them out.
         */
        fun updateFrequentlyUsedSuggestionsForReps(reps: Int) {
            if (frequentlyUsedSuggestions.any { it.reps == reps }) return
            val frequentlyUsedSuggestionsToUpdate = frequentlyUsedSuggestions.toMutableList()
            frequentlyUsedSuggestionsToUpdate.add(ExerciseSuggestion(value.id, reps, 0f, 0, 0f))
            frequentlyUsedSuggestions = frequentlyUsedSuggestionsToUpdate.sortedBy { it.reps }
        }
        /**
         * Same rule for weight: the list ends up sorted by weight alone, and entries for other
         * fields (weight 0) sort first.
         */
        fun updateFrequentlyUsedSuggestionsForWeight(weight: Float) {
            if (frequentlyUsedSuggestions.any { it.weight == weight }) return
            val frequentlyUsedSuggestionsToUpdate = frequentlyUsedSuggestions.toMutableList()
            frequentlyUsedSuggestionsToUpdate.add(ExerciseSuggestion(value.id, 0, weight, 0, 0f))
            frequentlyUsedSuggestions =  frequentlyUsedSuggestionsToUpdate.sortedBy { it.weight }
        }
        /**
         * Same rule for time, which is stored as the raw Int that the time getter later formats.
         */
        fun updateFrequentlyUsedSuggestionsForTime(time: Int) {
            if (frequentlyUsedSuggestions.any { it.time == time }) return
            val frequentlyUsedSuggestionsToUpdate = frequentlyUsedSuggestions.toMutableList()
            frequentlyUsedSuggestionsToUpdate.add(ExerciseSuggestion(value.id, 0, 0f, time, 0f))
            frequentlyUsedSuggestions = frequentlyUsedSuggestionsToUpdate.sortedBy { it.time }
        }
        /**
         * Same rule for distance; the order now follows distance only, whatever field the previous
         * update sorted by.
         */
        fun updateFrequentlyUsedSuggestionsForDistance(distance: Float) {
            if (frequentlyUsedSuggestions.any { it.distance == distance }) return
            val frequentlyUsedSuggestionsToUpdate = frequentlyUsedSuggestions.toMutableList()
            frequentlyUsedSuggestionsToUpdate.add(ExerciseSuggestion(value.id, 0, 0f, 0, distance))
            frequentlyUsedSuggestions = frequentlyUsedSuggestionsToUpdate.sortedBy { it.distance }
        }
        /**
         * Returns fixed value lists. Weight lists exist only for the exact types "Barbell" and
         * "Dumbbells" and depend on the unit from nationalWeight. Other types, as well as time and
         * distance, get an empty list.
         */
        private fun getTrendingSuggestions(typeOfExercise: String, exerciseParameter: ExerciseParameter): List<String> {
            return when (exerciseParameter) {
                ExerciseParameter.Reps -> listOf("6", "8", "10", "12", "15", "18", "20", "25", "30")
                ExerciseParameter.Weight -> {
                    if (typeOfExercise == "Barbell") {
                        if (this.nationalWeight() == "Kg") listOf("40", "45", "50", "55","60", "70", "80", "90", "100")
                        else listOf("95", "105", "115", "125", "135", "155", "175", "195", "225", "245")
                    } else if (typeOfExercise == "Dumbbells") {
                        if (this.nationalWeight() == "Kg") listOf("5", "6", "8", "10", "11", "12", "13", "14", "15", "16", "18", "20", "22", "24", "26", "28", "30")
                        else listOf("10", "11", "13", "15", "20", "25", "30", "35", "40", "45", "50", "55", "60", "65", "70")
                    } else {
                        listOf()
                    }
                }
                ExerciseParameter.Time -> listOf()
                ExerciseParameter.Distance -> listOf()
            }
        }
        /**
         * "Lbs" only when the default locale tag is exactly "en-US"; any other tag, "en-GB" for
         * example, gives "Kg".
         */
        private fun nationalWeight(): String {
            return if (Locale.getDefault().toLanguageTag() == "en-US") "Lbs" else "Kg"
        }
    }

    /**
     * One set row. Its fields copy the relation into Compose state, and each edit writes both
     * copies, so getEntry can build history straight from value.
     */
    class Item(
        val visible: MutableTransitionState<Boolean>,
        var isDelete: Boolean,
        var isEdit: Boolean = false,
        val value: WorkoutSessionEntryRelation,
        var focusableParameters: List<ExerciseParameter> = listOf()
    ) {
        val key: String = value.entryId.toString()
        /**
         * deleteItemComplete updates both this and value.set; superset and isPlan are only read
         * from the relation here.
         */
        var set by mutableStateOf(value.set)
        var superset by mutableStateOf(value.superset)
        var reps by mutableStateOf(value.reps)
        var weight by mutableStateOf(value.weight)
        var time by mutableStateOf(value.time)
        var distance by mutableStateOf(value.distance)
        var isComplete by mutableStateOf(value.completed)
        var isPlan by mutableStateOf(value.planned)

        fun delete() {
            isDelete = true
            visible.targetState = false
        }

        fun editReps(reps: Int) {
            isEdit = true
            this.reps = reps
            value.reps = reps
        }

        fun editWeight(weight: Float) {
            isEdit = true
            this.weight = weight
            value.weight = weight
        }

        fun editTime(time: Int) {
            isEdit = true
            this.time = time
            value.time = time
        }

        fun editDistance(distance: Float) {
            isEdit = true
            this.distance = distance
            value.distance = distance
        }

        fun complete(isComplete: Boolean) {
            this.isComplete = isComplete
            value.completed = isComplete
        }

        /**
         * True when any of the four metrics is non-zero.
         */
        fun hasParameters() = reps != 0 || weight != 0f || distance != 0f || time != 0
        /**
         * Keeps the first element of every parameter pair from the exercise whose second element
         * is positive.
         */
        fun defaultFocusableParameters() = value.exercise.getParameters().filter { it.second > 0 }.map { it.first }
        /**
         * focusableParameters is a read-only List var, so += builds a new list; holders of the old
         * list see no change. Duplicates are never added.
         */
        fun addFocusableParameter(parameter: ExerciseParameter) {
            if (!focusableParameters.contains(parameter)) {
                focusableParameters += parameter
            }
        }
        fun removeFocusableParameter(parameter: ExerciseParameter) {
            if (focusableParameters.contains(parameter)) {
                focusableParameters -= parameter
            }
        }
        /**
         * Returns the first parameter in list order that differs from the current one, not the one
         * after it. With [Reps, Weight, Time] and current Weight, the result is Reps. It returns
         * null when the list is empty or holds only the current parameter.
         */
        fun getNextFocusableParameter(currentParameter: ExerciseParameter): ExerciseParameter? {
            return focusableParameters.firstOrNull { it != currentParameter }
        }
        fun hasFocusableParameters() = focusableParameters.any()
    }

    /**
     * Takes its superset from the first exercise and is 0 when empty. getWorkoutSession fills each
     * page from exercises that share a page key.
     */
    inner class PageItem(val items: List<ExerciseItem>) {
        val superset: Int get() = if (items.any()) items[0].superset else 0
        fun hasSuperset() = superset > 0
    }

    /**
     * Only used through the getPageIndex overload for entry groups.
     */
    inner class ExerciseEntries(val exerciseGroup: ExerciseGroup, val entries: List<WorkoutSessionEntryRelation>)

    /**
     * As a data class, equality and hash come from exercise and superset only, so the picture does
     * not affect map lookups. Changing superset while a group is a map key would break getOrPut.
     */
    data class ExerciseGroup(val exercise: Exercise?, var superset: Int) {
        var _picture: MutableStateFlow<Bitmap?> = MutableStateFlow(null)
        val picture: StateFlow<Bitmap?> get() = _picture
        fun hasSuperset() = superset > 0
    }

    /**
     * Adds a fixed 10 points through the repository.
     */
    suspend fun addBonusPoints() {
        userPreferencesRepository.addAppReviewBonusPoints(10)
    }

    suspend fun updateBonusPoints(bonusPoints: Int) {
        userPreferencesRepository.updateAppReviewBonusPoints(bonusPoints)
    }

    /**
     * Needs both enough bonus points and enough whole days since the last review request. Integer
     * division by the milliseconds in a day turns 3.5 days into 3.
     */
    fun checkReview(): Boolean {
        return userPreferences.value.appReviewBonusPoints >= AppData.bonusPointsToGetReview && (System.currentTimeMillis() - userPreferences.value.appReviewRequestTime) / 86400000 >= AppData.daysCountToGetReview
    }

    suspend fun updateWorkoutBlockComplete(complete: Boolean) {
        userPreferencesRepository.updateWorkoutBlockComplete(complete)
    }

    val pages: List<PageItem> get() { return _pages }
    val pagesCount: Int get() = pages.size
    /**
     * A superset member maps to the index of the first element in its superset; any other element
     * maps to its own index, found with equals. With supersets [0, 2, 2, 0] the keys are 0, 1, 1,
     * 3, giving three pages.
     */
    fun getPageIndex (element: ExerciseEntries, collection: List<ExerciseEntries>): Int {
        return if (element.exerciseGroup.superset > 0) collection.indexOfFirst { it.exerciseGroup.superset == element.exerciseGroup.superset } else collection.indexOf(element)
    }
    fun getPageIndex (element: ExerciseItem, collection: List<ExerciseItem>): Int {
        return if (element.superset > 0) collection.indexOfFirst { it.superset == element.superset } else collection.indexOf(element)
    }

    /**
     * With the default true, the old day's exercises vanish immediately instead of staying visible
     * until the new flow emits. The window runs from 00:00:00 to 23:59:59 of period.
     */
    private fun getWorkoutSession(isClearItems: Boolean = true) {
        if (isClearItems) {
            _items.clear()
        }
        // The collector of the previous day is cancelled, so its emissions cannot refill the list.
        sessionJob?.cancel()
        sessionJob = viewModelScope.launch {
            dataSource.getWorkoutSession(workoutId, getStartOfDay(period), getEndOfDay(period)).collect {
                // Each emission (e.g. after the finish writes the day's history) replaces the list.
                _items.clear()
                if (it.any()){
                    // An empty day keeps the previous workout instance.
                    workout = it[0].workout
                }
                // mutableMapOf keeps insertion order, so exercises appear in the order of their
                // first entry. Entries with the same exercise and superset merge into one group.
                val exerciseGroup: MutableMap<ExerciseGroup, MutableList<WorkoutSessionEntryRelation>> = mutableMapOf()
                it.forEach { entry ->
                    val group = ExerciseGroup(entry.exercise, entry.superset)
                    // Only the key stored by the first entry of a group is kept, so the group's
                    // picture comes from that entry; later pictures are set on discarded objects.
                    group._picture.value = entry.getPicture()
                    val entries = exerciseGroup.getOrPut(group, { mutableListOf() })
                    entries.add(entry)
                }
                // Groups whose exercise is null are dropped here together with their entries. Each
                // ExerciseItem's init may append an open set to the loaded rows.
                val exercices = exerciseGroup.mapNotNull { (exerciseGroup, recordList) ->
                    exerciseGroup.exercise?.let { exercise ->
                        ExerciseItem(
                        visible = MutableTransitionState(false).apply { targetState = true },
                        items = recordList.map {
                            val item = Item(
                            value = it,
                            isDelete = false,
                            isEdit = false,
                            visible = MutableTransitionState(false).apply { targetState = true }
                            )
                            item.focusableParameters = item.defaultFocusableParameters()
                            item
                        }.toMutableStateList(),
                        value = exercise,
                        superset = exerciseGroup.superset).apply { _picture.value = exerciseGroup._picture.value }
                    }
                }

                exercices.forEach {
                    _items.add(it)
                }

                // Pages are rebuilt from the fresh items each time, in the order of each page's
                // first exercise.
                _pages.clear()
                val pageGroup: MutableMap<Int, MutableList<ExerciseItem>> = mutableMapOf()
                items.forEach { exerciseItem ->
                    val index = getPageIndex(exerciseItem, items)
                    val exerciseItems = pageGroup.getOrPut(index, { mutableListOf() })
                    exerciseItems.add(exerciseItem)
                }
                val pages = pageGroup.map {
                    PageItem(it.value.toMutableList())
                }
                pages.forEach {
                    _pages.add(it)
                }
                // A single lookup for all exercise ids, then each exercise keeps the suggestions
                // whose exerciseId matches its own id.
                val idList = items.map { it.value.id }
                val frequentlyUsedSuggestionList = dataSource.frequentlyUsedSuggestions(idList)
                items.forEach{
                    it.frequentlyUsedSuggestions = frequentlyUsedSuggestionList.filter{ suggestion ->  suggestion.exerciseId == it.value.id }
                }
            }
        }
    }

    /**
     * Copies the metrics and set numbers into a history row dated at the start of the current day;
     * completion and planned flags are not carried over.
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

    private fun getStartOfDay(period: LocalDateTime):LocalDateTime {
        return LocalDateTime.of(period.year, period.month, period.dayOfMonth, 0, 0, 0)
    }

    private fun getEndOfDay(period: LocalDateTime):LocalDateTime {
        return LocalDateTime.of(period.year, period.month, period.dayOfMonth, 23, 59, 59)
    }

    fun startTimer() {
        isTimerRunning = true
    }

    fun stopTimer() {
        isTimerRunning = false
    }

    /**
     * Splits time into hours and minutes, so 135 gives "02 : 15".
     */
    private fun setDuration() {
        val hours = time / 60
        val minutes = time % 60
        duration = "${hours.toString().padStart(2,'0')} : ${minutes.toString().padStart(2,'0')}"
    }

    /**
     * exerciseCount counts exercises with at least one completed set. cardioTime only sums
     * completed sets of exercises whose own time is positive: completed sets of 60 and 90 give
     * 150000.
     */
    fun getStat() {
        exerciseCount = 0
        cardioTime = 0
        this.items.forEach {
            if (it.items.any{item -> item.isComplete}) {
                exerciseCount +=  1
            }
        }
        this.items.filter{it.value.time > 0}
            .forEach {
                it.items.filter{item -> item.isComplete}.forEach { cardio ->
                cardioTime += cardio.time * 1000L
            }
            }
    }

    /**
     * Runs as a separate coroutine, so the call returns before the insert finishes.
     */
    fun updateHistory(entries: List<WorkoutHistoryEntry>) {
        viewModelScope.launch {
            dataSource.insertWorkoutHistory(*entries.toTypedArray())
        }
    }

    /**
     * The period must be set first because getWorkoutSession reads it to build the new window.
     */
    fun selectPeriod(period: LocalDateTime) {
        this.period = period
        this.getWorkoutSession()
    }

    /**
     * Without edits nothing is written. Otherwise the delete and insert run in order inside one
     * coroutine, so the new rows replace the day's previous ones rather than adding to them.
     */
    fun onWorkoutSessionComplete() {
        // Once any exercise was edited, today's history is rewritten from all completed sets
        if (this.items.any { it.isEdit }) {
            viewModelScope.launch {
                getStat()
                dataSource.deleteWorkoutHistory(workoutId, getStartOfDay(period), getEndOfDay(period))
                val todayHistory = mutableListOf<WorkoutHistoryEntry>()
                items.forEach { exercice ->
                    exercice.items.filter{it.isComplete}.forEach { todayHistory.add(getEntry(it.value)) }
                }
                dataSource.insertWorkoutHistory(*todayHistory.toTypedArray())
            }
        }
    }
}
