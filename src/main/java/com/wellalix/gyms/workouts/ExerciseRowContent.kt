/*
 * Draws one exercise row in a reorderable list by handing the item's exercise, picture, superset
 * and entries to ItemRowSwipe inside a full-width Box. The select and delete callbacks are handler
 * objects wrapped in remember, so the same instance is reused across recompositions until its keys
 * change.
 */
package com.wellalix.gyms.workouts

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import org.burnoutcrew.reorderable.ReorderableLazyListState

@Composable
private fun ExerciseRowContent(
    scope: AnimatedVisibilityScope,
    item: WorkoutViewModel.ExerciseItem,
    onExerciseSelect: (String, String) -> Unit,
    workoutId: String,
    stateRelation: State<WorkoutRelation>,
    viewModel: WorkoutViewModel,
    index: Int,
    state: ReorderableLazyListState,
    itemPicture: State<Bitmap?>,
    editMode: MutableState<Boolean>
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        ItemRowSwipe(
            exercise = item.exercise,
            picture = itemPicture.value,
            superset = item.superset,
            entries = item.entries,
            onExerciseSelect = remember(onExerciseSelect, workoutId, stateRelation) {
                // The handler is rebuilt only when the callback, the workout id or the relation
                // holder changes. The relation's value is read later, when a selection happens.
                ExerciseSelectHandler(onExerciseSelect, workoutId, stateRelation)
            },
            onDelete = remember(viewModel, item) { DeleteItemHandler(viewModel, item) },
            editMode = editMode.value,
            index = index,
            state = state
        )
    }
}
