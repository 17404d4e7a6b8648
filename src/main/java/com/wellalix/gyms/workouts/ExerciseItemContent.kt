/*
 * Emits one lazy-list entry per item, with the layout chosen by item type: a superset start draws
 * a divider and a numbered label, an exercise row draws its content, and a superset end draws a
 * divider only when the view model allows it. Exercise rows change wrapper with drag state. With
 * no drag under way, they animate in and out through their visibility state. During a drag, they
 * become reorderable entries whose index is shifted by dragItemOffset.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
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

internal fun LazyListScope.ExerciseItemContent(
    items: List<WorkoutViewModel.ExerciseItem>,
    reorderState: ReorderableLazyListState,
    columnScope: ColumnScope,
    density: Density,
    onExerciseSelect: (String, String) -> Unit,
    workoutId: String,
    stateRelation: State<WorkoutRelation>,
    viewModel: WorkoutViewModel,
    editMode: MutableState<Boolean>,
    dragItemOffset: Int,
) {

    // index counts from zero within items alone; only the reorderable wrapper adds dragItemOffset
    // to it.
    itemsIndexed(items) { index, item ->

        if (item.itemType == WorkoutViewModel.ExerciseItemType.StartSuperset) {
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            ) {
                Divider()
                Text(
                    stringResource(
                        id = R.string.Superset_placeholder_integer,
                        item.superset
                    ),
                    modifier = Modifier.padding(10.dp),
                    color = Color.Gray,
                )
            }

        }

        if (item.itemType == WorkoutViewModel.ExerciseItemType.Item) {

            // Collected before the drag branch, so the animated content and the draggable content
            // both receive the same picture state.
            val state = item.picture.collectAsState()

            // A drag in progress switches every exercise row to the reorderable wrapper, so the
            // appear and disappear animations do not run while dragging.
            if (reorderState.draggingItemIndex == null) {

                // The ColumnScope receiver selects the AnimatedVisibility overload that takes a
                // visible state.
                with(columnScope) {
                    AnimatedVisibility(
                        visibleState = item.visible,
                        enter = slideInVertically(initialOffsetY = remember(density) {
                            SlideInOffset(
                                density
                            )
                        }) + fadeIn(
                            initialAlpha = 0.0f
                        ),
                        exit = slideOutVertically() + fadeOut(targetAlpha = 0.0f)
                    ) {
                        ExerciseItemVisibleContent(
                            item, onExerciseSelect, workoutId, stateRelation, viewModel, index,
                            reorderState, state, editMode
                        )
                    }
                }

            } else {
                // With dragItemOffset 2, the item at index 0 registers with the reorder state as
                // position 2.
                CustomReorderableItem(
                    reorderState,
                    item,
                    index = index + dragItemOffset
                ) {
                    ExerciseItemDragContent(
                        item, onExerciseSelect, workoutId, stateRelation, viewModel, index,
                        reorderState, state, editMode, isDragging = it
                    )
                }
            }
        }

        if (item.itemType == WorkoutViewModel.ExerciseItemType.EndSuperset) {
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            ) {
                // When the view model declines, the entry is left as an empty box with 16dp of top
                // padding.
                if (viewModel.isVisibleEndSuperset(item)) {
                    Divider()
                }
            }
        }

    }

}
