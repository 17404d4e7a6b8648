/*
 * Renders one row of the reorderable body-parameter list: an animated check icon, the parameter's
 * name and a drag handle. Tapping anywhere on the row reports the inverted selection to onToggle.
 * The caller has to pass the same ReorderableLazyListState that drives its list, so that drags
 * started on the handle reach that list's reorder logic.
 */
package com.wellalix.gyms.bodymeasurements

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel.BodyParameterItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorder

/**
 * One body parameter: its check mark (tap toggles it), its name and the drag handle.
 */
@Composable
fun BodyMeasurementParameterItem(
    item: BodyParameterItem,
    onToggle: (Boolean) -> Unit,
    index: Int,
    state: ReorderableLazyListState,
) {
    // The transition follows item.isSelected as supplied by the caller; the index in the label
    // keeps each row's transition distinct.
    val transition = updateTransition(item.isSelected, label = "selected $index")
    // Animates between primary when selected and onSurface at 20% alpha when not, with the timing
    // taken from BodyParameterColorSpring.
    val checkColor by transition.animateColor(
        transitionSpec = { BodyParameterColorSpring(this, currentComposer, 0) },
        label = "checkColor"
    ) { selected ->
        if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface.copy(alpha = 0.2f)
    }
    // toggleable comes before padding, so the padded area also takes taps, and the surface
    // background keeps the row opaque while it is dragged over others.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .toggleable(value = item.isSelected, onValueChange = onToggle)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = checkColor)
        Text(
            text = stringResource(item.bodyMeasurementKind.text),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
        )
        // Only the handle starts a reorder drag; the rest of the row stays a tap target for
        // toggling.
        Icon(Icons.Filled.DragHandle, contentDescription = null, modifier = Modifier.detectReorder(state))
    }
}
