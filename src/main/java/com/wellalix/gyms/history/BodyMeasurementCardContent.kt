/*
 * Lays out the body-measurement card on the Progress screen: a title row whose arrow button calls
 * onSelectBodyMeasurement, a row with two dropdowns, and a chart. The first dropdown picks the
 * measurement kind and the second picks the quick filter. Each dropdown reports a position, which
 * is turned back into a list element and passed to the view model. The card learns about new
 * selections only through the State parameters it reads, so it depends on the view model updating
 * those states.
 */
package com.wellalix.gyms.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.R
import com.wellalix.gyms.data.BodyMeasurementKind
import com.wellalix.gyms.data.BodyMeasurementRelation
import com.wellalix.gyms.data.BodyMeasurementValue
import com.wellalix.gyms.viewmodels.ProgressViewModel

/**
 * Content of the Progress screen's body-measurement card. The states are read here, so only the
 * card recomposes when they change; until the relation arrives the chart gets two empty lists.
 */
@Composable
fun bodyMeasurementCardContent(
    onSelectBodyMeasurement: () -> Unit,
    model: ProgressViewModel,
    kindsState: State<List<BodyMeasurementKind>>,
    selectedKindState: State<BodyMeasurementKind>,
    filterState: State<ProgressViewModel.QuickFilter>,
    relationState: State<BodyMeasurementRelation?>
) {
    // The 16dp padding surrounds all three parts of the card, and each part starts at the
    // top-left.
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title row is not set to full width, so the title's weight fills only the width the
        // row is given.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1f makes the title take the spare width, which pushes the arrow button to the
            // end of the row.
            Text(
                modifier = Modifier.weight(
                    weight = 1f
                ),
                text = stringResource(R.string.Body_parameters),
                style = MaterialTheme.typography.h6
            )
            // The click is passed up to the caller unchanged, so this card does not navigate
            // anywhere itself.
            IconButton(onClick = onSelectBodyMeasurement) {
                ComposableSingletons.HistoryScreen.bodyMeasurementsArrowIcon()
            }
        }
        // The two dropdowns get equal weight and 1dp of inner padding each, leaving a 2dp gap. The
        // left one rounds only its start-side corners and the right one only its end-side corners,
        // so together they look like one split control.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The labels are built from kindsState.value in list order, so a chosen position
            // indexes back into that same list. The lookup reads the list when the click happens.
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
            // The positions here line up with model.quickFilters because the labels are mapped
            // from it in the same order.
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
 * Passes everything through to DropdownList and wraps the selection callback in a new lambda. The
 * default shape rounds all four corners by 8dp.
 */
@Composable
fun BodyMeasurementDropdown(
    value: String,
    values: List<String>,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(8.dp),
    onValueSelect: (Int) -> Unit
) = DropdownList(
    selectedValue = value, values = values,
    modifier = modifier,
    shape = shape, onValueSelect = { onValueSelect(it) }
)
