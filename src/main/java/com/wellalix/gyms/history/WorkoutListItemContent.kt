/*
 * Draws one row of the workout history list. It looks up the workout at the given index and reads
 * its name, date, picture and expanded flag. It passes these to an expandable card whose body
 * shows the workout's content.
 */
package com.wellalix.gyms.history

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Density
import com.wellalix.gyms.viewmodels.HistoryViewModel

internal class WorkoutListItemContent(
    private val items: List<HistoryViewModel.WorkoutItem>,
    private val thisColumn: ColumnScope,
    private val density: Density,
    private val editMode: MutableState<Boolean>,
) {

    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // The picture starts as null, so the card has no image until the flow emits a bitmap.
        val pictureState = item.picture.collectAsState(null)
        val name = item.value.name
        val period = item.period.toLocalDate().toString()
        val bitmap = pictureState.value
        val imageBitmap = bitmap?.asImageBitmap()
        val expanded = item.expanded
        // Keyed on the item, so the same toggle object is kept across recompositions and is only
        // rebuilt for a different item.
        val toggle = remember(item) { ToggleWorkoutItemExpanded(item) }
        WorkoutExpandableCard(
            title = name,
            description = period,
            bitmap = imageBitmap,
            expanded = expanded,
            onExpandedChange = toggle,
            content = { WorkoutItemContent(item, thisColumn, density, editMode) },
        )
    }
}
