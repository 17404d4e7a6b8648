/*
 * Shows the exercises of one muscle group as a Compose-observable list, rebuilt on every emission
 * of the data source's flow for that group. Removal from the list is two-step: deleteItem flags an
 * entry and sets its transition target to false so it can animate out, and prepareList then drops
 * every flagged entry. deleteExercise separately asks the data source to delete the exercise,
 * within viewModelScope.
 */
package com.wellalix.gyms.viewmodels

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.ExerciseDataSource
import com.wellalix.gyms.data.ExerciseRelation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ExerciseListViewModel(
    val dataSource: ExerciseDataSource,
    private val muscleGroupId: String
) : ViewModel() {
    val exercises: Flow<List<ExerciseRelation>> = dataSource.getExerciseRelationsByMuscleGroup(muscleGroupId)

    private val _deletedExercises = MutableStateFlow<List<String>>(listOf())
    val deletedExercises get() = _deletedExercises

    inner class Item(
        val visible: MutableTransitionState<Boolean>,
        var isDelete: Boolean,
        val value: ExerciseRelation
    )

    private val _items = mutableStateListOf<Item>()
    val items get() = _items

    init {
        viewModelScope.launch {
            exercises.collect { exerciseRelations ->
                _items.clear()
                exerciseRelations.forEach {
                    _items.add(
                        Item(
                            value = it,
                            visible = MutableTransitionState(false).apply { targetState = true },
                            isDelete = false
                        )
                    )
                }
            }
        }
    }

    fun prepareList() {
        deleteItems()
    }

    private fun deleteItems() {
        _items.removeAll { it.isDelete }
    }

    fun deleteItem(item: Item) {
        item.isDelete = true
        // The entry stays in the list until prepareList runs.
        item.visible.targetState = false
    }

    fun deleteExercise(exercise: Exercise) {
        viewModelScope.launch {
            dataSource.deleteExercise(exercise)
        }
    }
}
