/*
 * Lays out a full-width bar, 56 dp tall with 4 dp side padding, that holds two caller-supplied
 * slots on one vertically centred line. The start slot has weight 1f, so it fills whatever width
 * the end slot leaves, which pushes the end slot to the right edge.
 */
package com.wellalix.gyms.workouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A flat top bar: leftContent at the start, rightContent at the end.
 */
@Composable
fun CustomTopAppBar(
    leftContent: @Composable RowScope.() -> Unit,
    rightContent: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically, content = leftContent)
        // Unweighted, so Row measures this slot first at its content width; with wide end content,
        // the start slot is what shrinks.
        Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically, content = rightContent)
    }
}
