/*
 * Renders a tappable header with a picture, a one-line title and an arrow, with a body below it. A
 * remembered boolean drives three things: the arrow's animated rotation, whether the caller's
 * content lambda is composed, and the size animation of the body column. The state belongs to each
 * call site. It survives recomposition but starts collapsed whenever the card enters composition
 * again.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.ui.theme.Purple100
import com.wellalix.gyms.ui.theme.Shapes

// A collapsible card with a picture and a title; the content is shown only when expanded.
@Composable
fun ExpandableCard(
    title: String,
    titleSize: TextUnit = MaterialTheme.typography.h6.fontSize,
    titleWeight: FontWeight = FontWeight.Bold,
    description: String,
    descriptionSize: TextUnit = MaterialTheme.typography.subtitle1.fontSize,
    descriptionWeight: FontWeight = FontWeight.Normal,
    maxLines: Int = 4,
    shape: Shape = Shapes.medium,
    elevation: Dp = 12.dp,
    picture: Painter,
    content: @Composable () -> Unit
) {
    // Starts as false, so the content lambda is not composed on first display. remember keeps the
    // value across recompositions.
    var expandState by remember { mutableStateOf(false) }
    // The target flips between 0 and 90 degrees, and the animation yields in-between angles frame
    // by frame. Expanding turns the arrow smoothly from 0 toward 90 instead of jumping.
    val rotationState by animateFloatAsState(targetValue = if (expandState) 90f else 0f)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The row click and the IconButton both negate the same flag.
        Row(
            modifier = Modifier
                .clickable { expandState = !expandState }
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The clip comes before the background, so the purple fill keeps the rounded corners.
            // Crop fills the 84dp square and trims any overflow.
            Image(
                painter = picture,
                contentDescription = "Exercise icon",
                modifier = Modifier
                    .padding(8.dp)
                    .size(84.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Purple100),
                contentScale = ContentScale.Crop,
            )

            // The 0.75 and 0.25 weights split the width left after the fixed-size image between
            // the title and the arrow, three to one.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.CenterVertically)
                    .weight(0.75f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is one line with an ellipsis, so a long title cannot make the header
                // taller.
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1,
                )
            }

            // rotate reads rotationState, so each animated value redraws the arrow at its current
            // angle.
            IconButton(
                onClick = { expandState = !expandState },
                modifier = Modifier
                    .weight(0.25f)
                    .align(Alignment.CenterVertically)
                    .alpha(ContentAlpha.medium)
                    .rotate(rotationState),
                content = ComposableSingletons.WeightDynamicScreen.dropDownArrowIcon
            )
        }
        // animateContentSize animates the height change when the content appears or disappears.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // While collapsed the content is not composed at all, so any state it holds is dropped
            // on collapse.
            if (expandState)
                content.invoke()
        }
    }
}
