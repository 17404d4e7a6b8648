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

/**
 * Chip for items[index]; index must be within items.
 */
class QuickValueChipAlt(
    private val items: List<String>,
    private val value: QuickValue,
    private val containerColor: Color,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val isSelected = value.isSelectedValue(item)
        // In a light theme the text uses onSurface. In a dark theme it is black when selected and
        // white otherwise.
        val contentColor = MaterialTheme.colors.onSurface.takeIf { MaterialTheme.colors.isLight }
            ?: when {
                isSelected -> Color.Black
                else -> Color.White
            }
        // Keyed on value and item, so the same click lambda is kept across recompositions until
        // either changes.
        val onClick = remember(value, item) { { value.toggleQuickValue(item) } }
        InputChip(
            selected = isSelected,
            onClick = onClick,
            label = { QuickValueLabel(item, contentColor) },
            modifier = Modifier.padding(horizontal = 4.dp),
            colors = InputChipDefaults.inputChipColors().copy(
                containerColor = containerColor,
            ),
        )
    }

}
