/*
 * Turns body measurement values into chart points and x-axis bounds for the history chart, chosen
 * by the quick filter. For Year, HalfYear and Quarter, x is a month index counted from January of
 * startYear, and the bounds snap outward to whole years, half-years or quarters. For Month, x is
 * an epoch day and the points pass through ungrouped. Points and bounds only line up if callers
 * pass the same startYear to every conversion.
 */
package com.wellalix.gyms.history

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.wellalix.gyms.history.yearMonthDateToNumber as bodyMeasurementYearMonthDateToNumber
import com.wellalix.gyms.data.BodyMeasurementValue
import com.wellalix.gyms.viewmodels.ProgressViewModel
import java.time.LocalDate
import java.time.YearMonth

// Top-level helpers of the history screen: date-to-index conversion, grouping of
// body measurement values by the chosen quick filter, and the minimum and maximum
// x positions for a filter.

// Reads the Dp state of the body measurement year chart as a raw float
private fun bodyMeasurementChartYearDpGet(state: MutableState<Dp>): Float = state.value.value

/**
 * Writes a raw float back into the year chart's Dp state, the inverse of the getter above.
 */
private fun bodyMeasurementChartYearDpSet(
    state: MutableState<Dp>,
    value: Float
) {
    // Приводим к Dp, так как state хранит Dp
    state.value = Dp(value)
}

// --- Конверсия дат для оси X ---
fun yearMonthDateToNumber(date: LocalDate, startYear: Int = 2024): Int {
    // For example, 2025-03-15 with startYear 2024 gives (1) * 12 + 2 = 14. The day of the month is
    // ignored, so every date in one month maps to one index.
    return (date.year - startYear) * 12 + (date.monthValue - 1)
}
fun numberToYearMonthDate(number: Int, startYear: Int = 2024): LocalDate {
    // Reverses the index for non-negative numbers: 14 gives year 2024 + 1 = 2025 and month 14 % 12
    // + 1 = 3, so the result is 2025-03-01, always the first of the month.
    val year = startYear + number / 12
    val month = number % 12 + 1
    return LocalDate.of(year, month, 1)
}

/**
 * The three coarse filters share one rule: one point per calendar month, averaging that month's
 * values. Month keeps every raw value.
 */
fun getGroupedChartData(filter: ProgressViewModel.QuickFilter, values: List<BodyMeasurementValue>): List<BodyMeasurementValue> {
    return when (filter) {
        ProgressViewModel.QuickFilter.Year -> {
            if (values.isEmpty()) emptyList()
            else {
                // The kind is taken from the first value only, so the input is expected to hold a
                // single measurement kind.
                val kind = values.first().bodyMeasurementKind
                // groupBy keeps the order in which each month is first met. For example, March
                // values 70 and 72 become one point of 71 dated March 1.
                values.groupBy { YearMonth.from(it.date).atDay(1) }
                    .map { (month, vals) -> BodyMeasurementValue(kind, month, vals.fold(0f) { acc, v -> acc + v.value } / vals.size) }
            }
        }
        ProgressViewModel.QuickFilter.HalfYear -> {
            if (values.isEmpty()) emptyList()
            else {
                val kind = values.first().bodyMeasurementKind
                values.groupBy { YearMonth.from(it.date).atDay(1) }
                    .map { (month, vals) -> BodyMeasurementValue(kind, month, vals.fold(0f) { acc, v -> acc + v.value } / vals.size) }
            }
        }
        ProgressViewModel.QuickFilter.Quarter -> {
            if (values.isEmpty()) emptyList()
            else {
                val kind = values.first().bodyMeasurementKind
                values.groupBy { YearMonth.from(it.date).atDay(1) }
                    .map { (month, vals) -> BodyMeasurementValue(kind, month, vals.fold(0f) { acc, v -> acc + v.value } / vals.size) }
            }
        }
        // Raw values stay here because the month chart plots epoch days, not month indexes.
        ProgressViewModel.QuickFilter.Month -> values
    }
}

