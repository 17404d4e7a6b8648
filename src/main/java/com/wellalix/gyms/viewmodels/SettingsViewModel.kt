/*
 * Holds the user's settings and their filtered workout lists for the UI, fed by a settings data
 * source and a workout data source. In init, three collectors watch the non-null settings flow:
 * one mirrors the settings into userSettings, one loads the plan list and one loads the extra
 * list. The extra-list collector also rebuilds the type filter and caches each workout's
 * exercises. Every on* handler writes a changed copy of the current settings back through
 * dataSource.updateSettings. The local state follows only when the source emits the new settings,
 * which then reloads both lists.
 */
package com.wellalix.gyms.viewmodels

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.data.AgeGroup
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.Gender
import com.wellalix.gyms.data.Goal
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.data.SettingsDataSource
import com.wellalix.gyms.data.TrainingPlace
import com.wellalix.gyms.data.UserSettings
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutAndGroup
import com.wellalix.gyms.data.WorkoutDataSource
import com.wellalix.gyms.data.WorkoutList
import com.wellalix.gyms.data.WorkoutType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class SettingsViewModel(
    val dataSource: SettingsDataSource,
    private val workoutDataSource: WorkoutDataSource
) : ViewModel() {

    /**
     * Starts from AppData.defaultUserSettings and keeps that value until dataSource.settings emits
     * a non-null value.
     */
    private val _userSettings = MutableStateFlow(AppData.defaultUserSettings)

    val userSettings: StateFlow<UserSettings> = _userSettings

    /**
     * Reads the StateFlow's current value on each access, so a holder sees the latest settings
     * without collecting the flow.
     */
    inner class Settings(private val _userSettings: StateFlow<UserSettings>) {

        val userSettings: UserSettings
            get() = _userSettings.value

    }

    val settings = Settings(userSettings)

    private val _workoutList = MutableStateFlow(WorkoutList())
    val workoutList : StateFlow<WorkoutList> = _workoutList

    private val _extraWorkoutList = MutableStateFlow(WorkoutList())
    val extraWorkoutList : MutableStateFlow<WorkoutList> = _extraWorkoutList

    private val _extraWorkoutFilter = MutableStateFlow(listOf<WorkoutType>())
    val extraWorkoutFilter : MutableStateFlow<List<WorkoutType>> = _extraWorkoutFilter

    // The exercises of each extra workout, shown by its card in edit mode.
    private val _itemExercisesForGroup = mutableStateMapOf<WorkoutAndGroup, List<Exercise>>()
    val itemExercisesForGroup: Map<WorkoutAndGroup, List<Exercise>> = _itemExercisesForGroup


    /**
     * Codes shared by both filters below: they are removed from the plan list and are the only
     * home workouts kept in the extra list.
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

    // Drops non-own workouts whose code is in workoutFilterCodes
    private fun applyPlanFilter(workoutList: WorkoutList) : WorkoutList {
        val workouts = workoutList.workouts.filterNot {
                it.workout.workoutType != WorkoutType.Own
                        &&
                workoutFilterCodes.contains(it.workout.code)
        }

        return WorkoutList(workouts = workouts, currentWorkoutIndex = workoutList.currentWorkoutIndex)
    }

    // Keeps home workouts only when their code is in workoutFilterCodes
    private fun applyExtraWorkoutFilter(workoutList: WorkoutList) : WorkoutList {
        val workouts = workoutList.workouts.filterNot {
            // For a Home workout the first two conditions reduce to "code not in the list". So a
            // Home workout coded "HomeWorkoutBeginner" is kept, a Home workout with any other code
            // is dropped, and every non-Home workout is kept.
            it.workout.workoutType != WorkoutType.Own
                    &&
                    (it.workout.workoutType != WorkoutType.Home
                            ||
                            !workoutFilterCodes.contains(it.workout.code))
                    &&
                    it.workout.workoutType == WorkoutType.Home
        }
        return WorkoutList(workouts = workouts, currentWorkoutIndex = workoutList.currentWorkoutIndex)
    }

    data class WorkoutListFilter(val text:Int, val workoutType: WorkoutType)

    init {
        viewModelScope.launch {
            dataSource.settings.filterNotNull().collect {
                _userSettings.value = it
            }
        }

        viewModelScope.launch {
            // flatMapLatest drops the previous query's flow whenever settings change, so only the
            // list for the newest settings reaches _workoutList.
            dataSource.settings.filterNotNull().flatMapLatest {
                workoutDataSource.getWorkoutList(it)
            }.collect {
                _workoutList.value = applyPlanFilter(it)
            }
        }
        viewModelScope.launch {
            dataSource.settings.filterNotNull().flatMapLatest {
                workoutDataSource.getExtraWorkoutList(it)
            }.collect {
                _extraWorkoutList.value = applyExtraWorkoutFilter(it)

                val workoutTypes = mutableListOf<WorkoutType>()
                // Own is always first in the filter, even when no Own workout is in the list;
                // distinct below removes its repeat when one is.
                workoutTypes.add(WorkoutType.Own)

                // Types come out in the order they first appear in the filtered list; null types
                // are dropped.
                val filterTypes = _extraWorkoutList.value.workouts.groupBy { it.workout.workoutType }.map {
                    it.key
                }.filterNotNull()
                workoutTypes.addAll(filterTypes)
                _extraWorkoutFilter.value = workoutTypes.distinct()

                // Takes the first emission of each workout's relation in turn, suspending once per
                // workout. Entries are keyed by the list item, so an item seen again overwrites
                // its earlier exercises.
                _extraWorkoutList.value.workouts.forEach { item ->
                    _itemExercisesForGroup[item] = workoutDataSource.getWorkoutRelation(item.workout.id).first()
                        .exercises.mapNotNull { it.exercise }.distinct()
                }
            }
        }

    }

    /**
     * Besides the gender, stores the workout currently chosen in the plan list and sets
     * currentWorkoutId to 0. The saved settings then change the list that the init collector
     * reloads.
     */
    fun onGenderSelect(gender: Gender) {
        viewModelScope.launch {
            dataSource.updateSettings(
                _userSettings.value.copy(
                    gender = gender,
                    currentWorkout = _workoutList.value.getCurrentWorkout(),
                    currentWorkoutId = 0
                )
            )
        }
    }

    /**
     * Like the other simple setters, this copies from the last emitted settings, not from any
     * update still waiting to be written.
     */
    fun onUsernameChange(name: String) {
        viewModelScope.launch {
            dataSource.updateSettings(_userSettings.value.copy(name = name))
        }
    }

    fun onWeightChange(weight: Float) {
        viewModelScope.launch {
            dataSource.updateSettings(_userSettings.value.copy(weight = weight))
        }
    }

    fun onGoalWeightChange(goalWeight: Float) {
        viewModelScope.launch {
            dataSource.updateSettings(_userSettings.value.copy(goalWeight = goalWeight))
        }
    }

    fun onLevelSelect(level: Level) {
        viewModelScope.launch {
            dataSource.updateSettings(
                _userSettings.value.copy(
                    level = level,
                    currentWorkout = _workoutList.value.getCurrentWorkout(),
                    currentWorkoutId = 0
                )
            )
        }
    }

    fun onAgeGroupSelect(ageGroup: AgeGroup) {
        viewModelScope.launch {
            dataSource.updateSettings(_userSettings.value.copy(ageGroup = ageGroup))
        }
    }

    /**
     * Toggles the goal: if it is present, its first occurrence is removed; otherwise it is
     * appended. For example, [A, B] with B gives [A], and [A] with B gives [A, B].
     */
    fun onGoalSelect(goal: Goal) {
        viewModelScope.launch {
            val oldGoals = _userSettings.value.goals.toMutableList()

            if (oldGoals.contains(goal)) {
                oldGoals.remove(goal)
            } else {
                oldGoals.add(goal)
            }

            dataSource.updateSettings(
                _userSettings.value.copy(
                    goals = oldGoals
                )
            )
        }
    }

    fun onTrainingPlaceSelect(place: TrainingPlace) {
        viewModelScope.launch {
            dataSource.updateSettings(
                _userSettings.value.copy(
                    place = place,
                    currentWorkout = _workoutList.value.getCurrentWorkout(),
                    currentWorkoutId = 0
                )
            )
        }
    }

    private fun setCurrentWorkout() {
        viewModelScope.launch {
            dataSource.updateSettings(
                _userSettings.value.copy(
                    currentWorkout = _workoutList.value.getCurrentWorkout(),
                    currentWorkoutId = 0
                )
            )
        }
    }

    /**
     * _workoutList.value is used without a copy, so selectWorkout acts on the object the flow
     * already holds. The flow does not emit for this, because the reference is the same. The
     * chosen workout and its index, widened to Long, are then saved.
     */
    fun onSetCurrentWorkout(workout: WorkoutAndGroup) {
        viewModelScope.launch {
            val newWorkoutList = _workoutList.value
            newWorkoutList.selectWorkout(workout)

            dataSource.updateSettings(
                _userSettings.value.copy(
                    currentWorkout = newWorkoutList.getCurrentWorkout(),
                    currentWorkoutId = newWorkoutList.currentWorkoutIndex.toLong()
                )
            )
        }
    }

    /**
     * Same as the overload above, but selects by position in the plan list.
     */
    fun onSetCurrentWorkout(workoutIndex: Int) {
        viewModelScope.launch {
            val newWorkoutList = _workoutList.value
            newWorkoutList.selectWorkout(workoutIndex)

            dataSource.updateSettings(
                _userSettings.value.copy(
                    currentWorkout = newWorkoutList.getCurrentWorkout(),
                    currentWorkoutId = newWorkoutList.currentWorkoutIndex.toLong()
                )
            )
        }
    }

    /**
     * Advances only when the id belongs to the current plan list. An unknown id, or one found only
     * in the extra list, does nothing.
     */
    fun onNextWorkout(workoutId: String) {
        _workoutList.value.workouts.find {
            it.workout.id == workoutId
        }?.let{
            onNextWorkout()
        }
    }

    /**
     * Moves the shared list object to its next workout in place, then saves the new current
     * workout and its index.
     */
    fun onNextWorkout() {
        viewModelScope.launch {
            val newWorkoutList = _workoutList.value
            newWorkoutList.nextWorkout()
            dataSource.updateSettings(
                _userSettings.value.copy(
                    currentWorkout = newWorkoutList.getCurrentWorkout(),
                    currentWorkoutId = newWorkoutList.currentWorkoutIndex.toLong()
                )
            )

        }
    }

    /**
     * Deletes through the workout data source only. The lists here change only if that source's
     * flows emit again.
     */
    fun onDeleteWorkout(workout: Workout) {
        viewModelScope.launch {
             workoutDataSource.deleteWorkout(workout)
        }
    }
}
