/*
 * Builds the body-measurement screen from the view model's flows: kind chips, quick-filter
 * buttons, the chart, three summary figures, an add button and the value history. Remembered local
 * flags open two modal sheets, one for choosing and ordering kinds and one for adding or editing a
 * value. The value sheet hands back a date and a number; the screen then calls add or edit on the
 * view model in a coroutine, hides the sheet, and only after that clears its flag. Dates move
 * between LocalDate and the picker's milliseconds through DAY_MILLIS.
 */
package com.wellalix.gyms.bodymeasurements

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.R
import com.wellalix.gyms.data.BodyMeasurementValue
import com.wellalix.gyms.viewmodels.AppViewModelProvider
import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel
import com.wellalix.gyms.viewmodels.addBodyMeasurementValue
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/**
 * Milliseconds in one day, 86,400,000, used to convert between epoch days and the date picker's
 * UTC milliseconds.
 */
private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

/**
 * Body parameters: the shown kinds, the chosen kind's chart over a period with its goal point, its
 * initial / current / goal figures and the history of its values. Values are added and edited in a
 * bottom sheet; the list of kinds (selection and order) in another.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BodyMeasurementScreen(
    onBackClick: () -> Unit,
    model: BodyMeasurementViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    // Every collectAsState here recomposes the screen when its flow emits, so the chips, chart and
    // figures follow the view model.
    val relations by model.bodyMeasurementRelations.collectAsState()
    val selected by model.selectedBodyMeasurementRelation.collectAsState()
    val details by model.weightDetails.collectAsState()
    val quickFilter by model.selectedQuickFilter.collectAsState()
    val chartData by model.chartData.collectAsState()
    val scope = rememberCoroutineScope()
    // The two flags decide whether each sheet is in composition; a null editedValue means the
    // value sheet adds a value rather than editing one.
    var showParameters by remember { mutableStateOf(false) }
    var showValueSheet by remember { mutableStateOf(false) }
    var editedValue by remember { mutableStateOf<BodyMeasurementValue?>(null) }
    // Newest first for the history; with no kind selected the list is empty.
    val values = selected?.bodyMeasurementValues.orEmpty().sortedByDescending { it.date }
    val onEditValue = { value: BodyMeasurementValue ->
        editedValue = value
        showValueSheet = true
    }

    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.Body_parameters)) },
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.Back))
                }
            },
            actions = {
                IconButton(onClick = { showParameters = true }) {
                    Icon(Icons.Filled.Tune, contentDescription = stringResource(R.string.Body_parameters))
                }
            },
            backgroundColor = MaterialTheme.colors.background,
        )
        LazyColumn(Modifier.weight(1f)) {
            item {
                Row(
                    Modifier
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The selected kind's chip is a filled Button and the rest are outlined; the
                    // match is made by kind, not by relation identity.
                    relations.forEach { relation ->
                        val kind = relation.bodyMeasurement.kind
                        if (kind == selected?.bodyMeasurement?.kind) {
                            Button(onClick = { model.selectBodyParameter(relation) }) { Text(stringResource(kind.text)) }
                        } else {
                            OutlinedButton(onClick = { model.selectBodyParameter(relation) }) { Text(stringResource(kind.text)) }
                        }
                    }
                }
            }
            item {
                Row(Modifier.padding(horizontal = 8.dp)) {
                    model.quickFilters.forEach { filter ->
                        TextButton(onClick = { model.selectQuickFilter(filter) }) {
                            Text(
                                stringResource(filter.text),
                                fontWeight = if (filter == quickFilter) FontWeight.Bold else FontWeight.Normal
                            )
                        }
                    }
                }
            }
            item {
                val goal = selected?.bodyMeasurement
                // The goal only appears on the chart when it has a date; without one the goal
                // series is empty.
                val goalData = goal?.goalDate?.let { listOf(BodyMeasurementValue(goal.kind, it, goal.goalValue)) }.orEmpty()
                BodyMeasurementChart(chartData, goalData, quickFilter)
            }
            item {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // A missing figure is shown as empty text.
                    Figure(R.string.Initial, details?.init)
                    Figure(R.string.Current, details?.current)
                    Figure(R.string.Goal, details?.goal)
                }
            }
            item {
                // editedValue is cleared first so the sheet opens in add mode even after an edit;
                // the button is disabled while no kind is selected.
                Button(
                    onClick = {
                        editedValue = null
                        showValueSheet = true
                    },
                    enabled = selected != null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) { Text(stringResource(R.string.Add_value)) }
            }
            // Count, keys and content all read the same newest-first values list, so row index i
            // is always values[i].
            items(
                count = values.size,
                key = HistoryItemsKey({ it.date.toString() }, values),
                contentType = HistoryItemsContentType(HistoryItemsDefaultKey, values)
            ) { index -> HistoryItemContent(values, onEditValue, model)(this, index) }
        }
    }

    // Done waits for BodyMeasurementSheetHide before clearing the flag, while a swipe or scrim
    // dismissal clears it straight away.
    if (showParameters) {
        val sheetState = rememberModalBottomSheetState()
        ModalBottomSheet(onDismissRequest = { showParameters = false }, sheetState = sheetState) {
            BodyParameterList(model)
            TextButton(
                onClick = {
                    scope.launch {
                        BodyMeasurementSheetHide(sheetState)
                        showParameters = false
                    }
                },
                modifier = Modifier.align(Alignment.End)
            ) { Text(stringResource(R.string.Done)) }
        }
    }

    if (showValueSheet) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Captured once, so the save coroutine keeps working on the value that opened the sheet
        // even if editedValue changes while it runs.
        val edited = editedValue
        ModalBottomSheet(onDismissRequest = { showValueSheet = false }, sheetState = sheetState) {
            BodyMeasurementValueSheet(edited) { date, value ->
                scope.launch {
                    // Add mode passes the selected kind's measurement, which can be null here.
                    if (edited == null) {
                        model.addBodyMeasurementValue(selected?.bodyMeasurement, date, value)
                    } else {
                        model.editBodyMeasurementValue(edited, date, value)
                    }
                    // The flag is cleared only after the hide call returns, so the sheet is not
                    // removed from composition partway through hiding.
                    BodyMeasurementSheetHide(sheetState)
                    showValueSheet = false
                }
            }
        }
    }
}

/**
 * name is a string resource id; the value is printed with Float.toString, so 70 appears as 70.0.
 */
