/*
 * Draws a collapsible exercise card: a header row with an optional icon, the title and a rotating
 * arrow, above a body that shows the caller's content only while expanded. The card keeps no
 * open/closed state of its own, since the caller passes `expanded` and flips it in
 * `onExpandedChange`, which tapping either the row or the arrow button triggers. On each toggle
 * the arrow's angle and the body's height both animate towards the new state.
 */
package com.wellalix.gyms.history

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.ui.theme.Purple100
import com.wellalix.gyms.ui.theme.Shapes

/**
 * Shows an exercise card that expands and collapses on click.
 */
@Composable
fun ExerciseExpandableCard(
    title: String,
    titleFontSize: TextUnit = MaterialTheme.typography.h6.fontSize,
    titleFontWeight: FontWeight = FontWeight.Bold,
    description: String,
    descriptionFontSize: TextUnit = MaterialTheme.typography.subtitle1.fontSize,
    descriptionFontWeight: FontWeight = FontWeight.Normal,
    maxLines: Int = 4,
    shape: Shape = Shapes.medium,
    spacing: Dp = 12.dp,
    bitmap: ImageBitmap?,
    expanded: Boolean,
    onExpandedChange: () -> Unit,
    content: @Composable () -> Unit
) {
    // Arrow points up while expanded, down while collapsed.
    val arrowRotationDegree by animateFloatAsState(
        if (expanded) {
            // With 180 degrees the drop-down arrow points up; a toggle mid-animation retargets
            // from the current angle rather than jumping.
            180f
        } else {
            0f
        }
    )
    // The header column and the body column are stacked, so the body grows downward beneath the
    // header.
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The whole row is clickable, so a tap anywhere in the header toggles the card; the
            // nested IconButton takes its own taps, so one tap calls `onExpandedChange` once.
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onExpandedChange() }
            ) {
                // NOTE: If bitmap for exercise icon is null, we just remove it.
                bitmap?.let {
                    // Padding comes before size, so the 32dp square sits inside the padding,
                    // giving a 48dp wide, 64dp tall footprint. Clip comes before background, so
                    // the purple fill, seen only where the bitmap is transparent, keeps the 20
                    // percent corners, which are 6.4dp on 32dp.
                    Image(
                        bitmap, contentDescription = "Exercise icon",
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
                            .size(32.dp)
                            .clip(RoundedCornerShape(20))
                            .background(color = Purple100),
                        contentScale = ContentScale.Crop
                    )
                }

                // The image keeps its fixed width, and the remaining width is split 3:1 between
                // the title and the arrow. For example, a 360dp row less a 48dp icon leaves 312dp,
                // giving 234dp to the title and 78dp to the arrow.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 16.dp)
                        .align(Alignment.CenterVertically)
                        .weight(0.75f)
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.h6
                    )
                }
                IconButton(
                    onClick = { onExpandedChange() },
                    modifier = Modifier
                        .weight(0.25f)
                        .align(Alignment.CenterVertically)
                        .alpha(ContentAlpha.medium)
                        .rotate(arrowRotationDegree),
                    content = {
                        Icon(
                            imageVector = Icons.Default.ArrowDropDown,
                            contentDescription = "Drop-down arrow icon"
                        )
                    }
                )
            }
        }
        // NOTE: Animate content of the card.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .animateContentSize()
        ) {
            // While collapsed, the content leaves the composition, so any state it remembers is
            // dropped and rebuilt on the next expand.
            if (expanded) {
                content()
            }
        }
    }
}
