package com.wellalix.gyms.exercises

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Badge
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

/**
 * A muscle-group card of the picker: picture, title and description, the number of selected
 * exercises as a badge (none at 0); a click opens or closes the content.
 */
@Composable
fun ExpandableCard(
    title: String,
    description: String,
    image: Painter,
    selectedCount: Int,
    content: @Composable () -> Unit,
) {
    var expandState by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expandState = !expandState },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                image, null, contentScale = ContentScale.Crop,
                modifier = Modifier.padding(8.dp).size(64.dp).clip(RoundedCornerShape(16.dp)),
            )
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.h6)
                Text(description, style = MaterialTheme.typography.subtitle2, maxLines = 2)
            }
            if (selectedCount > 0) Badge(Modifier.padding(8.dp)) { Text("$selectedCount") }
        }
        AnimatedVisibility(expandState) { Column { content() } }
    }
}
