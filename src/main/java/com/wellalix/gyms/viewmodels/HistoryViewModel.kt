/*
 * HistoryViewModel loads workout history entries for a date range from WorkoutDataSource and turns
 * them into a three-level tree of Compose state: a WorkoutItem card per period and workout,
 * holding an ExerciseItem per exercise, holding an Item per set. getWorkoutHistory collects the
 * data source's history flow, and each emission drops cards that no longer have entries and builds
 * or refreshes the others by key. User edits go down from WorkoutItem through ExerciseItem to
 * Item, which flag changes with isEdit and isDelete. The completion methods then write those
 * changes back through coroutines launched in viewModelScope. On creation the class builds seven
 * quick filters, loads their workout counts and starts the first collection.
 */
package com.wellalix.gyms.viewmodels

import android.graphics.Bitmap
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.R
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutDataSource
import com.wellalix.gyms.data.WorkoutHistoryEntry
import com.wellalix.gyms.data.WorkoutHistoryEntryRelation
import com.wellalix.gyms.data.WorkoutHistoryFilter
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HistoryViewModel(val dataSource: WorkoutDataSource) : ViewModel() {
    /**
     * Each reload passes this value on, so cards created by a reload start collapsed.
     */
    val initialExpanded = false
    /**
     * Both ends default to the moment of creation, so the first load covers today only once it is
     * widened to whole days.
     */
    var beginPeriod: LocalDateTime = LocalDateTime.now()
    var endPeriod: LocalDateTime = LocalDateTime.now()
    private val _items = mutableStateListOf<WorkoutItem>()
    val items: List<WorkoutItem>
        get() = _items
    /**
     * Filled in init with the fixed day ranges, whose counts arrive later from separate
     * coroutines.
     */
    val quickFilters: MutableList<QuickFilter> = mutableStateListOf()
    // The collector of the current period; a reload cancels it before starting the next one.
    private var historyJob: Job? = null

    /**
     * Converts the relation to a plain entry before saving. The write is launched, so it finishes
     * after this method has returned.
     */
    fun updateHistoryEntry(entryRelation: WorkoutHistoryEntryRelation) {
        val entry = getEntry(entryRelation)
        viewModelScope.launch {
            dataSource.updateWorkoutHistoryEntry(entry)
        }
    }

    /**
     * The list is spread into the data source's vararg, and an empty list still launches one call.
     */
    fun updateHistory(entries: List<WorkoutHistoryEntry>) {
        viewModelScope.launch {
            dataSource.updateWorkoutHistory(*entries.toTypedArray())
        }
    }

    fun deleteHistoryEntry(entryRelation: WorkoutHistoryEntryRelation) {
        val entry = getEntry(entryRelation)
        viewModelScope.launch {
            dataSource.deleteWorkoutHistoryEntry(entry)
        }
    }

    /**
     * Saves the edited sets of every card, then restarts collection without clearing, so existing
     * cards are matched by key and keep their expanded and visible state.
     */
    fun onHistoryEditComplete() {
        items.forEach { it.onHistoryEditComplete() }
        getWorkoutHistory(initialExpanded, false)
    }

    /**
     * Replaces the range and reloads with clearing, so every card is rebuilt and runs its enter
     * transition again.
     */
    fun selectRangePeriod(beginPeriod: LocalDateTime, endPeriod: LocalDateTime) {
        this.beginPeriod = beginPeriod
        this.endPeriod = endPeriod
        getWorkoutHistory(initialExpanded)
    }

    /**
     * With clearItems false, existing cards survive and only their exercise lists are replaced.
     */
    fun getWorkoutHistory(initialExpanded: Boolean = false, clearItems: Boolean = true) {
        if (clearItems)
            _items.clear()

        // Without this cancel, the old range's collector would keep adding its cards alongside the
        // new range's cards.
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            getWorkoutCount()
            // Each emission carries the complete entry list for the range, so the card list is
            // reconciled against it rather than appended to.
            history.collect {
                // Cards whose day and workout have no entries left are dropped.
                _items.removeAll { card -> it.none { e -> e.workout?.let { w -> WorkoutItem.getKey(e.period, w.id) } == card.key } }
                // Group the entries by day, then by workout, then by exercise
                it.groupBy { it.period }
                    .forEach { period ->
                        period.value.filter { it.workout != null }
                            .groupBy { it.workout }
                            .forEach { workout ->
                                val exercises = mutableStateListOf<ExerciseItem>()
                                // groupBy keeps the order in which each exercise first appears, so
                                // exercises are listed as the data source orders entries.
                                workout.value.groupBy { it.exercise }
                                    .forEach { exercise ->
                                        val items = mutableStateListOf<Item>()
                                        exercise.value.forEach {
                                            items.add(
                                                Item(
                                                    MutableTransitionState(false).apply {
                                                        // Starting at false with a target of true makes the
                                                        // set run an enter transition when it is first
                                                        // shown.
                                                        targetState = true
                                                    },
                                                    false,
                                                    value = it
                                                )
                                            )
                                        }

                                        // Exercise cards start expanded, unlike workout cards,
                                        // which follow initialExpanded.
                                        val item = ExerciseItem(
                                            MutableTransitionState(false).apply {
                                                targetState = true
                                            },
                                            true,
                                            items = items,
                                            value = exercise.key
                                        )
                                        // The picture from the first entry replaces the preview
                                        // image set in the constructor.
                                        if (exercise.value.isNotEmpty()) {
                                            val entry = exercise.value[0]
                                            item._picture.value = entry.getExercisePicture()
                                        }
                                        exercises.add(item)
                                    }

                                // Entries without a workout were filtered out above; let gives a
                                // non-null workout to build the key from.
                                workout.key?.let { workoutValue ->
                                    val key = WorkoutItem.getKey(period.key, workoutValue.id)
                                    // An existing card is reused, so its expanded flag and
                                    // visibility state carry over across emissions.
                                    val item = _items.firstOrNull { item -> item.key == key }
                                    if (item == null) {
                                        val newItem =
                                            WorkoutItem(
                                                MutableTransitionState(false).apply {
                                                    targetState = true
                                                },
                                                initialExpanded,
                                                exercises,
                                                workoutValue, period.key
                                            )
                                        // As with exercises, the first entry's workout picture
                                        // replaces the preview default.
                                        if (workout.value.isNotEmpty()) {
                                            val entry = workout.value[0]
                                            newItem._picture.value = entry.getWorkoutPicture()
                                        }
                                        // New cards go to the end of the list, so after a
                                        // non-clearing reload newly appearing workouts follow the
                                        // existing ones.
                                        _items.add(newItem)
                                    } else {
                                        // Only the exercise list is swapped; because items is a
                                        // plain var, the card's other state is left as it was.
                                        item.items = exercises
                                    }
                                }
                            }
                    }
            }
        }
    }

    /**
     * The stored range is passed as is, without the whole-day widening that history applies.
     */
    suspend fun getWorkoutCount(): List<WorkoutHistoryFilter> =
        dataSource.workoutCount(beginPeriod, endPeriod)

    /**
     * Built from the relation's current fields, which the Item edit methods and updateItemComplete
     * have already updated.
     */
    private fun getEntry(entry: WorkoutHistoryEntryRelation) = WorkoutHistoryEntry(
        entry.entryId,
        entry.workoutId,
        entry.exerciseId,
        entry.period,
        set = entry.set,
        superset = entry.superset,
        reps = entry.reps,
        weight = entry.weight,
        time = entry.time,
        distance = entry.distance
    )

    /**
     * Each read creates a new flow for the current range, widened from the start of the first day
     * to 23:59:59 on the last.
     */
    val history: Flow<List<WorkoutHistoryEntryRelation>>
        get() = getHistory(getStartOfDay(beginPeriod), getEndOfDay(endPeriod))

    private fun getHistory(beginPeriod: LocalDateTime, endPeriod: LocalDateTime) =
        dataSource.getHistory(getStartOfDay(beginPeriod), getEndOfDay(endPeriod))

    private fun getStartOfDay(period: LocalDateTime): LocalDateTime =
        LocalDateTime.of(period.year, period.month, period.dayOfMonth, 0, 0, 0)

    private fun getEndOfDay(period: LocalDateTime): LocalDateTime =
        LocalDateTime.of(period.year, period.month, period.dayOfMonth, 23, 59, 59)

    /**
     * Only marks the set and starts its exit transition; storage is changed later by
     * ExerciseItem.deleteItemComplete.
     */
    fun deleteItem(item: Item) {
        item.delete()
    }

    /**
     * Copies the set's state values into the relation so that a later getEntry writes them.
     */
    fun updateItemComplete(item: Item) {
        item.value.reps = item.reps
        item.value.weight = item.weight
        item.value.time = item.time
        item.value.distance = item.distance
    }

    /**
     * An inner class, so it can call the outer deleteHistoryEntry, updateHistory and getEntry.
     */
    inner class ExerciseItem(
        val visible: MutableTransitionState<Boolean>,
        val initialExpanded: Boolean = false,
        val items: MutableList<Item> = mutableListOf(),
        val value: Exercise
    ) {
        val key: String = value.id.toString()
        var expanded by mutableStateOf(initialExpanded)
        val picture: StateFlow<Bitmap?>
            get() = _picture
        var _picture: MutableStateFlow<Bitmap?> =
            MutableStateFlow(Exercise.getPictureByCode(value.code, "preview"))

        /**
         * itemIndex is a position in items; an index outside the list throws.
         */
        fun onRepsEditComplete(itemIndex: Int, reps: Int) {
            items[itemIndex].editReps(reps)
        }

        fun onWeightEditComplete(itemIndex: Int, weight: Float) {
            items[itemIndex].editWeight(weight)
        }

        fun onTimeEditComplete(itemIndex: Int, time: Int) {
            items[itemIndex].editTime(time)
        }

        fun onDistanceEditComplete(itemIndex: Int, distance: Float) {
            items[itemIndex].editDistance(distance)
        }

        fun deleteItem(item: Item) {
            item.delete()
        }

        /**
         * Marked entries are deleted from storage, then dropped from the list, then sets are
         * renumbered from 1 and the new numbers stored; for example, deleting set 2 of 1, 2, 3
         * leaves 1, 2.
         */
        fun deleteItemComplete() {
            items.forEach {
                if (it.isDelete)
                    deleteHistoryEntry(it.value)
            }
            items.removeAll { item -> item.isDelete }
            items.forEachIndexed { index, item ->
                item.set = index + 1
            }
            // Every remaining set is written, changed or not. The new number is applied to the
            // entry because the relation still holds the old set.
            updateHistory(items.map { getEntry(it.value).apply { set = it.set } })
        }

        fun onHistoryEditComplete() {
            // Only sets flagged by an edit are saved. The flag is not cleared here, so a later
            // call saves them again.
            updateHistory(items.filter { it.isEdit }.map {
                getEntry(it.value)
            })
        }
    }

    /**
     * name is a string resource id, and both ends of the range are fixed when the filter is
     * constructed.
     */
    class QuickFilter(
        val name: Int,
        val daysCount: Long,
        val initialWorkoutCount: Int = 0,
        val hasDynamicText: Boolean = true
    ) {
        /**
         * With daysCount 7, the range runs from midnight seven days ago to the end of today; for 0
         * it is today alone.
         */
        val beginPeriod = getStartOfDay(LocalDateTime.now().minusDays(daysCount))
        /**
         * The start of today plus one day minus one second gives 23:59:59 today.
         */
        val endPeriod = getStartOfDay(LocalDateTime.now()).plusDays(1).minusSeconds(1)
        /**
         * Held in Compose state so the filter label updates when init's count query returns.
         */
        var workoutCount by mutableStateOf(initialWorkoutCount)

        private fun getStartOfDay(period: LocalDateTime): LocalDateTime =
            LocalDateTime.of(period.year, period.month, period.dayOfMonth, 0, 0, 0)
    }

    class WorkoutItem(
        val visible: MutableTransitionState<Boolean>,
        val initialExpanded: Boolean = false,
        var items: List<ExerciseItem> = mutableListOf(),
        val value: Workout, val period: LocalDateTime
    ) {
        companion object {
            /**
             * The key is the period's text form, a hyphen and the workout id. The period is the
             * entry's own value, so one workout logged at two different periods on a day gives two
             * cards.
             */
            fun getKey(period: LocalDateTime, id: String) = "$period-$id"
        }

        val key: String = getKey(period, value.id)
        var expanded by mutableStateOf(initialExpanded)
        val picture: StateFlow<Bitmap?>
            get() = _picture
        /**
         * Starts with the preview image for the workout's code and is replaced by the first
         * entry's picture when the card is built.
         */
        var _picture: MutableStateFlow<Bitmap?> =
            MutableStateFlow(Exercise.getPictureByCode(value.code, "preview"))

        fun onHistoryEditComplete() {
            items.forEach {
                it.onHistoryEditComplete()
            }
        }
    }

    class Item(
        val visible: MutableTransitionState<Boolean>,
        var isDelete: Boolean,
        var isEdit: Boolean = false,
        val value: WorkoutHistoryEntryRelation
    ) {
        /**
         * The entry id, unique per stored set.
         */
        val key: String = value.entryId.toString()
        /**
         * Compose state copies of the relation's fields; the edit methods update both the copy and
         * the relation.
         */
        var set by mutableStateOf(value.set)
        var superset by mutableStateOf(value.superset)
        var reps by mutableStateOf(value.reps)
        var weight by mutableStateOf(value.weight)
        var time by mutableStateOf(value.time)
        var distance by mutableStateOf(value.distance)

        /**
         * The set stays in the list, hidden by its exit transition, until deleteItemComplete
         * removes it.
         */
        fun delete() {
            isDelete = true
            visible.targetState = false
        }

        /**
         * The edit flag is set so that ExerciseItem.onHistoryEditComplete includes this set when
         * saving.
         */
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

        /**
         * True when any of reps, weight, distance or time is nonzero; set and superset are not
         * checked.
         */
        fun hasParameters() =
            reps != 0 || weight != 0f || distance != 0f || time != 0
    }

    init {
        quickFilters.add(QuickFilter(R.string.Today, 0, hasDynamicText = false))
        quickFilters.add(QuickFilter(R.string._7_days, 7, hasDynamicText = false))
        quickFilters.add(QuickFilter(R.string._14_days, 14, hasDynamicText = false))
        quickFilters.add(QuickFilter(R.string._30_days, 30, hasDynamicText = false))
        quickFilters.add(QuickFilter(R.string._60_days, 60, hasDynamicText = false))
        quickFilters.add(QuickFilter(R.string._180_days, 180, hasDynamicText = false))
        quickFilters.add(QuickFilter(R.string._365_days, 365, hasDynamicText = false))
        // One coroutine per filter. The count comes from the first result row, and an empty result
        // leaves the initial 0.
        quickFilters.forEach { filter ->
            viewModelScope.launch {
                dataSource.workoutCount(filter.beginPeriod, filter.endPeriod).let {
                    if (it.any())
                        filter.workoutCount = it[0].count
                }
            }
        }
        // The first load runs without clearing because the list is still empty.
        getWorkoutHistory(initialExpanded, false)
    }
}
