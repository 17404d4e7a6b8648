/*
 * Draws one exercise row as two layers in a Box. The edit and delete buttons sit at the end of the
 * lower layer, and the content row covers them from above. The content row is shifted left by the
 * swipe offset, which uncovers the buttons. Swiping and the buttons both depend on
 * exercise.hasVideo() being false, so the two checks must stay in step. The swipe state and the
 * pixel width of the action area are shared between the offset and the swipe anchors.
 */
package com.wellalix.gyms.exercises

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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.ExerciseRelation
import com.wellalix.gyms.filters.FitnessFilters
import kotlin.math.roundToInt

// One exercise of a muscle group's list. A tap opens it; a personal exercise (one without a clip
// code) can be swiped left to reveal its edit and delete buttons.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ItemRowSwipe(
    item: ExerciseRelation,
    editCallback: (Exercise) -> Unit,
    deleteCallback: (Exercise) -> Unit,
) {
    val exercise = item.exercise
    // The swipe state uses 0 for the closed row and 1 for the open row, matching the anchor map
    // below, so every row starts closed.
    val swipeState = rememberSwipeableState(initialValue = 0)
    // Swipe anchors are in pixels, so the 112dp action width is converted here; at density 2 it
    // becomes 224px.
    val actionsWidth = with(LocalDensity.current) { 112.dp.toPx() }
    // Keyed on item, so the bitmap is rebuilt only when a different relation is passed.
    val picture = remember(item) { item.picture.asImageBitmap() }
    // Null when no filter id matches exercise.type; the caption then shows the raw type text.
    val type = FitnessFilters.filters.firstOrNull { it.id == exercise.type }
    Box(modifier = Modifier.fillMaxWidth()) {
        // The buttons are composed only under the same condition that makes the row swipeable, so
        // they are never left uncovered for exercises with a video.
        if (!exercise.hasVideo()) {
            Row(modifier = Modifier.align(Alignment.CenterEnd)) {
                IconButton(onClick = { editCallback(exercise) }) {
                    Icon(Icons.Filled.Edit, contentDescription = "Edit")
                }
                IconButton(onClick = { deleteCallback(exercise) }) {
                    Icon(Icons.Filled.Delete, contentDescription = "Delete")
                }
            }
        }
        // The opaque surface background hides the buttons while the row is closed. With a 224px
        // gap and a 0.3 threshold, a release past about 67px settles the row open.
        Row(
            modifier = Modifier
                .offset { IntOffset(swipeState.offset.value.roundToInt(), 0) }
                .then(
                    if (exercise.hasVideo()) Modifier else Modifier.swipeable(
                        state = swipeState,
                        anchors = mapOf(0f to 0, -actionsWidth to 1),
                        orientation = Orientation.Horizontal,
                        thresholds = { _, _ -> FractionalThreshold(0.3f) }
                    )
                )
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
                .clickable { editCallback(exercise) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                bitmap = picture,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(8.dp))
            )
            Column(modifier = Modifier.padding(start = 16.dp)) {
                Text(text = exercise.name, style = MaterialTheme.typography.subtitle1)
                // Falls back to the stored type string when no filter entry was found.
                Text(
                    text = type?.let { stringResource(it.name) } ?: exercise.type,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}
