/*
 * Holds the editable state of one workout for the UI: its record with exercises, its picture, and
 * a flat observable row list in which exercise rows are bracketed by start and end marker rows for
 * each superset. On creation it subscribes to the stored workout relation. Each emission replaces
 * the state, regroups the entries into rows, inserts markers, renumbers supersets and marks the
 * model ready. Edit handlers and item methods set isEdit, and onWorkoutEditComplete or
 * updateWorkoutExercises writes the workout and its flattened entries back through the data
 * source. It also tracks app-review bonus points from user preferences and downloads missing
 * exercise clips, reporting progress through downloadState.
 */
package com.wellalix.gyms.viewmodels

import android.graphics.Bitmap
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.FitnessApplication
import com.wellalix.gyms.components.move
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.DownloadState
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.GoogleStorageDataLoader
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.data.UserPreferencesRepository
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutDataSource
import com.wellalix.gyms.data.WorkoutExecution
import com.wellalix.gyms.data.WorkoutExercisesEntry
import com.wellalix.gyms.data.WorkoutExercisesEntryGroup
import com.wellalix.gyms.data.WorkoutExercisesEntryRelation
import com.wellalix.gyms.data.WorkoutHistoryEntry
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.data.WorkoutType
import java.io.File
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WorkoutViewModel(
    val dataSource: WorkoutDataSource,
    private val userPreferencesRepository: UserPreferencesRepository,
    var id: String,
) : ViewModel() {

    /**
     * Set by every field handler, by deleting an ExerciseItem and by moving a row.
     * onWorkoutEditComplete writes nothing while it is false, and addSuperset and addExercise
     * persist only when it is true.
     */
    var isEdit = false
    /**
     * Starting record for the state flow. An empty id is replaced by a random UUID, so workout.id,
     * not the id property, is the key used for lookup and for every saved entry.
     */
    val workout: Workout = Workout(
        id.ifEmpty { UUID.randomUUID().toString() },
        "",
        "",
        "",
        "",
        0,
        AppData.userSettings.gender,
        AppData.userSettings.level,
        null
    )

    private val _stateRelation: MutableStateFlow<WorkoutRelation> =
        MutableStateFlow(WorkoutRelation(workout))
    val stateRelation: StateFlow<WorkoutRelation>
        get() {
            return _stateRelation
        }

    private var _picture = MutableStateFlow(Workout.getDefaultPicture())
    val picture: StateFlow<Bitmap?>
        get() {
            return _picture
        }

    private var _items = mutableStateListOf<ExerciseItem>()
    val items: List<ExerciseItem>
        get() {
            return _items
        }

    /**
     * Built from workout.id at construction. The init block collects it, and a null emission
     * leaves the default state but still marks the model ready.
     */
    val workoutRelation: Flow<WorkoutRelation?> = dataSource.getWorkoutRelation(workout.id)

    /**
     * Superset number given to exercises chosen next through selectExercise. 0 means no superset,
     * and addSuperset sets it to one past the highest number in the list.
     */
    var selectedSuperset: Int = 0
    private var selectedExercises: MutableList<Pair<Exercise, Int>> = mutableListOf()

    fun setSelectedExercises(list: MutableList<Pair<Exercise, Int>>) {
        selectedExercises = list
    }

    fun getSelectedExercises(): MutableList<Pair<Exercise, Int>> {
        // Only Item rows count, so marker rows never appear. Each pair is the row's exercise and
        // its current superset, which selectExercise compares against.
        return items.filter { it.itemType == ExerciseItemType.Item }.map { it.exercise to it.superset }.toMutableList() as MutableList<Pair<Exercise, Int>>
    }

    fun isVideoWorkout(): Boolean {
        return isVideoWorkout(stateRelation.value.workout)
    }

    val dataLoader: GoogleStorageDataLoader = GoogleStorageDataLoader(context = (FitnessApplication.context))

    private var _downloadState = MutableStateFlow<DownloadState>(DownloadState.None)
    val downloadState: StateFlow<DownloadState>
        get() {
            return _downloadState
        }

    /**
     * Holds UserPreferences(0) until the repository's first emission arrives through the collector
     * in init, so checkReview sees that placeholder before then.
     */
    private var _userPreferences: MutableStateFlow<UserPreferences> = MutableStateFlow(
        value = UserPreferences(0)
    )

    val userPreferences: StateFlow<UserPreferences>
        get() {
            return _userPreferences
        }

    /**
     * Becomes true after the first workout emission is handled, whether it was null or not.
     */
    private var _isReady = MutableStateFlow(false)

    fun isReady(): StateFlow<Boolean> {
        return _isReady
    }

    suspend fun addBonusPoints() {
        // Adds 2 points per call; checkReview compares the total against
        // AppData.bonusPointsToGetReview.
        userPreferencesRepository.addAppReviewBonusPoints(2)
    }

    suspend fun updateBonusPoints(bonusPoints: Int) {
        userPreferencesRepository.updateAppReviewBonusPoints(bonusPoints)
    }

    /**
     * Both checks must hold. Dividing the elapsed milliseconds by 86400000, one day, with integer
     * division rounds down to whole days: a request made 3.5 days ago counts as 3, so with
     * daysCountToGetReview at 3 it passes, but at 2.9 days it does not.
     */
    fun checkReview(): Boolean {
        // проверить бонусные очки
        // и определить время последнего запроса

        if (userPreferences.value.appReviewBonusPoints >= AppData.bonusPointsToGetReview
            // проверить время, прошедшее с последнего запроса
            && (System.currentTimeMillis() - userPreferences.value.appReviewRequestTime) / 86400000 >= AppData.daysCountToGetReview
        )
            return true

        return false
    }

    fun onNameEditComplete(name: String) {
        // Each handler replaces the whole relation with a copy holding the new field, because a
        // StateFlow emits only when the assigned value differs from the current one; changing the
        // workout in place would not notify collectors.
        _stateRelation.value = _stateRelation.value.copy(
            workout = _stateRelation.value.workout.copy(name = name)
        )
        isEdit = true
    }

    fun onDescriptionEditComplete(description: String) {
        _stateRelation.value = _stateRelation.value.copy(
            workout = _stateRelation.value.workout.copy(description = description)
        )
        isEdit = true
    }

    fun onWorkoutTypeEditComplete(workoutType: WorkoutType) {
        _stateRelation.value = _stateRelation.value.copy(
            workout = _stateRelation.value.workout.copy(workoutType = workoutType)
        )
        isEdit = true
    }

    fun onWorkoutExecutionEditComplete(workoutExecution: WorkoutExecution) {
        _stateRelation.value = _stateRelation.value.copy(
            workout = _stateRelation.value.workout.copy(workoutExecution = workoutExecution)
        )
        isEdit = true
    }

    fun onWorkoutExerciseRestTimeEditComplete(exerciseRestTime: Int) {
        _stateRelation.value = _stateRelation.value.copy(
            workout = _stateRelation.value.workout.copy(exerciseRestTime = exerciseRestTime)
        )
        isEdit = true
    }

    fun onWorkoutSetRestTimeEditComplete(setRestTime: Int) {
        _stateRelation.value = _stateRelation.value.copy(
            workout = _stateRelation.value.workout.copy(setRestTime = setRestTime)
        )
        isEdit = true
    }

    fun onWorkoutSupersetRestTimeEditComplete(supersetRestTime: Int) {
        _stateRelation.value = _stateRelation.value.copy(
            workout = _stateRelation.value.workout.copy(supersetRestTime = supersetRestTime)
        )
        isEdit = true
    }

    fun onWorkoutCircuitRestTimeEditComplete(circuitRestTime: Int) {
        _stateRelation.value = _stateRelation.value.copy(
            workout = _stateRelation.value.workout.copy(circuitRestTime = circuitRestTime)
        )
        isEdit = true
    }

    fun onWorkoutCircuitAmountEditComplete(circuitAmount: Int) {
        _stateRelation.value = _stateRelation.value.copy(
            workout = _stateRelation.value.workout.copy(circuitAmount = circuitAmount)
        )
        isEdit = true
    }

    suspend fun onWorkoutEditComplete() {
        // Nothing is written unless some handler set isEdit. The workout row is inserted first,
        // then updateWorkoutExercises writes the exercise entries taken from the current rows.
        if (!isEdit)
            return
        dataSource.insertWorkout(_stateRelation.value.workout)
        updateWorkoutExercises()
    }

    fun addPicture(picture: Bitmap) {
        viewModelScope.launch {
            // Stores the bitmap against the workout currently in the state flow. The picture flow
            // is not updated here; getPicture does that.
            dataSource.addPicture(workout = stateRelation.value.workout, picture = picture)
        }
    }

    fun getPicture() {
        viewModelScope.launch {

            // Collects for as long as viewModelScope lives, pushing each bitmap the data source
            // emits into the picture flow.
            dataSource.getPicture(stateRelation.value.workout).collect() {
                _picture.value = it
            }
        }
    }

    fun getPictureByCode(): Bitmap? {
        // An attached picture wins. Otherwise the bitmap is looked up from the workout code,
        // optional code and group code, with an empty group code when the relation has no group.
        if (stateRelation.value.pictures.size > 0) {
            return stateRelation.value.pictures.first().picture
        }
        return Workout.getPictureByCode(
            stateRelation.value.workout.code,
            stateRelation.value.workout.optionalCode,
            stateRelation.value.group?.code ?: ""
        )
    }

    suspend fun updateWorkoutExercises() {
        // Flattens every row's entries into plain entries under the current workout id. Marker
        // rows have no entries and add nothing, while rows flagged for deletion but not yet
        // removed are still included.
        val entries = mutableListOf<WorkoutExercisesEntry>()
        _items.forEach { item ->
            item.entries.forEach { e ->
                val entry = WorkoutExercisesEntry(
                    workoutId = stateRelation.value.workout.id,
                    exerciseId = e.exerciseId,
                    set = e.set,
                    reps = e.reps,
                    superset = e.superset,
                    weight = e.weight,
                    time = e.time,
                    distance = e.distance
                )
                entries.add(entry)
            }
        }
        // Writes the workout with the rebuilt exercise list in place of its old one.
        dataSource.updateWorkout(
            _stateRelation.value.workout.copy(
                exercises = entries
            ),
        )
    }

    fun saveHistory(period: LocalDateTime) {
        viewModelScope.launch {

            // Every entry is stamped with the same period cut to midnight, so 14:35 on some day
            // becomes 00:00 of that day. All entries go to the data source in one vararg call.
            val entries = mutableListOf<WorkoutHistoryEntry>()
            _items.forEach { item ->
                item.entries.forEach { e ->
                    val entry = WorkoutHistoryEntry(
                        workoutId = stateRelation.value.workout.id,
                        exerciseId = e.exerciseId,
                        period = getStartOfDay(period),
                        set = e.set,
                        reps = e.reps,
                        superset = e.superset,
                        weight = e.weight,
                        time = e.time,
                        distance = e.distance
                    )
                    entries.add(entry)
                }
            }
            dataSource.insertWorkoutHistory(*entries.toTypedArray())
        }
    }

    private fun getStartOfDay(period: LocalDateTime): LocalDateTime {
        return LocalDateTime.of(period.year, period.month, period.dayOfMonth, 0, 0, 0)
    }

    private fun getEndOfDay(period: LocalDateTime): LocalDateTime {
        return LocalDateTime.of(period.year, period.month, period.dayOfMonth, 23, 59, 59)
    }

    fun clearHistory() {
        viewModelScope.launch {
            dataSource.clearHistory()
        }
    }

    fun checkAndDownloadClips() {
        viewModelScope.launch(Dispatchers.IO) {
            // getClipsToDownload returns the list cached by init when it is non-empty, and
            // otherwise rechecks the files on disk. The whole job runs on the IO dispatcher
            // because the file checks and downloads block.
            val clipsToDownload = getClipsToDownload()

            // если все файлы скачаны - статус NONE
            if (clipsToDownload.isEmpty()) {
                // None when nothing is missing; otherwise the state becomes Started before the
                // first download.
                _downloadState.value = DownloadState.None
            } else {
                // если есть недокачанные - статус Started
                _downloadState.value = DownloadState.Started
                // начать качать
                clipsToDownload.forEach {
                    // A failure in one clip sets Error, but the loop goes on with the rest.
                    // Completed is set afterwards only when no clip failed, so a single error
                    // leaves the state at Error.
                    try {
                        dataLoader.download("videos/exercises/$it.mp4")
                    } catch (e: Exception) {
                        // поставить статус Error
                        _downloadState.value = DownloadState.Error
                    }
                }

                // выставить статус Completed
                if (_downloadState.value != DownloadState.Error) _downloadState.value = DownloadState.Completed
            }
        }
    }

    /**
     * Interval and IntervalCombined executions count as video workouts; the no-argument overload
     * applies this to the workout in the state flow.
     */
    fun isVideoWorkout(workout: Workout): Boolean {
        return workout.workoutExecution == WorkoutExecution.Interval
                || workout.workoutExecution == WorkoutExecution.IntervalCombined
    }

    suspend fun updateWorkoutBlockComplete(complete: Boolean) {
        userPreferencesRepository.updateWorkoutBlockComplete(complete)
    }

    /**
     * Wraps a chosen exercise in one row with a single entry: set 1, zero reps, weight, time and
     * distance, and the group's superset. A null exercise gives an empty exercise id.
     */
    fun addItem(group: ExerciseGroup) {
        addItem(
            ExerciseEntries(
                group,
                listOf(
                    WorkoutExercisesEntryRelation(
                        workoutId = stateRelation.value.workout.id,
                        exerciseId = group.exercise?.id ?: "",
                        exercise = group.exercise,
                        set = 1,
                        superset = group.superset,
                        reps = 0,
                        weight = 0f,
                        time = 0,
                        distance = 0f
                    )
                )
            )
        )
    }

    fun addItem(item: ExerciseEntries) {
        // New rows start visible and not deleted, and go to the end of the list. Markers are not
        // refreshed here; callers run addSupersetItems afterwards when needed.
        _items.add(
            ExerciseItem(
                visible = MutableTransitionState(true),
                isDelete = false,
                value = item
            )
        )
    }

    fun addSupersetItems() {
        // Old markers are dropped first so repeated calls never stack them, then each run is
        // bracketed again.
        _items.removeAll { it.itemType != ExerciseItemType.Item }

        // The iterator inserts at its cursor. After next() the cursor is past the row, so
        // previous() steps back to put the start marker before the row, and next() steps over the
        // row again before the end marker goes in after it. Supersets [0,1,1,2,0] become [0,
        // Start1, 1, 1, End1, Start2, 2, End2, 0]. The checks look at live neighbours, and markers
        // carry their superset number, so an End marker just before a new run still compares as a
        // different number.
        _items.listIterator().apply {
            while (hasNext()) {
                val item = next()
                if (isStartSupersetItem(item)) {
                    previous()
                    add(
                        ExerciseItem(
                            visible = MutableTransitionState(true),
                            isDelete = false,
                            value = null,
                            itemType = ExerciseItemType.StartSuperset,
                            _superset = item.superset
                        )
                    )
                    next()
                }
                if (isEndSupersetItem(item)) {
                    add(
                        ExerciseItem(
                            visible = MutableTransitionState(true),
                            isDelete = false,
                            value = null,
                            itemType = ExerciseItemType.EndSuperset,
                            _superset = item.superset
                        )
                    )
                }
            }
        }
    }

    fun renumberSupersetItems() {
        // Gives supersets consecutive numbers from 1 in list order, markers included. The counter
        // rises each time a row's superset differs from the last nonzero number seen. For [Start3,
        // 3, 3, End3, 0, Start7, 7, End7] the numbers become 1, 1, 1, 1, 0, 2, 2, 2. Comparison
        // uses the original numbers held in superset, so the rewritten values never confuse it.
        var superset = 0
        var count = 0
        _items.listIterator().apply {
            while (hasNext()) {
                val item = next()
                if (item.hasSuperset() && superset != item.superset) {
                    superset = item.superset
                    count++
                }
                if (item.hasSuperset())
                    item.superset = count
            }
        }
    }

    /**
     * A row opens a superset when it has one and is either first or follows a row with a different
     * number. ExerciseItem does not override equals, so indexOf finds the row by identity.
     */
    fun isStartSupersetItem(item: ExerciseItem): Boolean {
        val index = _items.indexOf(item);
        return item.hasSuperset() && (index == 0 || item.superset != _items[index - 1].superset)
    }

    /**
     * Mirror of the start check: the row closes a superset when it is last or its successor has a
     * different number.
     */
    fun isEndSupersetItem(item: ExerciseItem): Boolean {
        val index = _items.indexOf(item);
        return item.hasSuperset() && (index == _items.lastIndex || item.superset != _items[index + 1].superset)
    }

    /**
     * An End marker is shown only when it closes the list or the next row has no superset. An End
     * marker followed directly by the next superset's Start marker returns false.
     */
    fun isVisibleEndSuperset(item: ExerciseItem): Boolean {
        val index = _items.indexOf(item);
        return item.itemType == ExerciseItemType.EndSuperset && (index == _items.lastIndex || (item.superset != _items[index + 1].superset && _items[index + 1].superset == 0))
    }

    fun removeItem(exercise: Exercise) {
        // Removes every row of that exercise, whatever its superset. Markers have a null exercise
        // and stay.
        _items.removeAll { it.exercise == exercise }
    }

    fun deleteItem(item: Item<Pair<WorkoutExercisesEntryGroup, List<WorkoutExercisesEntryRelation>>>) {
        // Only flags the row and starts its hide animation. Unlike the ExerciseItem overload, it
        // does not set isEdit.
        item.delete()
    }

    fun deleteItem(item: ExerciseItem) {
        // The row stays in the list, flagged and animating out, until deleteItemComplete removes
        // all flagged rows and rebuilds the markers.
        item.delete()
        isEdit = true
    }

    fun moveItem(fromIndex: Int, toIndex: Int) {
        // Out-of-range indices are ignored without error. After the move, the row takes the
        // superset of the row now above it, so dragging into a run joins that superset.
        if (fromIndex >= 0 && fromIndex < _items.size && toIndex >= 0 && toIndex < _items.size) {
            _items.move(fromIndex, toIndex)
            changeItemSuperset(toIndex)
            isEdit = true
        }
    }

    fun dragEnd(fromIndex: Int, toIndex: Int) {
        addSupersetItems()
        // The indices are not used. Markers are rebuilt once, from the final order, when the drag
        // ends rather than on each moveItem step, and supersets are then renumbered from 1.
        renumberSupersetItems()
    }

    fun deleteItemComplete() {
        _items.removeAll { it.isDelete }
        addSupersetItems()
        renumberSupersetItems()
    }

    /**
     * The row above decides: a Start marker or an exercise row passes on its number, while an End
     * marker or index 0 gives 0. A row dropped just after Start2 gets 2, and one dropped after
     * End2 gets 0. Both the row and each of its entries are updated, so the saved entries carry
     * the new number.
     */
    fun changeItemSuperset(itemIndex: Int) {
        val item = _items.get(itemIndex)
        var value = 0
        if (itemIndex > 0) {
            _items.get(itemIndex - 1).let {
                if (it.itemType != ExerciseItemType.EndSuperset)
                    value = it.superset
            }
        }
        if (item.superset == value) {
            return
        }
        item.superset = value
        item.entries.forEach {
            it.superset = value
        }
    }

    suspend fun selectExercise(exercise: Pair<Exercise, Int>) {
        // Selecting toggles. A pair not yet present, with the same exercise and superset, becomes
        // a new row in selectedSuperset and the markers are rebuilt; otherwise all rows of that
        // exercise are removed. Either way the entries are saved at once.
        if (getSelectedExercises().indexOf(exercise) < 0) {
            addItem(
                ExerciseGroup(
                    exercise = exercise.first,
                    selectedSuperset
                )
            )
            addSupersetItems()
        } else {
            removeItem(exercise.first)
        }
        updateWorkoutExercises()
    }

    fun addSuperset() {
        // One past the highest number in use: rows with 0, 1 and 2 give 3, and an empty list gives
        // 1.
        selectedSuperset = (_items.maxOfOrNull { it.superset } ?: 0) + 1
        if (isEdit)
            viewModelScope.launch {
                updateWorkoutExercises()
            }
    }

    fun addExercise() {
        // Later selections go in without a superset.
        selectedSuperset = 0
        if (isEdit)
            viewModelScope.launch {
                updateWorkoutExercises()
            }
    }

    fun hasSuperset(item: Item<Pair<WorkoutExercisesEntryGroup, List<WorkoutExercisesEntryRelation>>>): Boolean {
        // Reads the group's superset from the pair; a null group counts as having no superset and
        // number 0.
        return item.value.first?.hasSuperset() ?: false
    }

    fun superset(item: Item<Pair<WorkoutExercisesEntryGroup, List<WorkoutExercisesEntryRelation>>>): Int {
        return item.value.first?.superset ?: 0
    }

    /**
     * Equality covers only exercise and superset, because _picture sits in the class body. The
     * init block relies on this to merge entries of the same exercise and superset into one group.
     */
    data class ExerciseGroup(
        val exercise: Exercise?,
        var superset: Int
    ) {
        var _picture = MutableStateFlow<Bitmap?>(null)
        val picture: StateFlow<Bitmap?>
            get() {
                return _picture
            }

        fun hasSuperset(): Boolean {
            return superset > 0
        }
    }

    inner class ExerciseEntries(
        val exerciseGroup: ExerciseGroup,
        val entries: List<WorkoutExercisesEntryRelation>
    ) {
    }


    /**
     * One row of the list. An exercise row wraps ExerciseEntries, while a marker row has a null
     * value and keeps its own superset number in _superset. superset reads and writes the group
     * when there is one, so changing it on an exercise row changes that row's ExerciseGroup.
     */
    inner class ExerciseItem(
        val visible: MutableTransitionState<Boolean>,
        var isDelete: Boolean,
        val value: ExerciseEntries?,
        val itemType: ExerciseItemType = ExerciseItemType.Item,
        private var _superset: Int = 0,
    ) {

        /**
         * Fallback preview bitmap taken from the exercise code; marker rows pass an empty code.
         * picture prefers the group's flow whenever the row has a value.
         */
        var _picture: MutableStateFlow<Bitmap?> =
            MutableStateFlow(Exercise.getPictureByCode(exercise?.code ?: "", "preview"))

        val exercise: Exercise?
            get() {
                return value?.exerciseGroup?.exercise
            }

        val entries: List<WorkoutExercisesEntryRelation>
            get() {
                return value?.entries ?: emptyList()
            }

        var superset: Int
            get() {
                return value?.exerciseGroup?.superset ?: _superset
            }
            set(value) {
                if (this.value != null) {
                    this.value.exerciseGroup.superset = value
                } else {
                    _superset = value
                }
            }

        val picture: StateFlow<Bitmap?>
            get() {
                if (value != null) {
                    return value.exerciseGroup.picture
                }
                return _picture
            }


        fun delete() {
            // visible drives the exit animation; deleteItemComplete removes flagged rows later.
            isDelete = true
            visible.targetState = false
        }

        fun hasSuperset(): Boolean {
            return superset > 0
        }
    }

    enum class ExerciseItemType {
        StartSuperset,
        Item,
        EndSuperset
    }

    /**
     * Generic row with the same delete flag and animation state as ExerciseItem, used by the Item
     * overloads.
     */
    inner class Item<T>(
        val visible: MutableTransitionState<Boolean>,
        var isDelete: Boolean,
        val value: T
    ) {

        fun delete() {
            isDelete = true
            visible.targetState = false;
        }
    }

    /**
     * Returns the list cached by init when it is non-empty. Otherwise it collects the distinct
     * non-empty exercise codes and keeps those whose .mp4 file is missing under
     * filesDir/videos/exercises.
     */
    fun getClipsToDownload(): List<String> {
        if (_clipsToDownload.isNotEmpty()) {
            return _clipsToDownload;
        }
        val path =
            (FitnessApplication.context).filesDir.path + "/" + "videos/exercises" + "/"
        val clipsToDownload =
            stateRelation.value.exercises
                .filter { (it.exercise?.code ?: "").isNotEmpty() }
                .groupBy { it.exercise?.code }
                .keys
                .filterNotNull()
                .filter {
                    !File(path + it + ".mp4").exists()
                }
        return clipsToDownload
    }

    fun getChangedClipsToDownload(): List<String> {
        // groupBy on the code followed by keys yields each code once, so entries with codes a, a,
        // b give [a, b]. The dataLoader decides whether each local file counts as present.
        val clipsToDownload =
            stateRelation.value.exercises
                .filter { (it.exercise?.code ?: "").isNotEmpty() }
                .groupBy { it.exercise?.code }
                .keys
                .filterNotNull()
                .filter {
                    !dataLoader.checkLocalFile("videos/exercises/$it.mp4")
                }
        return clipsToDownload
    }

    /**
     * Filled on the IO dispatcher after each workout emission. Until then it is empty, and
     * getClipsToDownload checks the files itself.
     */
    private var _clipsToDownload = listOf<String>()

    init {
        viewModelScope.launch {
            // Each emission rebuilds everything: the relation and picture are replaced and the
            // rows cleared. Entries are then grouped so that sets of the same exercise and
            // superset share one row, and markers are inserted and numbers renumbered before ready
            // is set.
            workoutRelation.collect {
                if (it != null) {
                    _stateRelation.value = it
                    _picture.value = it.getPicture()
                    _items.clear()
                    val entriesMap = mutableMapOf<ExerciseGroup, MutableList<WorkoutExercisesEntryRelation>>()
                    it.exercises.forEach {
                        val group =
                            ExerciseGroup(
                                it.exercise,
                                it.superset
                            )
                        group._picture.value = it.getPicture()
                        // getOrPut keys on the new group's equality, so a later entry with the
                        // same exercise and superset is appended to the first group's list. That
                        // first group's picture is the one kept.
                        entriesMap.getOrPut(group) { mutableListOf() }.add(it)
                    }
                    entriesMap.map { addItem(ExerciseEntries(it.key, it.value)) }
                    addSupersetItems()
                    renumberSupersetItems()
                    _isReady.value = true

                    launch(Dispatchers.IO) {
                        // The clip check runs in a child coroutine off the main thread, so ready
                        // can be set before the cache is filled.
                        _clipsToDownload = getChangedClipsToDownload()
                    }
                } else {
                    _isReady.value = true
                }

            }
        }

        viewModelScope.launch {
            // Mirrors repository preferences into the local flow used by checkReview and the UI.
            userPreferencesRepository.userPreferences.collect {
                _userPreferences.value = it
            }
        }
    }

    fun editItem(item: Item<Pair<Exercise, List<WorkoutExercisesEntryRelation>>>) {

    }
}
