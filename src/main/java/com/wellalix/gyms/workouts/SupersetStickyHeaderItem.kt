/*
 * Draws one selectable chip for a string in a lazy list item, with a fixed container color. The
 * shared QuickValue drives both sides of the chip: isSelectedValue sets its selected look and
 * label color, and toggleQuickValue runs when it is tapped.
 */
package com.wellalix.gyms.workouts

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

private class SupersetStickyHeaderItem(
    private val items: List<String>,
    private val quickValue: QuickValue,
    private val containerColor: Color,
) {
    @Composable
    fun Content(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or this lookup throws.
        val value = items[index]
        val selected = quickValue.isSelectedValue(value)
        // In the light theme the label is onSurface whether or not the chip is selected; only the
        // dark theme uses selection, giving black when selected and white otherwise.
        val chipLabelColor = if (MaterialTheme.colors.isLight) {
            MaterialTheme.colors.onSurface
        } else if (selected) {
            Color.Black
        } else {
            Color.White
        }
        // The click lambda is kept across recompositions and rebuilt only when quickValue or value
        // changes.
        val onSelect = remember(quickValue, value) {
            { quickValue.toggleQuickValue(value) }
        }
        InputChip(
            selected = selected,
            onClick = onSelect,
            label = {
                Text(
                    text = value,
                    textAlign = TextAlign.Center,
                    color = chipLabelColor,
                )
            },
            modifier = Modifier.padding(horizontal = 4.dp),
            colors = InputChipDefaults.inputChipColors().copy(containerColor = containerColor),
        )
    }
}
