/*
 * Draws a workout history entry as a tappable header card with a collapsible body below it. The
 * caller owns the expanded flag. A tap only calls onExpandedChange, and the card changes only when
 * the caller recomposes it with a new expanded value, which then drives both the arrow rotation
 * and whether content is composed.
 */
package com.wellalix.gyms.history

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.ui.theme.Shapes

// Card with a header that toggles the expanded state; the content is shown below it while expanded.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WorkoutExpandableCard(
    title: String,
    titleFontSize: TextUnit = MaterialTheme.typography.h6.fontSize,
    titleFontWeight: FontWeight = FontWeight.Bold,
    description: String,
    descriptionFontSize: TextUnit = MaterialTheme.typography.subtitle1.fontSize,
    descriptionFontWeight: FontWeight = FontWeight.Normal,
    maxLines: Int = 4,
    shape: Shape = Shapes.medium,
    elevation: Dp = 12.dp,
    bitmap: ImageBitmap?,
    expanded: Boolean,
    onExpandedChange: () -> Unit,
    content: @Composable () -> Unit
) {
    // Targets 180 degrees when expanded and 0 when collapsed, and animates between them on each
    // change. The State object itself is passed on, so the header reads the current angle while
    // the animation runs.
    val rotationState = animateFloatAsState(targetValue = if (expanded) 180f else 0f)

    Column(modifier = Modifier
        .fillMaxWidth()) {

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                onClick = {
                    onExpandedChange()
                },
                modifier = Modifier
                    .fillMaxWidth(),
                elevation = 2.dp
            ) {
                // The header row: picture, title and date, and the arrow button, which handles its
                // own taps, so tapping the arrow calls onExpandedChange once rather than also
                // through the card.
                workoutCardContent(bitmap, onExpandedChange, title, description, rotationState)
            }

            // animateContentSize animates this column's size when content appears or disappears,
            // so the body opens and closes smoothly instead of jumping.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Collapsing removes content from composition, so any state remembered inside it
                // is discarded and rebuilt on the next expand.
                if (expanded) {
                    content()
                }
            }
        }
    }
}
