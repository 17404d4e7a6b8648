/*
 * Composable that shows one list item as a swipeable row, with edit and delete callbacks bound to
 * that item.
 */
package com.wellalix.gyms.exercises

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.viewmodels.ExerciseListViewModel

@Composable
internal inline fun AnimatedVisibilityScope.ExerciseSwipeRow(
    item: ExerciseListViewModel.Item,
    noinline onEditItem: (Exercise) -> Unit,
    model: ExerciseListViewModel
) {
    val exercise = item.value
    // Both callbacks are keyed on item, so they are rebuilt when the row gets a different item.
    // Otherwise edit or delete would act on the old item. onEditItem is noinline because it is
    // stored in the action object.
    val editCallback = remember(onEditItem, item) { ExerciseEditAction(onEditItem, item) }
    val deleteCallback = remember(model, item) { ExerciseDeleteAction(model, item) }
    ItemRowSwipe(
        item = exercise,
        editCallback = editCallback,
        deleteCallback = deleteCallback
    )
}
