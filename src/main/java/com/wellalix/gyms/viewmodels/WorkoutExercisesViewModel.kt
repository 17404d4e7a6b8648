/*
 * Backs a screen that edits the set rows of one exercise inside one workout. At start it collects
 * the workout relation from the data source, and each non-null emission rebuilds the rows for this
 * exercise and triggers a check for the exercise clip. The edit callbacks change row fields in
 * place and append a blank row once the last row gains any value, so a trailing empty row is
 * always available to type into. Deleting takes two calls: deleteItem starts the hide animation,
 * and deleteItemComplete then removes the flagged rows and renumbers sets. onExerciseEditComplete
 * merges the current rows back into the workout's full entry list and saves it.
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
import com.wellalix.gyms.FitnessApplication
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.DownloadState
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.GoogleStorageDataLoader
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutDataSource
import com.wellalix.gyms.data.WorkoutExercisesEntry
import com.wellalix.gyms.data.WorkoutExercisesEntryRelation
import com.wellalix.gyms.data.WorkoutRelation
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class WorkoutExercisesViewModel(
    val dataSource: WorkoutDataSource,
    val workoutId: String,
    val exerciseId: String
) : ViewModel() {

    /**
     * One editable row: the six state-backed fields start as copies of value and are what the UI
     * edits, while value keeps the loaded entry; order is stored but never read here.
     */
    class Item(
        val visible: MutableTransitionState<Boolean>,
        var isDelete: Boolean,
        var order: Int,
        var value: WorkoutExercisesEntryRelation
    ) {
        var set by mutableStateOf(value.set)
        var superset by mutableStateOf(value.superset)
        var reps by mutableStateOf(value.reps)
        var weight by mutableStateOf(value.weight)
        var time by mutableStateOf(value.time)
        var distance by mutableStateOf(value.distance)
        /**
         * Only flags the row and starts the hide transition; the row stays in the list until
         * deleteItemComplete removes it.
         */
        fun delete() {
            isDelete = true
            visible.targetState = false
        }
        /**
         * A row counts as filled when any one of reps, weight, distance or time is nonzero; set
         * and superset are ignored.
         */
        fun hasParameters(): Boolean = reps != 0 || weight != 0f || distance != 0f || time != 0
    }

    /**
     * Placeholder with a fresh random id that only seeds _stateRelation until the first non-null
     * relation arrives.
     */
    val workout: Workout = Workout(
        id = UUID.randomUUID().toString(),
        name = "",
        gender = AppData.userSettings.gender,
        level = AppData.userSettings.level,
        description = "",
        option = null
    )

    /**
     * Private mutable holders, each exposed below as a read-only view.
     */
    private val _exercise = MutableStateFlow(null as Exercise?)
    private val _stateRelation = MutableStateFlow(WorkoutRelation(workout))
    private val _items = mutableStateListOf<Item>()
    private val _picture = MutableStateFlow(null as Bitmap?)
    private val _downloadState = MutableStateFlow(DownloadState.None)
    val exercise: StateFlow<Exercise?> = _exercise
    val stateRelation: StateFlow<WorkoutRelation> = _stateRelation
    val items: List<Item> = _items
    val picture: StateFlow<Bitmap?> = _picture
    val downloadState: StateFlow<DownloadState> = _downloadState

    /**
     * Superset number taken from the first matching entry and copied into every row added later.
     */
    private var superset: Int = 0

    val dataLoader = GoogleStorageDataLoader(FitnessApplication.context)

    init {
        viewModelScope.launch {
            val workoutRelation = dataSource.getWorkoutRelation(workoutId)
            // Collection lasts as long as viewModelScope, so later database changes rebuild the
            // rows again; null emissions leave the current state untouched.
            workoutRelation.collect(object: FlowCollector<WorkoutRelation?> {
                override suspend fun emit(value: WorkoutRelation?) {
                    value?.let { rel ->
                        _stateRelation.value = rel
                        // Each emission replaces _items with the matching entries, and order is
                        // the row's position in the list.
                        _items.clear()
                        val exercises = rel.exercises.filter { it.exerciseId == exerciseId }
                        exercises.forEach { item ->
                            if (_items.isEmpty()) {
                                // The picture is fetched only while still null, so a later
                                // emission can fill it if an earlier getPicture returned null.
                                if (_picture.value == null) { _picture.value = item.getPicture() }
                                superset = item.superset
                            }
                            _items.add(Item(
                                visible = MutableTransitionState(true),
                                isDelete = false,
                                order = _items.size,
                                value = item
                            ))
                        }
                        // With no matching entries, the exercise and clip state keep their
                        // previous values.
                        if (_items.size > 0) {
                            _exercise.value = _items[0].value.exercise
                            checkAndDownloadClip()
                        }
                        // Adds a blank row only when the last loaded row has values; an empty list
                        // stays empty here.
                        checkAndAddLastItem()
                    }
                }
            })
        }
    }

    fun onExerciseEditComplete() {
        viewModelScope.launch {
            val weList = mutableListOf<WorkoutExercisesEntry>()
            // Entries are grouped by their exercise object; groups for this exercise id are
            // replaced by the current rows, and all other groups, including a null exercise, are
            // copied unchanged.
            val map = _stateRelation.value.exercises.groupBy { it.exercise }
            for (entry in map) {
                if (entry.key?.id == exerciseId) {
                    _items.forEachIndexed { index, item ->
                        // The trailing blank row is left out unless it is the only row
                        if (index < max(2, _items.size) - 1) {
                            weList.add(
                                WorkoutExercisesEntry(
                                    workoutId = workoutId,
                                    exerciseId = exerciseId,
                                    set = item.set,
                                    superset = item.superset,
                                    reps = item.reps,
                                    weight = item.weight,
                                    time = item.time,
                                    distance = item.distance
                                )
                            )
                        }
                    }
                } else {
                    for (item in entry.value) {
                        weList.add(
                            WorkoutExercisesEntry(
                                workoutId = item.workoutId,
                                exerciseId = item.exerciseId,
                                set = item.set,
                                superset = item.superset,
                                reps = item.reps,
                                weight = item.weight,
                                time = item.time,
                                distance = item.distance
                            )
                        )
                    }
                }
            }
            // The stored workout is saved with its whole entry list replaced, in the order groupBy
            // first met each exercise.
            dataSource.updateWorkout(_stateRelation.value.workout.copy(exercises = weList))
        }
    }

    /**
     * itemIndex must be a valid index into items; filling the last row appends a new blank one.
     */
    fun onRepsEditComplete(itemIndex: Int, reps: Int) {
        _items[itemIndex].reps = reps
        checkAndAddLastItem()

    }

    fun onWeightEditComplete(itemIndex: Int, weight: Float) {
        _items[itemIndex].weight = weight
        checkAndAddLastItem()
    }

    fun onTimeEditComplete(itemIndex: Int, time: Int) {
        _items[itemIndex].time = time
        checkAndAddLastItem()
    }

    fun onDistanceEditComplete(itemIndex: Int, distance: Float) {
        _items[itemIndex].distance = distance
        checkAndAddLastItem()
    }

    /**
     * Keeps exactly one trailing row to type into: it adds nothing when the list is empty or the
     * last row is still blank.
     */
    fun checkAndAddLastItem() {
        val item = _items.lastOrNull()
        if (item != null && item.hasParameters()) {
            addItem()
        }
    }

    fun addItem() {
        // Starting at false with target true makes the new row animate in, unlike loaded rows,
        // which start visible.
        val visible = MutableTransitionState(false).apply {
            targetState = true
        }
        // The set number is computed before the add, so with 2 rows the new row gets set 3;
        // exerciseId becomes empty if the exercise has not loaded yet.
        _items.add(
            Item(
                visible = visible,
                isDelete = false,
                order = 0,
                value = WorkoutExercisesEntryRelation(
                    0L,
                    workoutId = _stateRelation.value.workout.id,
                    exerciseId = exercise.value?.id ?: "",
                    exercise = exercise.value,
                    set = _items.size + 1,
                    superset = superset,
                    reps = 0,
                    weight = 0f,
                    time = 0,
                    distance = 0f
                )
            )
        )
    }

    fun deleteItem(item: Item) {
        item.delete()
    }

    fun deleteItemComplete() {
        // Removes every flagged row and renumbers the rest 1..n, so deleting set 2 of 3 turns the
        // old set 3 into set 2.
        _items.removeAll { item -> item.isDelete }
        _items.forEachIndexed { index, item -> item.set = index + 1 }
        // An emptied list gets a blank row so the screen always has a row to edit.
        if (_items.size == 0) {
            addItem()
        }
        checkAndAddLastItem()
    }

    fun checkAndDownloadClip() {
        // Runs on the IO dispatcher and does nothing when the exercise or its code is missing.
        viewModelScope.launch(Dispatchers.IO) {
            val code = exercise.value?.code ?: ""
            if (code.isNotEmpty()) {
                val remoteFile = "videos/exercises/${code}.mp4"
                // A clip already on disk resets the state to None; otherwise the state moves to
                // Started and then to Completed, or to Error if download throws.
                if (!dataLoader.checkLocalFile(remoteFile)) {
                    _downloadState.value = DownloadState.Started
                    try {
                        dataLoader.download(remoteFile)
                        _downloadState.value = DownloadState.Completed
                    } catch (t: Exception) {
                        _downloadState.value = DownloadState.Error
                    }
                } else {
                    _downloadState.value = DownloadState.None
                }
            }
        }
    }
}
