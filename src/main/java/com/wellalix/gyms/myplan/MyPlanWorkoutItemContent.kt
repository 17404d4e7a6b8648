/*
 * Renders one row of a reorderable plan list, with the item's type choosing a superset header
 * (divider and label), an exercise row, or a closing superset divider. While no row is being
 * dragged, exercise rows use a slide-and-fade visibility animation. While a drag is active, they
 * switch to a reorderable wrapper instead. The class keeps no state of its own; it bundles the
 * list, reorder state, callbacks and view model so that a lazy list can call Content once per
 * index.
 */
package com.wellalix.gyms.myplan

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.wellalix.gyms.R
import com.wellalix.gyms.components.CustomReorderableItem
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import com.wellalix.gyms.viewmodels.WorkoutViewModel.ExerciseItem
import com.wellalix.gyms.viewmodels.WorkoutViewModel.ExerciseItemType

import org.burnoutcrew.reorderable.ReorderableLazyListState

/**
 * The same instance serves every index, so editMode, stateRelation and the callback are shared by
 * all exercise rows it draws.
 */
internal class MyPlanWorkoutItemContent(
    private val items: List<ExerciseItem>,
    private val reorderState: ReorderableLazyListState,
    private val columnScope: ColumnScope,
    private val density: Density,
    private val dragItemOffset: Int,
    private val onExerciseSelect: (String, String) -> Unit,
    private val workoutId: String,
    private val stateRelation: State<WorkoutRelation>,
    private val viewModel: WorkoutViewModel,
    private val editMode: MutableState<Boolean>,
) {
    @Composable
    fun Content(lScope: LazyItemScope, index: Int) {
        // Precondition: index must lie within items, or the list lookup throws.
        val item = items[index]
        // The three checks are separate ifs, but an item has one itemType, so at most one branch
        // draws anything; any other type renders nothing.
        if (item.itemType == ExerciseItemType.StartSuperset) {
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                Divider()
                Text(
                    text = stringResource(R.string.Superset_placeholder_integer, item.superset),
                    modifier = Modifier.padding(10.dp),
                    color = Color.Gray,
                )
            }
        }

        if (item.itemType == ExerciseItemType.Item) {
            // Collected before the drag branch so both paths get the same State, and the row
            // recomposes when the picture changes.
            val picture = item.picture.collectAsState()

            // While any row is dragged, every exercise row takes the reorderable path; once
            // draggingItemIndex is null again, rows fall back to animated visibility.
            if (reorderState.draggingItemIndex == null) {
                // Keyed on density so the offset is rebuilt only when density changes: the row
                // enters from 40dp above, as the other workout rows do.
                val slideOffset = remember(density) { NegativeOffset(density) }

                // The animation is driven by the item's visible state, so changing that state
                // plays the enter or exit transition inside the parent column's scope.
                columnScope.AnimatedVisibility(
                    visibleState = item.visible,
                    enter = slideInVertically(initialOffsetY = slideOffset) + fadeIn(),
                    exit = slideOutVertically() + fadeOut()
                ) {
                    MyPlanWorkoutItem(
                        item = item,
                        onExerciseSelect = onExerciseSelect,
                        workoutId = workoutId,
                        stateRelation = stateRelation,
                        viewModel = viewModel,
                        index = index,
                        state = reorderState,
                        itemPicture = picture,
                        editMode = editMode,
                    )
                }
            } else {
                // Shifts the local index into the position the reorder state works with; for
                // example, index 3 with an offset of 2 gives 5.
                val idx = index + dragItemOffset

                // CustomReorderableItem is called with the lazy item scope as receiver, so the
                // scope handed to Content is brought in here.
                with(lScope) {
                    // The item object itself is the key, and CustomReorderableItemContent returns
                    // a function that is then invoked with this scope and the isDragging flag.
                    CustomReorderableItem(
                        reorderState = reorderState,
                        key = item,
                        index = idx,
                    ) { isDragging ->
                        CustomReorderableItemContent(
                            item = item,
                            onExerciseSelect = onExerciseSelect,
                            workoutId = workoutId,
                            stateRelation = stateRelation,
                            viewModel = viewModel,
                            itemDragIndex = idx,
                            reorderState = reorderState,
                            itemPicture = picture,
                            editMode = editMode,
                        )(this, isDragging)
                    }
                }
            }
        }

        // The padded Box is always emitted for an end marker, so the spacing stays even when the
        // divider is hidden.
        if (item.itemType == ExerciseItemType.EndSuperset) {
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The view model decides per item whether the closing divider is shown.
                if (viewModel.isVisibleEndSuperset(item)) {
                    Divider()
                }
            }
        }
    }
}
