/*
 * Renders the exercise row at a given list index, sliding and fading it in or out as the item's
 * visibility state changes. The row content itself comes from ExerciseSwipeRow, which receives the
 * edit callback and the view model unchanged.
 */
package com.wellalix.gyms.exercises

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density

import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.viewmodels.ExerciseListViewModel

class ExerciseItemsBlock(
    private val items: List<ExerciseListViewModel.Item>,
    private val columnScope: ColumnScope,
    private val density: Density,
    private val onEditItem: (Exercise) -> Unit,
    private val model: ExerciseListViewModel
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val item = items[index]
        // Keyed on density, so the offset is rebuilt only when density changes and is reused
        // across recompositions.
        val offset = remember(density) { SlideInOffset(density) }
        columnScope.AnimatedVisibility(
            visibleState = item.visible,
            enter = slideInVertically(initialOffsetY = offset) + fadeIn(),
            exit = slideOutVertically() + fadeOut()
        ) {
            ExerciseSwipeRow(item, onEditItem, model)
        }
    }
}
