package com.wellalix.gyms.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.R
import com.wellalix.gyms.data.BodyMeasurementKind
import com.wellalix.gyms.data.BodyMeasurementRelation
import com.wellalix.gyms.data.BodyMeasurementValue
import com.wellalix.gyms.viewmodels.ProgressViewModel

@Composable
private fun ProgressScreen(onBackClick: () -> Unit, model: ProgressViewModel) {
    val kindsState: State<List<BodyMeasurementKind>> = model.kinds.collectAsState()
    val selectedKindState: State<BodyMeasurementKind> = model.selectedKind.collectAsState()
    val filterState = model.quickFilterState.collectAsState()
    // This flow has no current value of its own, so it starts as null; until the first emission
    // the chart gets two empty lists.
    val relationState: State<BodyMeasurementRelation?> =
        model.bodyMeasurementRelationFlow.collectAsState(null)
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1f makes the title take the spare width, which pushes the close button to the
            // end of the row.
            Text(
                modifier = Modifier.weight(
                    weight = 1f
                ),
                text = stringResource(R.string.Body_parameters),
                style = MaterialTheme.typography.h6
            )
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = rememberVectorPainter(Icons.Default.Close),
                    contentDescription = stringResource(
                        R.string.Back
                    )
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The selected index is looked up in kindsState.value, so the labels must come from
            // that list in the same order. Each half takes weight 1f and 1dp of padding on its
            // inner side, leaving a 2dp gap. Only the outer corners are rounded, so the two
            // dropdowns read as one split control.
            BodyMeasurementDropdown(
                value = stringResource(
                    selectedKindState.value.text
                ),
                values = kindsState.value.map { kind ->
                    stringResource(kind.text)
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 1.dp),
                shape = RoundedCornerShape(8.dp, 0.dp, 0.dp, 8.dp)
            ) { index: Int ->
                model.selectBodyMeasurementKind(kindsState.value[index])
            }
            // Callback indexes map back into model.quickFilters by position, so the labels must be
            // built from that same list in the same order.
            BodyMeasurementDropdown(
                value = stringResource(
                    filterState.value.text
                ),
                values = model.quickFilters.map { quickFilter ->
                    stringResource(
                        quickFilter.text
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 1.dp),
                shape = RoundedCornerShape(0.dp, 8.dp, 8.dp, 0.dp)
            ) { index: Int ->
                model.selectQuickFilter(model.quickFilters[index])
            }
        }
        // The goal is drawn as an extra point only when a goal date is set
        BodyMeasurementChart(relationState.value?.bodyMeasurementValues ?: listOf(),
            relationState.value?.bodyMeasurement?.let { bodyMeasurement ->
                bodyMeasurement.goalDate?.let { date ->
                    listOf(
                        BodyMeasurementValue(bodyMeasurement.kind, date,
                        bodyMeasurement.goalValue))
                }
            } ?: listOf()
            , filterState.value)
    }
}

/**
 * The index given to onValueSelect is a position in values, not the label text.
 */
@Composable
fun BodyMeasurementDropdown(
    value: String,
    values: List<String>,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(8.dp),
    onValueSelect: (Int) -> Unit
) = DropdownList(
    defaultValue = value, values = values,
    modifier = modifier,
    shape = shape, onValueSelect = { onValueSelect(it) }
)
