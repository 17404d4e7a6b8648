/*
 * Lays out every exercise of one workout as a card inside the caller's column. Each card slides in
 * from 20 dp above while fading in, and it slides out while fading out, driven by that exercise's
 * own visibility state. Each exercise's picture flow is collected here and handed down as state,
 * so a card recomposes when its picture loads.
 */
package com.wellalix.gyms.history

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.viewmodels.HistoryViewModel

@Composable
internal fun WorkoutItemContent(
    item: HistoryViewModel.WorkoutItem,
    thisColumn: ColumnScope,
    density: Density,
    editModeDelegate: MutableState<Boolean>
) {
    item.items.forEach { exerciseItem ->
        val exercisePicture = exerciseItem.picture.collectAsState()
        // The 20 dp enter offset is converted to pixels with the supplied density, and the
        // negative value starts the card above its final place.
        thisColumn.AnimatedVisibility(
            visibleState = exerciseItem.visible,
            enter = slideInVertically(initialOffsetY = { with(density) { -20.dp.roundToPx() } }) + fadeIn(),
            exit = slideOutVertically() + fadeOut()
        ) {
            // The column scope is passed on so the sets inside the card can use their own
            // AnimatedVisibility in the same column.
            ExerciseCardContent(
                exerciseItem,
                exercisePicture,
                thisColumn,
                density,
                editModeDelegate
            )
        }
    }
}
