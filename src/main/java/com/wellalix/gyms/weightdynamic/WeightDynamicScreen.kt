/*
 * Shows the history of one selected exercise as a chart of per-day averages, reading the history,
 * the selected exercise and the begin and end of the period from the view model's flows. Two
 * remembered boolean flags each open a modal bottom sheet, one to choose the period and one to
 * choose the exercise. Each sheet's callbacks launch a hide in a coroutine and, only once that job
 * ends with the sheet no longer visible, clear the flag and hand any choice to the model.
 * PeriodChoiceScreen puts a header row above BottomSheetFilter for the period sheet.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.R
import com.wellalix.gyms.data.ExerciseHistoryEntry
import com.wellalix.gyms.viewmodels.AppViewModelProvider
import com.wellalix.gyms.viewmodels.WeightDynamicViewModel
import com.wellalix.gyms.workouts.CustomTopAppBar
import java.time.LocalDateTime
import kotlinx.coroutines.launch

// Top-level screen composable: lays out the top bar, the history card and the two bottom sheets.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeightDynamicScreen(
    model: WeightDynamicViewModel = viewModel(factory = AppViewModelProvider.Factory),
    onBackClick: () -> Unit
) {
    // Each collectAsState recomposes the screen whenever its flow emits, so the card, the chart
    // and the sheets always show the model's latest values.
    val exerciseHistory = model.exerciseHistory.collectAsState()
    val selectedExercise = model.selectedExercise.collectAsState()
    // Both sheet flags use remember rather than rememberSaveable, so they survive recomposition
    // but are reset to closed if the composition is recreated.
    val showPeriodFilter = remember { mutableStateOf(false) }
    val showFilter = remember { mutableStateOf(false) }
    val begin = model.beginPeriod.collectAsState()
    val end = model.endPeriod.collectAsState()
    // This scope is bound to the composition and lets the plain click callbacks below launch the
    // suspending hide calls.
    val coroutineScope = rememberCoroutineScope()

    Box(modifier = Modifier.fillMaxSize()) {
        // The sheets are composed after the Scaffold inside the same Box, so they only exist while
        // their flag is true.
        Scaffold(
            topBar = {
                CustomTopAppBar(
                    leftContent = {
                        IconButton(onClick = onBackClick, content = ComposableSingletons.WeightDynamicScreen.arrowBackIcon)
                    },
                    rightContent = {
                        IconButton(onClick = { showPeriodFilter.value = true }, content = ComposableSingletons.WeightDynamicScreen.dateRangeIcon)
                        IconButton(onClick = { showFilter.value = true }, content = ComposableSingletons.WeightDynamicScreen.editIcon)
                    }
                )
            }
        ) { inner ->
            Column(
                Modifier
                    .padding(inner)
            ) {
                Text(
                    text = stringResource(R.string.Workout_weight_dynamic),
                    modifier = Modifier.padding(16.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h5
                )
                Card(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    backgroundColor = MaterialTheme.colors.surface,
                    elevation = 2.dp
                ) {
                    Column(Modifier.padding(vertical = 16.dp)) {
                        // With no selected exercise, neither the header row with its divider nor
                        // the chart below is drawn.
                        selectedExercise.value?.let {
                            HistoryExerciseRow(
                                exercise = it.exercise,
                                modifier = Modifier.padding(16.dp),
                                bitmap = it.exercisePicture?.asImageBitmap(),
                                beginPeriod = begin.value.toLocalDate(),
                                endPeriod = end.value.toLocalDate(),
                                onClick = { showFilter.value = true }
                            )
                            Divider(Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth())
                        }
                        // Reading the value into a local makes the null check and the grouping
                        // below use one snapshot of the history.
                        val data = exerciseHistory.value
                        data?.let { relation ->
                            selectedExercise.value?.let {
                                // Entries are grouped by calendar day and each numeric field is
                                // averaged. For example, two entries on one day with weights 50
                                // and 60 and reps 10 and 11 give weight 55 and reps 10, because
                                // 10.5 is truncated by toInt. groupBy never yields an empty group,
                                // so the division by entries.size always has a non-zero divisor.
                                // Days keep the order in which they first appear in
                                // relation.entries, and each averaged entry is stamped at the
                                // start of its day.
                                val averagedPerDay = relation.entries
                                    .groupBy { it.period.toLocalDate() }
                                    .map { (day, entries) ->
                                        ExerciseHistoryEntry(
                                            exerciseId = relation.exercise.id,
                                            period = day.atStartOfDay(),
                                            weight = entries.fold(0f) { sum, entry -> sum + entry.weight } / entries.size,
                                            reps = (entries.fold(0f) { sum, entry -> sum + entry.reps } / entries.size).toInt(),
                                            distance = entries.fold(0f) { sum, entry -> sum + entry.distance } / entries.size,
                                            time = (entries.fold(0f) { sum, entry -> sum + entry.time } / entries.size).toInt()
                                        )
                                    }
                                // The chart takes its exercise from the selected exercise, while
                                // the averaged entries carry the id of the exercise in the history
                                // relation.
                                WeightDynamicChart(
                                    exercise = it.exercise,
                                    chartData = averagedPerDay,
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
        // A new sheet state is remembered each time the sheet opens. skipPartiallyExpanded makes
        // the sheet open fully expanded, with no half-height stop.
        if (showPeriodFilter.value) {
            val periodFilterSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            ModalBottomSheet(
                onDismissRequest = { showPeriodFilter.value = false },
                sheetState = periodFilterSheetState,
                shape = RoundedCornerShape(0),
                containerColor = MaterialTheme.colors.background,
                contentWindowInsets = { WindowInsets.displayCutout }
            ) {
                // The new range is applied only in invokeOnCompletion, after the hide job has
                // ended. Because that handler also runs when the job is cancelled, the isVisible
                // check keeps the flag and the model untouched if the sheet is still showing.
                val onItemClick: (LocalDateTime, LocalDateTime) -> Unit = remember {
                    { newBegin, newEnd ->
                        coroutineScope.launch { hideSheetOnFirstAction(periodFilterSheetState) }
                            .invokeOnCompletion {
                                if (!periodFilterSheetState.isVisible) {
                                    showPeriodFilter.value = false
                                    model.selectRangePeriod(newBegin, newEnd)
                                }
                            }
                        // The lambda ends with Unit rather than with the handle returned by
                        // invokeOnCompletion.
                        Unit
                    }
                }
                // Closing goes through a different hide helper than picking a range, and it only
                // clears the flag, so the model's period stays as it was.
                val onClose: () -> Unit = remember(model) { {
                    coroutineScope.launch { hideSheetOnSecondAction(periodFilterSheetState) }
                        .invokeOnCompletion {
                            if (!periodFilterSheetState.isVisible) {
                                showPeriodFilter.value = false
                            }
                        }
                    Unit
                } }
                // The sheet starts from the model's current begin and end, so reopening it shows
                // the last applied range.
                PeriodChoiceScreen(
                    begin = begin.value,
                    end = end.value,
                    quickFilters = model.quickFilters,
                    onItemClick = onItemClick,
                    onClose = onClose
                )
            }
        }
        // The exercise sheet follows the same pattern as the period sheet: hide first, then clear
        // the flag and notify the model once the sheet is gone.
        if (showFilter.value) {
            val exerciseChoiceSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            ModalBottomSheet(
                onDismissRequest = { showFilter.value = false },
                sheetState = exerciseChoiceSheetState,
                shape = RoundedCornerShape(0),
                containerColor = MaterialTheme.colors.background,
                contentWindowInsets = { WindowInsets.displayCutout }
            ) {
                // The item list is read from the model on each composition of the sheet content.
                val items = model.items

                // Keyed on the model, the scope and the sheet state, so the callback is rebuilt if
                // any of them changes.
                val onItemClick: (WeightDynamicViewModel.Item) -> Unit = remember(model, coroutineScope, exerciseChoiceSheetState) {
                    { item ->
                        coroutineScope.launch {
                            hideSheet(exerciseChoiceSheetState)
                        }.invokeOnCompletion {
                            if (!exerciseChoiceSheetState.isVisible) {
                                showFilter.value = false
                                // onItemSelect runs only after a completed hide leaves the sheet
                                // invisible, so an interrupted hide drops the selection.
                                model.onItemSelect(item)
                            }
                        }
                        Unit
                    }
                }
                val onClose: () -> Unit = remember(coroutineScope, exerciseChoiceSheetState) {
                    {
                        coroutineScope.launch {
                            // Closing calls the sheet state's own hide directly and only clears
                            // the flag.
                            exerciseChoiceSheetState.hide()
                        }.invokeOnCompletion {
                            if (!exerciseChoiceSheetState.isVisible) {
                                showFilter.value = false
                            }
                        }
                        Unit
                    }
                }
                // The list, the selection callback and the close callback are passed by position.
                ExerciseChoiceScreen(items, onItemClick, onClose)
            }
        }
    }
}

/**
 * Chooses the period in a sheet: a header with the back arrow, then the date fields and the quick
 * filters. A picked range goes to onItemClick; the back arrow and Done go to onClose.
 */
@Composable
fun PeriodChoiceScreen(
    begin: LocalDateTime,
    end: LocalDateTime,
    quickFilters: List<WeightDynamicViewModel.QuickFilter>,
    onItemClick: (LocalDateTime, LocalDateTime) -> Unit,
    onClose: () -> Unit
) {
    Column(Modifier.fillMaxSize()) {
        // The fixed 56.dp height keeps the header the same height regardless of the title's
        // length.
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back arrow closes the sheet the same way as Done, without applying a range.
            IconButton(onClick = onClose, content = ComposableSingletons.WeightDynamicScreen.autoMirroredArrowBackIcon)
            Text(
                text = stringResource(R.string.Choose_period),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h5
            )
        }
        // The current range, the selection and close callbacks and the quick filters are passed on
        // in this order.
        BottomSheetFilter(begin, end, onItemClick, onClose, quickFilters)
    }
}
