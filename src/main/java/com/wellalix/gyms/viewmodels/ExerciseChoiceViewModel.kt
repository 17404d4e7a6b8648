/*
 * Keeps a two-level, Compose-observable list for choosing exercises. Each emission of the data
 * source's relation flow rebuilds it as one group entry per exercise group, with that group's
 * relations as child entries. Every new entry starts with a transition state of false that targets
 * true, so it can animate in. updateItems then marks which children are in a given ordered
 * selection, their position in it, whether they stay enabled for the chosen superset, and each
 * group's selected count. A later flow emission replaces all entries and drops these marks until
 * updateItems runs again.
 */
package com.wellalix.gyms.viewmodels

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.ExerciseDataSource
import com.wellalix.gyms.data.ExerciseRelation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ExerciseChoiceViewModel(val dataSource: ExerciseDataSource) : ViewModel() {

    inner class Item(
        val visible: MutableTransitionState<Boolean>,
        isSelect: Boolean = false,
        val isGroup: Boolean = false,
        val groupName: String = "",
        // SnapshotStateList<Item> - возможно надо обернуть
        val items: MutableList<Item> = mutableListOf(),
        val value: ExerciseRelation?,
        enabled: Boolean = true,
    ) {
        /**
         * Backed by snapshot state, so changing it recomposes readers; the same holds for the
         * fields below.
         */
        var isSelect by mutableStateOf(isSelect)

        // Номер очереди при выборе
        var selectedLineNo by mutableStateOf(0)

        // количество выбранных предметов в группе
        var selectedItemsCount by mutableStateOf(items.count { it.isSelect })
        var enabled by mutableStateOf(enabled)
    }

    val exercises: Flow<List<ExerciseRelation>> = dataSource.getExerciseRelations()
    private val _items = mutableStateListOf<Item>()
    val items get() = _items

    init {
        viewModelScope.launch {
            exercises.collect { exerciseRelations ->
                _items.clear()

                // groupBy keeps groups in order of first appearance and keeps relation order
                // within each group.
                val groupedList = exerciseRelations.groupBy { it.exercise.group }
                groupedList.forEach {
                    val items = mutableStateListOf<Item>()
                    it.value.forEach { er ->
                        items.add(
                            Item(
                                value = er,
                                visible = MutableTransitionState(false).apply { targetState = true }
                            )
                        )
                    }
                    val item = Item(
                        visible = MutableTransitionState(false).apply { targetState = true },
                        isGroup = true,
                        groupName = it.key,
                        items = items,
                        value = null
                    )
                    _items.add(item)
                }
            }
        }
    }

    /**
     * Searches only the top-level list, by instance identity, so children inside a group's items
     * are never removed here.
     */
    fun removeItem(item: Item) {
        _items.remove(item)
    }

    fun updateItems(selectedExercises: List<Pair<Exercise, Int>>, selectedSuperset: Int = 0) {
        // Non-group top-level entries are skipped; the rebuild in init adds only groups.
        _items.filter { it.isGroup }.forEach { group ->
            group.items.forEach { item ->
                val index =
                    selectedExercises.indexOfFirst { it.first == item.value?.exercise }
                item.isSelect = index >= 0
                // Position is 1-based; 0 means not selected.
                item.selectedLineNo = if (index < 0) 0 else index + 1
                // значит выбранное или не выбрано и ряд суперсета совпадает с выбранным полем или суперсет не выбран
                item.enabled = index < 0 || (selectedSuperset == selectedExercises[index].second)
            }
            val selectedItems = group.items.filter { it.isSelect }
            // Recounted on every call, so the count always matches the isSelect flags just set.
            group.selectedItemsCount = selectedItems.size
        }
    }
}
