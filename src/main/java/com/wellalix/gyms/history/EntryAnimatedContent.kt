/*
 * Builds the handlers that edit each value of one set, plus its delete action, and passes them
 * with the current edit flag to EntryItem. Remembering them per exercise item lets recompositions
 * reuse the same handler objects.
 */
package com.wellalix.gyms.history

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.HistoryViewModel

@Composable
internal fun AnimatedVisibilityScope.EntryAnimatedContent(
    exerciseItem: HistoryViewModel.ExerciseItem,
    item: HistoryViewModel.Item,
    parameters: List<Pair<ExerciseParameter, Int>>,
    itemIndex: Int,
    editModeDelegate: MutableState<Boolean>
) {
    val repsFunction = remember(exerciseItem) { RepsEditHandler(exerciseItem) }
    val weightFunction = remember(exerciseItem) { WeightEditHandler(exerciseItem) }
    val timeFunction = remember(exerciseItem) { TimeEditHandler(exerciseItem) }
    val distanceFunction = remember(exerciseItem) { DistanceEditHandler(exerciseItem) }
    // Keyed on both the exercise and the set, because deletion targets one set, while the edit
    // handlers are keyed on the exercise alone.
    val deleteFunction = remember(exerciseItem, item) { DeleteItemAction(exerciseItem, item) }
    // Reading the state here makes this set recompose whenever edit mode is switched on or off.
    val isEditMode = editModeDelegate.value
    EntryItem(
        item,
        parameters,
        itemIndex,
        repsFunction,
        weightFunction,
        timeFunction,
        distanceFunction,
        deleteFunction,
        editable = isEditMode
    )
}
