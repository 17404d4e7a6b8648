/*
 * Renders one exercise row of a reorderable lazy list: a swipeable row inside a full-width box
 * whose shadow animates with the drag state. The constructor holds the row's data and shared state
 * holders. invoke is called with the drag flag, reads the current picture and edit mode, and
 * builds remembered select and delete handlers for the row.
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

class ExerciseReorderableItem(
    private val item: WorkoutViewModel.ExerciseItem,
    private val onExerciseSelect: (String, String) -> Unit,
    private val workoutId: String,
    private val stateRelation: State<WorkoutRelation>,
    private val viewModel: WorkoutViewModel,
    private val index: Int,
    private val state: ReorderableLazyListState,
    private val itemPicture: State<Bitmap?>,
    private val editMode: MutableState<Boolean>
) {

    /**
     * Reading itemPicture.value and editMode.value here means a change to either state recomposes
     * this row. The drag flag drives the elevation animation: 0 to 16 dp when dragging starts, and
     * back when it ends.
     */
    @Composable operator fun invoke(customReorderableItem: BoxScope, isDragging: Boolean) {
        // Lift the row with a shadow while it is being dragged
        val elevation by animateDpAsState(if (isDragging) 16.dp else 0.dp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(elevation)
        ) {
            // Each handler is remembered on its inputs, so a new handler is built only when one of
            // those inputs changes, such as a different item or view model.
            ItemRowSwipe(
                exercise = item.exercise,
                picture = itemPicture.value,
                superset = item.superset,
                entries = item.entries,
                onExerciseSelect = remember(
                    onExerciseSelect,
                    workoutId,
                    stateRelation
                ) { ExerciseSelectHandler(onExerciseSelect, workoutId, stateRelation) },
                onDelete = remember(viewModel, item) { DeleteItemHandler(viewModel, item) },
                editMode = editMode.value,
                index = index,
                state = state
            )
        }
    }
}
