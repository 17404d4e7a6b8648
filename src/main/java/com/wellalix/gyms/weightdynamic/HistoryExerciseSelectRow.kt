/*
 * Renders a fixed-height, tappable list row for a history exercise relation: an optional picture,
 * the exercise name and a round selection marker. Selection state is not kept here; the caller
 * passes `selected` and receives the tapped relation through `onClick`, so the row only reflects
 * whatever state the caller keeps.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.data.HistoryExerciseRelation

/**
 * Draws one selectable row for a historical exercise: its picture, its name
 * and a check marker showing whether it is selected.
 */
@Composable
fun HistoryExerciseSelectRow(
    historyExercise: HistoryExerciseRelation,
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: (HistoryExerciseRelation) -> Unit = {}
) {
    // The whole row is clickable and hands back the same relation object it was drawn from, so the
    // caller can toggle selection without tracking indices.
    Row(
        modifier
            .fillMaxWidth()
            .height(90.dp)
            .background(MaterialTheme.colors.background)
            .clickable { onClick(historyExercise) },
        Arrangement.Start, Alignment.CenterVertically
    ) {
        // The picture is optional; when it is null no image is drawn and the name column begins at
        // the row's left edge. The 82dp image with no vertical padding fits inside the 90dp row
        // height.
        historyExercise.exercisePicture?.let {
            Image(
                bitmap = it.asImageBitmap(),
                "Exercise icon",
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .size(82.dp)
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.FillHeight
            )
        }
        // The column takes 85% of the width left after the image, reserving the rest for the
        // marker. For example, with 300dp remaining the name gets 255dp and 45dp stays for the
        // marker.
        Column(
            Modifier
                .align(Alignment.CenterVertically)
                .fillMaxHeight()
                .fillMaxWidth(0.85f),
            Arrangement.Center,
            Alignment.Start
        ) {
            // Long names wrap to at most two lines and are cut off without an ellipsis.
            Text(
                text = historyExercise.exercise.name,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Clip,
                maxLines = 2,
                style = MaterialTheme.typography.subtitle1
            )
        }

        // The marker calls the same callback as the row, so tapping either one has the same
        // effect.
        IconButton(
            onClick = { onClick(historyExercise) },
            modifier = Modifier.size(24.dp)
        ) {
            // The ring is drawn in every state, and only its colour changes between the primary
            // colour and light grey.
            Box(
                Modifier
                    .size(32.dp)
                    .border(
                        2.dp,
                        if (selected) MaterialTheme.colors.primary else Color.LightGray,
                        CircleShape
                    ),
                Alignment.Center
            ) {
                // The filled check circle is added only when the row is selected, so an unselected
                // row shows just the empty ring.
                if (selected)
                    Icon(
                        Icons.Filled.Check,
                        "Option",
                        Modifier
                            .size(24.dp)
                            .background(MaterialTheme.colors.primary, CircleShape)
                            .padding(2.dp),
                        tint = MaterialTheme.colors.onPrimary
                    )
            }
        }
    }
}
