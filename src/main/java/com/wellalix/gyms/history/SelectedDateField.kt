/*
 * Provides the Compose controls for choosing the history period: a list of quick filters, each
 * reporting a fixed begin and end, and a card showing the current period that opens a date range
 * picker when tapped. The picker works in UTC epoch milliseconds. SelectedDateField converts its
 * LocalDateTime bounds to millis before opening the picker. It converts the confirmed selection
 * back, with defaults and clamping, before calling onPeriodRangeChange. Formatting helpers render
 * dates as day, full month name and year, or render today as weekday, day and month.
 */
package com.wellalix.gyms.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.viewmodels.HistoryViewModel
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar

/**
 * Each filter renders as a full-width tappable text row, and tapping it passes that filter's
 * beginPeriod and endPeriod unchanged to onPeriodSelected.
 */
@Composable
fun BottomSheetFilter(filters: List<HistoryViewModel.QuickFilter>, onPeriodSelected: (LocalDateTime, LocalDateTime) -> Unit) {
    Column {
        filters.forEach {
            Text(
                stringResource(it.name),
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .clickable {
                        onPeriodSelected(
                            it.beginPeriod,
                            it.endPeriod,
                        )
                    },
            )
        }
    }
}

/**
 * Separate field to page in the history
 */
@Composable
fun SelectedDateField(
    period: LocalDateTime,
    beginPeriod: LocalDateTime,
    endPeriod: LocalDateTime,
    onPeriodRangeChange: (LocalDateTime, LocalDateTime) -> Unit,
) {
    // Set to true by tapping the date text and back to false only through onDismiss, which the
    // modal calls on both confirm and cancel.
    val openDialog = remember { mutableStateOf(false) }
    Card(
        shape = RoundedCornerShape(4.dp),
        modifier = Modifier
            .padding(8.dp)
            .height(40.dp),
    ) {
        Box(modifier = Modifier.padding(8.dp), contentAlignment = Alignment.Center) {
            // dateFormatter returns null only for a null date, and period is non-null, so the
            // empty fallback never appears.
            Text(
                dateFormatter(period) ?: "",
                modifier = Modifier
                    .clickable { openDialog.value = true },
            )
        }
    }

    if (openDialog.value) {
        // Both bounds are read as UTC so that they line up with the UTC millis the picker uses:
        // midnight of a day becomes that day's UTC midnight, with no shift from the device zone.
        val dateRangeStart =
            beginPeriod
                .atZone(ZoneOffset.UTC)
                .toInstant()
                .toEpochMilli()
        val dateRangeEnd =
            endPeriod
                .atZone(ZoneOffset.UTC)
                .toInstant()
                .toEpochMilli()
        // A missing start or end becomes 0L, and an end earlier than the start is raised to the
        // start, so picking only one day yields the same start and end.
        DateRangePickerModal(
            dateRangeStart,
            dateRangeEnd,
            onDateRangeSelected = { dateRange ->
                val rangeStart = dateRange.first ?: 0L
                val rangeEnd = if ((dateRange.second ?: 0L) < rangeStart) rangeStart else (dateRange.second ?: 0L)
                onPeriodRangeChange(
                    if (rangeStart == 0L) {
                        // Reached when the start is 0L, whether missing or epoch zero, and falls
                        // back to the start of today in the device's local date.
                        LocalDate.now().atStartOfDay()
                    } else {
                        // The start keeps the time of day held in its millis, while the end below
                        // is cut to start of day.
                        Instant.ofEpochMilli(rangeStart).atZone(ZoneOffset.UTC).toLocalDateTime()
                    },
                    if (rangeEnd == 0L) {
                        // A missing end is clamped up to a non-zero start, so this fallback is
                        // reached only when the start is 0L too.
                        LocalDate.now().atStartOfDay()
                    } else {
                        Instant
                            .ofEpochMilli(rangeEnd)
                            .atZone(ZoneOffset.UTC)
                            .toLocalDate()
                            .atStartOfDay()
                    },
                )
            },
            onDismiss = { openDialog.value = false },
        )
    }
}

/**
 * Date range picker modal for [SelectedDateField]
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateRangePickerModal(
    initialStartMillis: Long?,
    initialEndMillis: Long?,
    onDateRangeSelected: (Pair<Long?, Long?>) -> Unit,
    onDismiss: () -> Unit,
) {
    // Seeded from the caller's millis and remembered, so the user's edits persist across
    // recomposition while the dialog stays open.
    val dateRangePickerState =
        rememberDateRangePickerState(
            initialSelectedStartDateMillis = initialStartMillis,
            initialSelectedEndDateMillis = initialEndMillis,
        )

    // Confirm sends the current start and end millis, either of which may be null, and then
    // dismisses. Cancel only dismisses, leaving the caller's period unchanged.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onDateRangeSelected(
                    Pair(
                        dateRangePickerState.selectedStartDateMillis,
                        dateRangePickerState.selectedEndDateMillis,
                    ),
                )
                onDismiss()
            }, content = ComposableSingletons.HistoryScreen.okButtonText)
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletons.HistoryScreen.cancelButtonText)
        },
    ) {
        // With the mode toggle hidden, the picker stays in calendar mode and offers no text entry.
        DateRangePicker(
            state = dateRangePickerState,
            title = ComposableSingletons.HistoryScreen.selectDateRangeTitle,
            showModeToggle = false,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(500.dp)
                    .padding(16.dp),
        )
    }
}

/**
 * Inner function
 */
private fun localDateTimeToMilliseconds(date: LocalDateTime?): Long =
    if (date != null) {
        // Uses the device's default zone, unlike the UTC conversions in SelectedDateField. A null
        // date gives 0L.
        val zonedDateTime = date.atZone(ZoneId.systemDefault())
        zonedDateTime.toInstant().toEpochMilli()
    } else {
        0L
    }

fun dateFormatter(milliseconds: Long?): String? =
    if (milliseconds != null) {
        // Builds a new formatter on each call, using the default locale, and the calendar reads
        // the millis in the default time zone.
        val formatter = SimpleDateFormat("dd MMMM yyyy")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliseconds
        formatter.format(calendar.time)
    } else {
        null
    }

fun dateFormatter(date: LocalDateTime?): String? =
    if (date != null) {
        // The full month name in this pattern follows the default locale.
        val formatter = DateTimeFormatter.ofPattern("dd MMMM yyyy")
        date.format(formatter)
    } else {
        null
    }

fun todayDateFormatter(): String {
    // "E" gives the abbreviated weekday name, and the date is today's in the device's zone.
    val formatter = DateTimeFormatter.ofPattern("E dd MMMM")
    return LocalDateTime.now().format(formatter)
}
