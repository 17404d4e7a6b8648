/*
 * Renders one exercise row inside a full-width box whose shadow follows the elevated flag. The
 * class stores the row's inputs, and calling it as a composable builds an ItemRowSwipe from them.
 * It passes the current picture and edit-mode values, the drag index, the reorder state, and fresh
 * select and delete handlers.
 */
package com.wellalix.gyms.myplan

import android.graphics.Bitmap
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import com.wellalix.gyms.workouts.ItemRowSwipe
import org.burnoutcrew.reorderable.ReorderableLazyListState

class CustomReorderableItemContent (
    val item: WorkoutViewModel.ExerciseItem,
    val onExerciseSelect: (String, String) -> Unit,
    val workoutId: String,
    val stateRelation: State<WorkoutRelation>,
    val viewModel: WorkoutViewModel,
    val itemDragIndex: Int,
    val reorderState: ReorderableLazyListState,
    val itemPicture: State<Bitmap?>,
    val editMode: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        boxScope: BoxScope,
        elevated: Boolean
    ) {
        // Animates toward 16dp when elevated and back to 0dp otherwise, so the shadow changes
        // gradually rather than jumping between the two.
        val pictureElevation by animateDpAsState(
            if (elevated) 16.dp else 0.dp
        )
        Box(modifier = Modifier.fillMaxWidth().shadow(pictureElevation)) {
            // Reading itemPicture.value and editMode.value here makes this composable recompose
            // when either state changes.
            ItemRowSwipe(
                item.exercise,
                picture = itemPicture.value,
                superset = item.superset,
                entries = item.entries,
                onExerciseSelect = ExerciseSelectHandler(onExerciseSelect, workoutId, stateRelation),
                onDelete = DeleteItemHandler(viewModel, item),
                editMode = editMode.value,
                index = itemDragIndex,
                state = reorderState
            )
        }
    }
}
