/*
 * Emits one lazy-list entry for each view-model exercise item and picks what to draw by the item's
 * type: a superset header, an exercise row, or a superset end divider. While no drag is under way,
 * exercise rows fade and slide in through their own visibility state. Once the reorderable state
 * reports a dragging index, each row is wrapped in a reorderable item instead, and its index is
 * shifted by the given offset. Each row is drawn by a private composable that forwards to a
 * swipeable row. That composable works out the workout id used for selection and sends deletes to
 * the view model.
 */
package com.wellalix.gyms.workouts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.wellalix.gyms.R
import com.wellalix.gyms.components.CustomReorderableItem
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel

import org.burnoutcrew.reorderable.ReorderableLazyListState

/**
 * The three type checks are separate ifs, so an item that matches none of the types still takes a
 * slot in the list but draws nothing.
 */
private fun LazyListScope.items(
    items: List<WorkoutViewModel.ExerciseItem>,
    reorderableState: ReorderableLazyListState,
    columnScope: ColumnScope,
    density: Density,
    dragItemOffset: Int,
    onExerciseSelect: (String, String) -> Unit,
    workoutId: String,
    stateRelation: State<WorkoutRelation>,
    viewModel: WorkoutViewModel,
    editMode: MutableState<Boolean>,
) = itemsIndexed(items) { index, item ->
    if (item.itemType == WorkoutViewModel.ExerciseItemType.StartSuperset) {
        // The superset header is a divider above a gray label filled in with this item's superset
        // number.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
        ) {
            Divider()
            Text(
                text = stringResource(R.string.Superset_placeholder_integer, item.superset),
                modifier = Modifier.padding(10.dp),
                color = Color.Gray
            )
        }
    }
    if (item.itemType == WorkoutViewModel.ExerciseItemType.Item) {
        // The picture flow starts at null, so the row first draws without an image until the flow
        // emits.
        val picture by item.picture.collectAsState(null)
        // The branch is chosen again on each recomposition, so when a drag starts, every exercise
        // row leaves the animated path and goes through the reorderable wrapper.
        if (reorderableState.draggingItemIndex == null) {
            // Uses the ColumnScope overload, driven by the item's own visible state. The enter
            // offset is negative, so the row slides down into place; at density 2.0 it starts 80
            // px above.
            columnScope.AnimatedVisibility(
                visibleState = item.visible,
                // The slide offset depends on the screen density, so it is rebuilt when density changes
                enter = slideInVertically(
                    initialOffsetY = remember(density) {
                        { _: Int -> with(density) { -40.dp.roundToPx() } }
                    }
                ) + fadeIn(),
                exit = slideOutVertically() + fadeOut()
            ) {
                ExerciseListItem(
                    index = index,
                    exercise = item,
                    onSelectedListener = onExerciseSelect,
                    modifier = Modifier.fillParentMaxWidth(),
                    picture = picture,
                    workoutId = workoutId,
                    relations = stateRelation.value,
                    reorderableState = reorderableState,
                    onCheck = {
                        viewModel.deleteItem(item)
                    },
                    editMode = editMode.value
                )
            }
        } else {
            // The wrapper and the row both get index + dragItemOffset; for example, index 2 with
            // an offset of 1 becomes 3.
            CustomReorderableItem(
                reorderableState,
                item,
                index = index + dragItemOffset
            ) {
                ExerciseListItem(
                    index = index + dragItemOffset,
                    exercise = item,
                    onSelectedListener = onExerciseSelect,
                    modifier = Modifier.fillParentMaxWidth(),
                    picture = picture,
                    workoutId = workoutId,
                    relations = stateRelation.value,
                    reorderableState = reorderableState,
                    onCheck = {
                        viewModel.deleteItem(item)
                    },
                    editMode = editMode.value
                )
            }
        }
    }
    // The end marker always takes its top padding, even when no divider is drawn.
    if (item.itemType == WorkoutViewModel.ExerciseItemType.EndSuperset) {
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
        ) {
            // The divider appears only when the view model accepts this end item as visible.
            if (viewModel.isVisibleEndSuperset(item)) {
                Divider()
            }
        }
    }
}

/** The exercise row of this list; [onCheck] is its delete action. */
@Composable
private fun ExerciseListItem(
    index: Int,
    exercise: WorkoutViewModel.ExerciseItem,
    onSelectedListener: (String, String) -> Unit,
    modifier: Modifier,
    picture: Bitmap?,
    workoutId: String,
    relations: WorkoutRelation,
    reorderableState: ReorderableLazyListState,
    onCheck: () -> Unit,
    editMode: Boolean,
) = Box(modifier) {
    // Selection falls back to the relation's workout id when workoutId is empty, and sends an
    // empty exercise id when the row reports null. For example, an empty workoutId with
    // relations.workout.id "w1" and exercise "e5" calls the listener with ("w1", "e5").
    ItemRowSwipe(
        exercise.exercise, picture = picture, superset = exercise.superset, entries = exercise.entries,
        onExerciseSelect = { onSelectedListener(workoutId.ifEmpty { relations.workout.id }, it?.id ?: "") },
        onDelete = onCheck, editMode = editMode, index = index, state = reorderableState
    )
}
