/*
 * Draws measured body values against dates as a line chart, with an optional goal series, over a
 * window set by a quick filter. getMinXByFilter and getMaxXByFilter fix the x range in epoch days
 * from the filter's day count, today and the data. The composable feeds both series to a Vico
 * model producer, puts a persistent marker on every point, and sizes the gap between days so that
 * the whole range fits the card width. The scroll position is adjusted again each time the
 * measured data changes.
 */
package com.wellalix.gyms.bodymeasurements

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.axis.horizontal.rememberBottomAxis
import com.patrykandpatrick.vico.compose.axis.vertical.rememberStartAxis
import com.patrykandpatrick.vico.compose.chart.Chart
import com.patrykandpatrick.vico.compose.chart.line.lineChart
import com.patrykandpatrick.vico.compose.chart.scroll.rememberChartScrollState
import com.patrykandpatrick.vico.compose.style.ProvideChartStyle
import com.patrykandpatrick.vico.core.axis.AxisItemPlacer
import com.patrykandpatrick.vico.core.axis.AxisPosition
import com.patrykandpatrick.vico.core.axis.formatter.AxisValueFormatter
import com.patrykandpatrick.vico.core.chart.line.LineChart
import com.patrykandpatrick.vico.core.chart.values.AxisValuesOverrider
import com.patrykandpatrick.vico.core.entry.ChartEntryModelProducer
import com.patrykandpatrick.vico.core.entry.FloatEntry
import com.patrykandpatrick.vico.core.marker.Marker
import com.wellalix.gyms.data.BodyMeasurementValue
import com.wellalix.gyms.ui.theme.Purple40
import com.wellalix.gyms.vico.rememberCustomMarker
import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel.QuickFilter
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * First x of the chart for filter, in epoch days: the period's first day, or an earlier value.
 * Null for no values.
 */
fun getMinXByFilter(filter: QuickFilter, values: List<BodyMeasurementValue>): Long? =
    values.minOfOrNull { it.date }?.let {
        // Example: if the earliest value is 10 days old and filter.daysCount is 30, the start is
        // the day 30 days back; a value 45 days old wins instead, so older data is never cut off.
        minOf(it, LocalDate.now().minusDays(filter.daysCount)).toEpochDay()
    }

/**
 * Last x of the chart for filter, in epoch days: today, or a later value (a goal). Null for no
 * values.
 */
fun getMaxXByFilter(filter: QuickFilter, values: List<BodyMeasurementValue>): Long? =
    values.maxOfOrNull { it.date }?.let { maxOf(it, LocalDate.now()).toEpochDay() }

/**
 * Values of one kind over the period of filter (x = epoch day), with the goal as a second series
 * whose points carry the goal marker.
 */
@Composable
fun BodyMeasurementChart(
    chartData: List<BodyMeasurementValue>,
    goalData: List<BodyMeasurementValue>,
    filter: QuickFilter,
) {
    // Goal points count toward the range, so a goal dated after today pushes maxX past today.
    val allData = chartData + goalData
    if (allData.isEmpty()) return
    // allData is non-empty at this point, so both helpers return a value.
    val minX = getMinXByFilter(filter, allData)!!
    val maxX = getMaxXByFilter(filter, allData)!!
    // Rebuilt when either list changes; the first series holds the measured values sorted by date,
    // the second holds the goal points in the order given.
    val producer = remember(chartData, goalData) {
        ChartEntryModelProducer(
            chartData.sortedBy { it.date }.map { FloatEntry(it.date.toEpochDay().toFloat(), it.value) },
            goalData.map { FloatEntry(it.date.toEpochDay().toFloat(), it.value) },
        )
    }
    // Dark themes get a white label background; the goal marker uses the same choice plus a green
    // indicator.
    val point = if (MaterialTheme.colors.isLight) rememberCustomMarker() else rememberCustomMarker(
        labelBackgroundColor = Color.White)
    val goalPoint = if (MaterialTheme.colors.isLight) rememberCustomMarker(indicatorFrontColor = Color.Green) else
        rememberCustomMarker(labelBackgroundColor = Color.White, indicatorFrontColor = Color.Green)
    // Markers are keyed by x, so a goal on the same day as a measured value replaces that value's
    // marker with the goal marker.
    val markers = chartData.associate { it.date.toEpochDay().toFloat() to point }.toMutableMap<Float, Marker>()
    goalData.forEach { markers[it.date.toEpochDay().toFloat()] = goalPoint }
    val formatter = DateTimeFormatter.ofPattern("d MMM")
    // Turns the float x back into an epoch day; toLong drops any fraction.
    val valueFormatter = AxisValueFormatter<AxisPosition.Horizontal.Bottom> { x, _ ->
        LocalDate.ofEpochDay(x.toLong()).format(formatter)
    }
    val scrollState = rememberChartScrollState()

    // Restarts whenever chartData changes, not when only the goal or the filter changes.
    LaunchedEffect(chartData) {
        nudgeChartScroll(chartData, scrollState)
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .padding(8.dp)
    ) {
        BoxWithConstraints {
            // Counts days inclusively: minX 100 and maxX 129 give 30, so each day gets one
            // thirtieth of the available width.
            val days = (maxX - minX + 1).toInt()
            ProvideChartStyle {
                // The goal series is drawn with a transparent line, so only its marker is visible.
                // The axis is pinned to minX..maxX with one-day x steps, zoom is off, and bottom
                // labels go every days/6 days but at least every day, so 30 days gives a label
                // every 5 days.
                Chart(
                    chart = lineChart(
                        lines = listOf(
                            LineChart.LineSpec(lineColor = Purple40.toArgb()),
                            LineChart.LineSpec(lineColor = Color.Transparent.toArgb()),
                        ),
                        spacing = maxWidth / days,
                        persistentMarkers = markers,
                        axisValuesOverrider = AxisValuesOverrider.fixed(
                            minX = minX.toFloat(),
                            maxX = maxX.toFloat(),
                        ),
                    ),
                    chartModelProducer = producer,
                    startAxis = rememberStartAxis(),
                    bottomAxis = rememberBottomAxis(
                        valueFormatter = valueFormatter,
                        labelRotationDegrees = 90f,
                        itemPlacer = AxisItemPlacer.Horizontal.default(spacing = maxOf(1, days / 6)),
                    ),
                    isZoomEnabled = false,
                    chartScrollState = scrollState,
                    getXStep = { 1f },
                )
            }
        }
    }
}
