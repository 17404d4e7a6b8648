package com.wellalix.gyms.exercises

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.filters.Filter

/** One chip per filter; a click toggles the filter's enabled state. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExerciseFilterBar(filters: List<Filter>) {
    LazyRow(contentPadding = PaddingValues(horizontal = 8.dp)) {
        items(filters, key = { it.id }) { filter ->
            FilterChip(
                selected = filter.enabled.value,
                onClick = { filter.enabled.value = !filter.enabled.value },
                modifier = Modifier.padding(4.dp),
                leadingIcon = filter.icon?.let { { Icon(painterResource(it), null) } },
            ) { Text(stringResource(filter.name)) }
        }
    }
}