@Composable
private fun Figure(name: Int, value: Float?) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(name), style = MaterialTheme.typography.caption)
        Text(value?.toString() ?: "", style = MaterialTheme.typography.h6)
    }
}

/**
 * Every kind with its selection, in the stored order; rows are dragged by their handle.
 */
@Composable
private fun BodyParameterList(model: BodyMeasurementViewModel) {
    val stored by model.bodyParameters.collectAsState()
    // A local copy of the stored order, reset whenever the stored list emits. Drags change this
    // copy at once, and the model only learns of a move when the drag ends.
    val items = remember(stored) { stored.toMutableStateList() }
    val scope = rememberCoroutineScope()
    // onMove takes a row out and reinserts it: moving index 0 to 2 in [A, B, C] yields [B, C, A].
    val state = rememberReorderableLazyListState(
        onMove = { from, to -> items.add(to.index, items.removeAt(from.index)) },
        onDragEnd = { from, to -> scope.launch { BodyParameterDragEnd(model, from, to) } }
    )
    LazyColumn(
        state = state.listState,
        modifier = Modifier.reorderable(state)
    ) {
        // Rows are keyed by bodyMeasurementKind, so a dragged row keeps its identity while its
        // index changes.
        items(
            count = items.size,
            key = BodyParameterKey({ _, item -> item.bodyMeasurementKind }, items),
            contentType = BodyParameterContentType(items)
        ) { index ->
            ModelBodyParameterItemContent(items, state, model, index)
        }
    }
}

/**
 * Date and number of a value; Done stays disabled until the number parses.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BodyMeasurementValueSheet(
    value: BodyMeasurementValue?,
    onDone: (LocalDate, Float) -> Unit
) {
    // Edit mode starts from the edited value, add mode from today and an empty field; remember has
    // no key, so these are read only when the sheet enters composition.
    var date by remember { mutableStateOf(value?.date ?: LocalDate.now()) }
    var text by remember { mutableStateOf(value?.value?.toString() ?: "") }
    var showDatePicker by remember { mutableStateOf(false) }
    // Parsed on every recomposition; "", "." or "1.2.3" give null and keep Done disabled.
    val number = text.toFloatOrNull()

    Surface {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(stringResource(R.string.Add_value), style = MaterialTheme.typography.h6)
            OutlinedButton(onClick = { showDatePicker = true }) {
                Text(stringResource(R.string.Date) + ": " + date.format(DateTimeFormatter.ofPattern("d MMM yyyy")))
            }
            // Input keeps only digits, dots and commas, and commas become dots: typing "72,5kg"
            // leaves "72.5".
            OutlinedTextField(
                value = text,
                onValueChange = { new -> text = new.filter { it.isDigit() || it == '.' || it == ',' }.replace(",", ".") },
                label = { Text(stringResource(R.string.Value)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // onDone gets the number parsed from the current text, and only when it parsed.
            Button(
                onClick = { number?.let { onDone(date, it) } },
                enabled = number != null,
                modifier = Modifier.align(Alignment.End)
            ) { Text(stringResource(R.string.Done)) }
        }
    }

    if (showDatePicker) {
        // Epoch day times DAY_MILLIS is midnight UTC of that date; for example, epoch day 1 maps
        // to 86,400,000.
        val pickerState = rememberDatePickerState(initialSelectedDateMillis = date.toEpochDay() * DAY_MILLIS)
        // On confirm, integer division maps any time within a day back to that day; with nothing
        // selected, the date stays as it was.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    pickerState.selectedDateMillis?.let { date = LocalDate.ofEpochDay(it / DAY_MILLIS) }
                    showDatePicker = false
                }) { Text(stringResource(R.string.Done)) }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { Text(stringResource(R.string.Cancel)) }
            }
        ) {
            DatePicker(pickerState)
        }
    }
}
