/*
 * Draws a horizontally scrolling row of pill-shaped chips, one per Filter, coloured primary when
 * the filter is on and surface when it is off. The bar keeps no state of its own: each chip reads
 * filter.enabled.value while composing and a tap writes the opposite back into the same filter.
 * Any other reader of that filter therefore sees the change, and the caller decides what the
 * enabled flags are used for.
 */
package com.wellalix.gyms.exercises

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.filters.Filter

/**
 * A row of equipment chips; a tap toggles the chip's [Filter.enabled].
 */
@Composable
fun ExerciseFilterBar(filters: List<Filter>, modifier: Modifier = Modifier) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Keying items by id ties each chip to its filter rather than to its index in the list,
        // and the ids must be unique because LazyRow rejects duplicate keys.
        items(filters, key = { it.id }) { filter ->
            val enabled = filter.enabled.value
            // The click handler negates the value captured while composing, so a chip composed
            // with enabled false writes true. The colours then flip on the next composition that
            // reads the new value.
            Surface(
                modifier = Modifier.clickable { filter.enabled.value = !enabled },
                shape = RoundedCornerShape(50),
                color = if (enabled) MaterialTheme.colors.primary else MaterialTheme.colors.surface,
                contentColor = if (enabled) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onSurface,
                elevation = 2.dp
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is optional: a filter with a null icon shows only its name, with no
                    // leading gap.
                    filter.icon?.let {
                        Icon(painterResource(it), null, Modifier.padding(end = 6.dp).size(20.dp))
                    }
                    Text(stringResource(filter.name))
                }
            }
        }
    }
}
