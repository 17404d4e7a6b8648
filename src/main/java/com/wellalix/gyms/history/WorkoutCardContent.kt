/*
 * Draws one workout card row from values the caller passes in, holding no state of its own.
 * Reading expandButtonRotationState.value during composition makes the row recompose whenever that
 * state changes, so a changing float turns the button. Clicks go straight back to onExpandClick,
 * and the caller decides what expanding does.
 */
package com.wellalix.gyms.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.ui.theme.Purple100

// Lays out one workout card row: an optional icon, a title and date column, and a rotating
// expand button.
@Composable
internal fun workoutCardContent(
    imageBitmap: ImageBitmap?,
    onExpandClick: () -> Unit,
    title: String,
    date: String,
    expandButtonRotationState: State<Float>
) {
    // Children align to the top by default, but the column and button each override this to centre
    // vertically.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null bitmap reserves no space, so the column and button share the full width.
        if (imageBitmap != null) {
            // Crop fills the 84dp square and cuts the edges of non-square bitmaps. Clipping before
            // background keeps the purple fill inside the rounded corners.
            Image(
                bitmap = imageBitmap,
                contentDescription = "Workout icon",
                modifier = Modifier
                    .padding(8.dp)
                    .size(84.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Purple100),
                contentScale = ContentScale.Crop
            )
        }

        // The weights split the width left after the unweighted image. In a 400dp row with the
        // 100dp image (84 plus 2×8 padding), 300dp remains, so the column gets 225dp and the
        // button 75dp.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.CenterVertically)
                .weight(0.75f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Long titles stop after two lines with an ellipsis, which keeps the card height
            // bounded.
            Text(
                text = title,
                style = MaterialTheme.typography.h6,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Text(
                text = date,
                color = MaterialTheme.colors.primary
            )
        }

        // The rotation is read on every recomposition and turns the button about its centre, so a
        // value of 180 draws it upside down.
        IconButton(
            onClick = { onExpandClick() },
            modifier = Modifier
                .weight(0.25f)
                .align(Alignment.CenterVertically)
                .alpha(ContentAlpha.medium)
                .rotate(
                    degrees = expandButtonRotationState.value
                ),
            content = ComposableSingletons.HistoryScreen.dropDownArrowIcon
        )
    }
}
