/*
 * Draws one exercise row that slides over a delete button lying beneath it. A swipeable state with
 * two anchors, 0 px (closed) and minus 64 dp in pixels (open), drives the row's horizontal offset.
 * The hidden button sits at the row's end and shows once the row rests at the open anchor. Edit
 * mode turns off swiping, clicking and the hidden button and pins the offset at 0. It also adds a
 * drag handle bound to the reorder state and a delete button inside the row.
 */
package com.wellalix.gyms.workouts

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.WorkoutExercisesEntryRelation
import kotlin.math.roundToInt
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorder

/**
 * One exercise of a workout: picture, name ([title] when given) and its planned sets; a click
 * opens the exercise. Swiping left reveals the delete button. In edit mode the row shows a drag
 * handle for [state] and the delete button instead.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ItemRowSwipe(
    exercise: Exercise?,
    title: String? = null,
    picture: Bitmap?,
    superset: Int,
    entries: List<WorkoutExercisesEntryRelation>,
    onExerciseSelect: (Exercise?) -> Unit,
    onDelete: () -> Unit,
    editMode: Boolean,
    index: Int,
    state: ReorderableLazyListState,
) {
    // Anchor value 0 means closed and 1 means open; every row starts closed.
    val swipeState = rememberSwipeableState(0)
    // The open anchor lies at minus this width; for example, 64 dp at a density of 2.75 gives 176
    // px, so the open anchor is -176 px.
    val deleteWidth = with(LocalDensity.current) { 64.dp.toPx() }
    // Converted once per bitmap instead of on every recomposition; a null picture gives null, and
    // no image is drawn.
    val image = remember(picture) { picture?.asImageBitmap() }
    // Rows that belong to a superset (superset above 0) are indented 16 dp.
    Box(Modifier.fillMaxWidth().padding(start = if (superset > 0) 16.dp else 0.dp)) {
        if (!editMode) {
            // Composed before the Row, so the Row paints over it; matchParentSize gives it the
            // row's full height, and it only shows where the row has slid away.
            Box(Modifier.matchParentSize(), contentAlignment = Alignment.CenterEnd) {
                IconButton(onClick = onDelete, content = WorkoutsSingletons.deleteIcon)
            }
        }
        // The offset is read inside the lambda, so swiping only moves the row and does not
        // recompose it. In edit mode the offset is forced to 0, so a row left open is drawn
        // closed. With FractionalThreshold(0.3f), releasing past about 19 dp of the 64 dp gap
        // settles on the other anchor. The background comes after offset, so it moves with the row
        // and covers the button while closed.
        Row(
            modifier = Modifier
                .offset { IntOffset(if (editMode) 0 else swipeState.offset.value.roundToInt(), 0) }
                .swipeable(
                    swipeState, mapOf(0f to 0, -deleteWidth to 1), Orientation.Horizontal,
                    enabled = !editMode, thresholds = { _, _ -> FractionalThreshold(0.3f) },
                )
                .background(MaterialTheme.colors.background)
                .clickable(enabled = !editMode) { onExerciseSelect(exercise) }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (editMode) {
                // Drags for the reorder state start only from this handle, not from anywhere on
                // the row.
                Box(Modifier.detectReorder(state).padding(8.dp)) { WorkoutsSingletons.reorderIcon() }
            }
            if (image != null) {
                Image(
                    image, null, contentScale = ContentScale.Crop,
                    modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)),
                )
            }
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(title ?: exercise?.name ?: "", style = MaterialTheme.typography.subtitle1)
                // Each entry adds one line of text, and entries with an empty description add
                // nothing.
                entries.forEach { entry ->
                    val text = entry.getExerciseEntryParametersDescription()
                    if (text.isNotEmpty()) Text(text, style = MaterialTheme.typography.body2)
                }
            }
            if (editMode) {
                IconButton(onClick = onDelete, content = WorkoutsSingletons.editModeDeleteIcon)
            } else {
                WorkoutsSingletons.arrowIcon()
            }
        }
    }
}
