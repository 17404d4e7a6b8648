/*
 * Renders one row of a reorderable exercise list. The shadow animates with selection, and the
 * item's exercise, superset, entries and current picture go to ItemRowSwipe with two remembered
 * callbacks. Picture and edit mode are read from State holders during composition, so changing
 * either recomposes the row. Content has to be called inside a BoxScope. itemDragIndex and the
 * reorder state are passed on unchanged.
 */
package com.wellalix.gyms.workouts

import android.graphics.Bitmap
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import org.burnoutcrew.reorderable.ReorderableLazyListState

internal class WorkoutScreenItemContent(
    private val item: WorkoutViewModel.ExerciseItem,
    private val onExerciseSelect: (exerciseId: String, exerciseType: String) -> Unit,
    private val workoutId: String,
    private val stateRelation: State<WorkoutRelation>,
    private val viewModel: WorkoutViewModel,
    private val itemDragIndex: Int,
    private val state: ReorderableLazyListState,
    private val itemPicture: State<Bitmap?>,
    private val editMode: MutableState<Boolean>
) {
    @Composable
    fun BoxScope.Content(
        selected: Boolean
    ) {
        // Animates between 0 dp and 16 dp instead of jumping, so a selected row rises gradually.
        val elevation by animateDpAsState(
            if (selected) 16.dp else 0.dp
        )
        Box(Modifier.fillMaxWidth().shadow(elevation)) {
            val exercise = item.exercise
            val superset = item.superset
            val entries = item.entries
            // Reading value here makes the box recompose when the picture changes, and a null
            // bitmap is passed on as it is.
            val bitmapState = itemPicture.value
            // Keyed on the three values it captures, so the callback is rebuilt only when one of
            // them changes, not on every recomposition.
            val onSelect = remember(onExerciseSelect, workoutId, stateRelation) {
                ExerciseSelectCallback(
                    onExerciseSelect,
                    workoutId,
                    stateRelation
                )
            }
            // Rebuilt when the view model or item changes, so the callback captures the current
            // item.
            val onExerciseDelete = remember(viewModel, item) {
                DeleteExerciseCallback(
                    viewModel,
                    item
                )
            }

            // The second parameter of ItemRowSwipe keeps its default value
            ItemRowSwipe(
                exercise = exercise,
                picture = bitmapState,
                superset = superset,
                entries = entries,
                onExerciseSelect = onSelect,
                onDelete = onExerciseDelete,
                editMode = editMode.value,
                index = itemDragIndex,
                state = state
            )
        }
    }
}
