/*
 * Shows one exercise as an expandable card with its name, a localized description label and its
 * picture, and places that exercise's sets inside it. The expanded flag is read from the exercise
 * item and changed through a remembered toggle, so the card itself holds no expansion state.
 */
package com.wellalix.gyms.history

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import com.wellalix.gyms.R
import com.wellalix.gyms.viewmodels.HistoryViewModel

@Composable
internal fun AnimatedVisibilityScope.ExerciseCardContent(
    exerciseItem: HistoryViewModel.ExerciseItem,
    exercisePicture: State<Bitmap?>,
    thisColumn: ColumnScope,
    density: Density,
    editModeDelegate: MutableState<Boolean>
) {
    val name = exerciseItem.value.name
    val description = stringResource(R.string.Description)
    // The picture may still be null, so the card can receive a null bitmap. Reading the state here
    // redraws the card once the bitmap arrives.
    val pictureBitmap = exercisePicture.value?.asImageBitmap()
    val expanded = exerciseItem.expanded
    // Remembered per exercise so the callback keeps its identity across recompositions.
    val toggleFunction: () -> Unit = remember(exerciseItem) { ToggleExerciseItemExpanded(exerciseItem) }
    ExerciseExpandableCard(
        title = name,
        description = description,
        bitmap = pictureBitmap,
        expanded = expanded,
        onExpandedChange = toggleFunction
    ) {
        // The column scope and density are passed down for the animations of the individual sets.
        ExerciseItemContent(
            exerciseItem,
            thisColumn,
            density,
            editModeDelegate
        )
    }
}