/**
 * Empty input gives 0, the same as getMaxXByFilter, so an empty chart has zero width.
 */
fun getMinXByFilter(
    filter: ProgressViewModel.QuickFilter,
    values: List<com.wellalix.gyms.data.BodyMeasurementValue>,
    startYear: Int = 2024
): Float {
    if (values.isEmpty()) return 0f
    // Only the earliest date matters. Its period start sets the left edge.
    val minDate = values.minOf { it.date }
    return when (filter) {
        // The month chart's x is the epoch day, so its bounds are epoch days too.
        ProgressViewModel.QuickFilter.Month -> {
            val first = LocalDate.of(minDate.year, minDate.monthValue, 1)
            first.toEpochDay().toFloat()
        }
        ProgressViewModel.QuickFilter.Year -> {
            val first = LocalDate.of(minDate.year, 1, 1)
            (bodyMeasurementYearMonthDateToNumber(first, startYear)).toFloat()
        }
        ProgressViewModel.QuickFilter.HalfYear -> {
            val month = if (minDate.monthValue < 7) 1 else 7
            val first = LocalDate.of(minDate.year, month, 1)
            (bodyMeasurementYearMonthDateToNumber(first, startYear)).toFloat()
        }
        ProgressViewModel.QuickFilter.Quarter -> {
            // May snaps to April 1, which is index 3 for startYear 2024.
            val month = when (minDate.monthValue) {
                in 1..3 -> 1
                in 4..6 -> 4
                in 7..9 -> 7
                else -> 10
            }
            val first = LocalDate.of(minDate.year, month, 1)
            (bodyMeasurementYearMonthDateToNumber(first, startYear)).toFloat()
        }
    }
}

/**
 * Mirrors getMinXByFilter, snapping the latest date to the end of its period. The coarse filters'
 * indexes ignore the day, so the days chosen only have to form a valid date.
 */
fun getMaxXByFilter(
    filter: ProgressViewModel.QuickFilter,
    values: List<com.wellalix.gyms.data.BodyMeasurementValue>,
    startYear: Int = 2024
): Float {
    if (values.isEmpty()) return 0f
    val maxDate = values.maxOf { it.date }
    return when (filter) {
        ProgressViewModel.QuickFilter.Month -> {
            // lengthOfMonth handles 28–31-day months and leap years, so the bound is the month's
            // true last epoch day.
            val last = LocalDate.of(maxDate.year, maxDate.monthValue, maxDate.lengthOfMonth())
            last.toEpochDay().toFloat()
        }
        ProgressViewModel.QuickFilter.Year -> {
            val last = LocalDate.of(maxDate.year, 12, 31)
            (bodyMeasurementYearMonthDateToNumber(last, startYear)).toFloat()
        }
        ProgressViewModel.QuickFilter.HalfYear -> {
            // June has 30 days and December 31, which keeps the date valid.
            val month = if (maxDate.monthValue < 7) 6 else 12
            val last = LocalDate.of(maxDate.year, month, if (maxDate.monthValue < 7) 30 else 31)
            (bodyMeasurementYearMonthDateToNumber(last, startYear)).toFloat()
        }
        ProgressViewModel.QuickFilter.Quarter -> {
            val month = when (maxDate.monthValue) {
                in 1..3 -> 3
                in 4..6 -> 6
                in 7..9 -> 9
                else -> 12
            }
            // Each quarter-end month gets its own last day. May ends at June 30, index 5, so with
            // the minimum this quarter spans indexes 3 to 5.
            val last = LocalDate.of(maxDate.year, month,
                when (maxDate.monthValue) {
                    in 1..3 -> 31
                    in 4..6 -> 30
                    in 7..9 -> 30
                    else -> 31
                }
            )
            (bodyMeasurementYearMonthDateToNumber(last, startYear)).toFloat()
        }
    }
}
