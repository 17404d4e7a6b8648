/*
 * Renders one selectable input chip for each index of a string list in a lazy list. It asks the
 * shared QuickValue whether that string is selected and toggles it on click.
 */
package com.wellalix.gyms.workouts

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SupersetChipContent(
    private val items: List<String>,
    private val quickValue: QuickValue,
    private val containerColor: Color
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val value = items[index]
        val selected = quickValue.isSelectedValue(value)
        // Light theme always uses onSurface for the label, while dark theme uses black for a
        // selected chip and white otherwise.
        val labelColor = if (MaterialTheme.colors.isLight) {
            MaterialTheme.colors.onSurface
        } else {
            if (selected) Color.Black else Color.White
        }
        // Remembering the lambda keyed on quickValue and value keeps the same onClick instance
        // across recompositions until either key changes.
        val chipOnClick = remember(quickValue, value) {
            { quickValue.toggleQuickValue(value) }
        }

        InputChip(
            modifier = Modifier
                .padding(horizontal = 4.dp),
            selected = selected,
            onClick = chipOnClick,
            label = { QuickValueLabel(value, labelColor) },
            colors = InputChipDefaults.inputChipColors().copy(containerColor = containerColor)
        )
    }
}
