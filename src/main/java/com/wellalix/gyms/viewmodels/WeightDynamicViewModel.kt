/*
 * Drives a weight-progress screen from three state flows, the selected exercise and the begin and
 * end of a period, which exerciseHistory turns into one history query that is replaced whenever
 * any of them changes. The init block restores the saved exercise and period from preferences,
 * then keeps rebuilding a two-level list of group items holding exercise items from the stored
 * history exercises. Selection methods set the flows at once and write the new values to
 * preferences on the IO dispatcher. getFilterExerciseCount fills each quick filter's count for the
 * selected exercise, and filters and items keep Compose state so the UI redraws when counts or
 * selection change.
 */
package com.wellalix.gyms.viewmodels

import androidx.annotation.StringRes
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.wellalix.gyms.R
import com.wellalix.gyms.data.ExerciseHistoryRelation
import com.wellalix.gyms.data.HistoryExerciseRelation
import com.wellalix.gyms.data.WeightDynamicPreferencesRepository
import com.wellalix.gyms.data.WorkoutDataSource

import java.time.LocalDateTime
import java.time.ZoneOffset

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

class WeightDynamicViewModel(
    val workoutDataSource: WorkoutDataSource,
    private val weightDynamicPreferencesRepository: WeightDynamicPreferencesRepository,
) : ViewModel() {
    /**
     * Null until init restores a saved exercise or the user picks one; while null, exerciseHistory
     * queries with an empty exercise id.
     */
    private val _selectedExercise = MutableStateFlow<HistoryExerciseRelation?>(null)
    /**
     * Both period ends start at the moment of construction, and init replaces them with saved
     * dates or the last quick filter.
     */
    private val _beginPeriod = MutableStateFlow(LocalDateTime.now())
    private val _endPeriod = MutableStateFlow(LocalDateTime.now())

    val selectedExercise: StateFlow<HistoryExerciseRelation?> get() = _selectedExercise
    val beginPeriod: StateFlow<LocalDateTime> get() = _beginPeriod
    val endPeriod: StateFlow<LocalDateTime> get() = _endPeriod
    /**
     * Each filter fixes its dates when it is created, so these ranges stay tied to the day the
     * view model was built. Without a saved exercise the init block selects the last entry, so
     * that one is the default range.
     */
    val quickFilters: List<QuickFilter> =
        mutableStateListOf(
            QuickFilter(name = R.string.Today, daysCount = 0, hasDynamicText = false),
            QuickFilter(name = R.string._7_days, daysCount = 7, hasDynamicText = false),
            QuickFilter(name = R.string._14_days, daysCount = 14, hasDynamicText = false),
            QuickFilter(name = R.string._30_days, daysCount = 30, hasDynamicText = false),
            QuickFilter(name = R.string._60_days, daysCount = 60, hasDynamicText = false),
            QuickFilter(name = R.string._180_days, daysCount = 180, hasDynamicText = false),
            QuickFilter(name = R.string._365_days, daysCount = 365, hasDynamicText = false),
        )

    /**
     * flatMapLatest cancels the previous query on each change; begin is widened to midnight and
     * end to 23:59:59, so a begin at 14:30 on a day still covers that whole day. Starts as null
     * and keeps the upstream alive for five seconds after the last collector leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val exerciseHistory: StateFlow<ExerciseHistoryRelation?> =
        combine(
            selectedExercise,
            beginPeriod,
            endPeriod,
        ) { selectedExercise, beginDate, endDate ->
            Triple(selectedExercise, beginDate, endDate)
        }.flatMapLatest { (selectedExercise, beginDate, endDate) ->
            workoutDataSource.getExerciseHistory(
                selectedExercise?.exerciseId ?: "",
                getStartOfDay(beginDate),
                getEndOfDay(endDate),
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    /**
     * Changed only on the Main dispatcher inside init; items exposes the same list read-only.
     */
    private val _items = mutableStateListOf<Item>()
    val items: List<Item> = _items

    init {
        // Restores the saved exercise selection and builds the items grouped by exercise group
        viewModelScope.launch(Dispatchers.IO) {
            val preferences = weightDynamicPreferencesRepository.weightDynamicPreferences.first()
            val exerciseId = preferences.selectedExerciseId
            // A saved exercise comes with the period saved before it; with none, the default
            // range is the last quick filter.
            if (exerciseId.isNotEmpty()) {
                _beginPeriod.value = preferences.beginDate
                _endPeriod.value = preferences.endDate
            } else if (quickFilters.any()) {
                selectQuickFilter(quickFilters.last())
            }
            // This collect runs for as long as the flow emits, so the init coroutine stays active
            // in viewModelScope.
            workoutDataSource.getHistoryExercises().collect { exercises ->
                val grouped = exercises.groupBy { it.exercise.group }
                // Each emission rebuilds the groups from scratch.
                withContext(Dispatchers.Main) {
                    // The clear and each later group add run as separate Main tasks, so the UI can
                    // briefly see a partly rebuilt list.
                    _items.clear()
                }
                grouped.forEach { (group, exercises) ->
                    val items = mutableStateListOf<Item>()
                    exercises.forEach { exercise ->
                        val localItem =
                            Item(
                                visible = MutableTransitionState(initialState = false)
                                    .apply {
                                        // Starting false with target true lets each new item play
                                        // its enter animation the first time it is shown.
                                        targetState = true
                                    },
                                value = exercise,
                            )
                        // Keeps the highlight on whichever item equals the current selection after
                        // each rebuild.
                        localItem.isSelect = localItem.value == selectedExercise.value
                        items.add(localItem)
                        // The saved exercise is restored here without calling selectExercise, so
                        // the preference is not written back; only while nothing is selected, so a
                        // later emission keeps the user's choice.
                        if (exercise.exerciseId == exerciseId && selectedExercise.value == null) {
                            _selectedExercise.value = exercise
                            getFilterExerciseCount()
                        }
                    }

                    // Carries a non-empty child list, so isGroup is true and value stays null.
                    val item =
                        Item(
                            visible = MutableTransitionState(initialState = false).apply {
                                targetState = true
                            },
                            groupName = group,
                            items = items,
                        )
                    withContext(Dispatchers.Main) {
                        _items.add(item)
                    }
                }
            }
        }
    }

    /**
     * Reads the local date-time as if it were UTC, so 1970-01-01T00:00:01 gives 1000; a null date
     * gives null.
     */
    fun dateToTimestamp(date: LocalDateTime?): Long? =
        date
            ?.atZone(ZoneOffset.UTC)
            ?.toInstant()
            ?.toEpochMilli()

    /**
     * The flows change before the save, so the history query restarts at once; begin is written
     * before end in the same coroutine.
     */
    fun selectQuickFilter(quickFilter: QuickFilter) {
        _beginPeriod.value = quickFilter.beginPeriod
        _endPeriod.value = quickFilter.endPeriod
        viewModelScope.launch(Dispatchers.IO) {
            weightDynamicPreferencesRepository.updateBeginDate(quickFilter.beginPeriod)
            weightDynamicPreferencesRepository.updateEndDate(quickFilter.endPeriod)
        }
    }

    /**
     * The selection is set before the counts are reloaded so getFilterExerciseCount reads the new
     * exercise; the let always runs because the value was just assigned.
     */
    fun selectExercise(exercise: HistoryExerciseRelation) {
        _selectedExercise.value = exercise
        getFilterExerciseCount()
        _selectedExercise.value?.let {
            viewModelScope.launch(Dispatchers.IO) {
                weightDynamicPreferencesRepository.updateSelectedExerciseId(it.exerciseId)
            }
        }
    }

    /**
     * Clears the flag on every top-level item and on every child of groups, then marks one item. A
     * group item has no value, so choosing it changes only the highlight and not the exercise.
     */
    fun onItemSelect(selectedItem: Item) {
        items.forEach { item ->
            if (item.isGroup) {
                item.items.forEach { it.isSelect = false }
            }
            item.isSelect = false
        }
        selectedItem.isSelect = true
        if (selectedItem.value != null) {
            selectExercise(selectedItem.value)
        }
    }

    /**
     * Queries the filters one after another on the Main dispatcher. Only the first row's count is
     * used, and an empty result leaves that filter's count as it was.
     */
    fun getFilterExerciseCount() {
        viewModelScope.launch(Dispatchers.Main) {
            quickFilters.forEach { filter ->
                _selectedExercise.value?.let {
                    val historyCount =
                        workoutDataSource.exerciseCount(
                            it.exerciseId,
                            filter.beginPeriod,
                            filter.endPeriod,
                        )
                    if (historyCount.any()) {
                        filter.exerciseCount = historyCount[0].count
                    }
                }
            }
        }
    }

    /**
     * Takes the dates as given, and exerciseHistory widens them to whole days; nothing here checks
     * that begin comes before end.
     */
    fun selectRangePeriod(
        beginPeriod: LocalDateTime,
        endPeriod: LocalDateTime,
    ) {
        _beginPeriod.value = beginPeriod
        _endPeriod.value = endPeriod
        viewModelScope.launch(Dispatchers.IO) {
            weightDynamicPreferencesRepository.updateBeginDate(beginPeriod)
            weightDynamicPreferencesRepository.updateEndDate(endPeriod)
        }
    }

    private fun getStartOfDay(period: LocalDateTime): LocalDateTime =
        LocalDateTime.of(period.year, period.month, period.dayOfMonth, 0, 0, 0)

    /**
     * For example, 2024-03-05T10:15 becomes 2024-03-05T23:59:59, so the last fraction of a second
     * after that is not part of the range.
     */
    private fun getEndOfDay(period: LocalDateTime): LocalDateTime =
        LocalDateTime.of(period.year, period.month, period.dayOfMonth, 23, 59, 59)

    /**
     * The dates are fixed in init and do not move with the clock. exerciseCount is Compose state
     * seeded from initialExerciseCount, so a new count redraws the filter.
     */
    class QuickFilter(
        @StringRes val name: Int,
        val daysCount: Long,
        private val initialExerciseCount: Int = 0,
        val hasDynamicText: Boolean = true,
    ) {
        val beginPeriod: LocalDateTime
        val endPeriod: LocalDateTime
        var exerciseCount by mutableIntStateOf(initialExerciseCount)

        init {
            // A daysCount of 7 gives midnight seven days ago to 23:59:59 of today, so the counts
            // include today's entries.
            this.beginPeriod = getStartOfDay(LocalDateTime.now().minusDays(daysCount))
            this.endPeriod = getStartOfDay(LocalDateTime.now()).plusDays(1).minusSeconds(1)
        }

        private fun getStartOfDay(period: LocalDateTime): LocalDateTime =
            LocalDateTime.of(period.year, period.month, period.dayOfMonth, 0, 0, 0)
    }

    /**
     * Holds either a group, with groupName and children, or a single exercise in value; isSelect
     * is Compose state, so changing it redraws the row.
     */
    class Item(
        val visible: MutableTransitionState<Boolean>,
        initialSelect: Boolean = false,
        val groupName: String = "",
        val items: List<Item> = listOf(),
        val value: HistoryExerciseRelation? = null,
    ) {
        val isGroup: Boolean
        var isSelect by mutableStateOf(initialSelect)

        init {
            // Computed once from the children given at construction. groupBy never makes an empty
            // group, so every group item built in init has isGroup true.
            isGroup = items.isNotEmpty()
        }
    }
}
