/*
 * Draws one measurement value as a single row of date, number and two icon buttons, and leaves all
 * editing and deleting to the caller. Both callbacks receive the same value object that was passed
 * in, so the caller can tell which row was tapped without tracking an index.
 */
package com.wellalix.gyms.bodymeasurements

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.R
import com.wellalix.gyms.data.BodyMeasurementValue
import java.time.format.DateTimeFormatter

/**
 * One stored value: its date and number, with edit and delete buttons.
 */
@Composable
fun BodyMeasurementValueItem(
    value: BodyMeasurementValue,
    onEdit: (BodyMeasurementValue) -> Unit,
    onDelete: (BodyMeasurementValue) -> Unit,
) {
    // End padding is smaller than start padding because the last icon button already has space
    // around its icon inside its own touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Gives the day without a leading zero, the short month name in the default locale and a
        // four-digit year. The weight pushes the number and buttons to the row's end.
        Text(
            text = value.date.format(DateTimeFormatter.ofPattern("d MMM yyyy")),
            modifier = Modifier.weight(1f)
        )
        // The number is shown in its plain default string form, with no unit or rounding.
        Text(text = value.value.toString(), style = MaterialTheme.typography.subtitle1)
        IconButton(onClick = { onEdit(value) }) {
            Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.Edit))
        }
        IconButton(onClick = { onDelete(value) }) {
            Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.Delete))
        }
    }
}
