/*
 * Draws a scrollable line chart of body measurement values over time, turning each date into an x
 * number relative to the earliest year in chartData and turning that number back into a month
 * label on the bottom axis. The measurement series and the grouped focus series are fed together
 * into one model producer. Every measurement point gets a persistent marker, and focus dates get a
 * green-indicator marker instead. Point spacing comes from the measured width of the layout
 * divided by a count chosen by the quick filter.
 */
package com.wellalix.gyms.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.axis.horizontal.rememberBottomAxis
import com.patrykandpatrick.vico.compose.chart.Chart
import com.patrykandpatrick.vico.compose.chart.line.lineChart
import com.patrykandpatrick.vico.compose.chart.scroll.rememberChartScrollState
import com.patrykandpatrick.vico.compose.style.ProvideChartStyle
import com.patrykandpatrick.vico.core.axis.AxisPosition
import com.patrykandpatrick.vico.core.axis.formatter.AxisValueFormatter
import com.patrykandpatrick.vico.core.chart.line.LineChart
import com.patrykandpatrick.vico.core.chart.values.AxisValuesOverrider
import com.patrykandpatrick.vico.core.entry.ChartEntryModel
import com.patrykandpatrick.vico.core.entry.ChartEntryModelProducer
import com.patrykandpatrick.vico.core.entry.entryModelOf
import com.patrykandpatrick.vico.core.entry.FloatEntry
import com.patrykandpatrick.vico.core.marker.Marker
import com.wellalix.gyms.data.BodyMeasurementValue
import com.wellalix.gyms.ui.theme.Purple40
import com.wellalix.gyms.vico.rememberCustomMarker
import com.wellalix.gyms.viewmodels.ProgressViewModel.QuickFilter
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// Year chart of body measurements; values of focusData get a highlighted marker.
@Composable
fun BodyMeasurementChartYear(
    chartData: List<BodyMeasurementValue>,
    focusData: List<BodyMeasurementValue> = emptyList(),
    filter: QuickFilter
) {
    // With empty chartData the current year is the base, so x numbers and labels still have a
    // reference year.
    val startYear = chartData.minOfOrNull { it.date.year } ?: LocalDate.now().year
    val xAxisOverrider: AxisValuesOverrider<ChartEntryModel> = AxisValuesOverrider.fixed(
        minX = getMinXByFilter(filter, chartData, startYear),
        maxX = getMaxXByFilter(filter, chartData, startYear),
    )

    // associate keeps the last value when two measurements map to the same x number, so only one
    // point per number is drawn.
    val yearMonthDates = chartData.associate { yearMonthDateToNumber(it.date, startYear) to it.value }.toMutableMap()
    val yearMonthSet = yearMonthDates.keys.associate { it to it }

    val chartEntries = yearMonthDates.map { FloatEntry(it.key.toFloat(), it.value) }

    // The focus series goes through getGroupedChartData first, then uses the same startYear-based
    // x numbers so both lines share one axis.
    val compareEntries = getGroupedChartData(
        filter,
        focusData,
    ).map { FloatEntry(yearMonthDateToNumber(it.date, startYear).toFloat(), it.value) }

    // The producer is rebuilt only when either entry list changes by equality, not on every
    // recomposition.
    val modelProducer = remember(chartEntries, compareEntries) { ChartEntryModelProducer(entryModelOf(chartEntries, compareEntries).entries) }

    // This remembered list is handed to lineChart by reference and filled by the LaunchedEffect
    // below, not during composition.
    val lineSpecs: MutableList<LineChart.LineSpec> = remember { ArrayList() }

    val dateTimeFormatter = DateTimeFormatter.ofPattern("MMM yy")
    // Labels decode the x number back to a date and print a short month name with a two-digit
    // year.
    val bottomAxisValueFormatter = remember(startYear, dateTimeFormatter) {
        AxisValueFormatter<AxisPosition.Horizontal.Bottom> { x, _ ->
            numberToYearMonthDate(x.toInt(), startYear).format(dateTimeFormatter)
        }
    }

    // In light theme the markers get no label background; in dark theme they are created with
    // white as their first argument.
    val globalPoint = if (MaterialTheme.colors.isLight) {
        rememberCustomMarker(labelBackgroundColor = null)
    } else {
        rememberCustomMarker(Color.White)
    }
    val focusPoint = if (MaterialTheme.colors.isLight) {
        rememberCustomMarker(labelBackgroundColor = null, indicatorFrontColor = Color.Green)
    } else {
        rememberCustomMarker(Color.White, indicatorFrontColor = Color.Green)
    }

    // Keyed by the same x numbers as chartEntries, so every point of chartData gets a persistent
    // marker.
    val marker =
        yearMonthSet.keys.associate { (it.toFloat()) to globalPoint }.toMutableMap<Float, Marker>()

    // Runs after the base markers are set, so a focus date that shares an x number with a
    // measurement replaces its marker; focus dates without a measurement add a new entry.
    focusData.forEach {
        marker[yearMonthDateToNumber(it.date, startYear).toFloat()] = focusPoint
    }

    val state = rememberChartScrollState()

    // Reset and refill on each chartData change, so the list never holds more than one purple line
    // spec.
    LaunchedEffect(chartData) {
        lineSpecs.clear()
        lineSpecs.add(LineChart.LineSpec(lineColor = Purple40.toArgb()))
    }

    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = MaterialTheme.colors.background,
    ) {

        val density = LocalDensity.current
        // Stays 0.dp until the Column is first laid out, so the first pass uses zero spacing; the
        // update then recomposes with the real width.
        var width by remember { mutableStateOf(0.dp) }

        // Divides the width by a per-filter count; for example, 390dp under Year gives 30dp
        // between points.
        val w = when(filter) {
            QuickFilter.Month -> width / 30
            QuickFilter.Year -> width / 13
            QuickFilter.HalfYear -> width / 6
            QuickFilter.Quarter -> width / 3
        }

        Column(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    width = with(density) { coordinates.size.width.toDp() }
                }
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
            ) {
                ProvideChartStyle {
                    // Zoom is off, so the horizontal extent is set only by the spacing and the
                    // fixed x range from xAxisOverrider; the bottom axis has no axis line or
                    // guideline, and its labels are rotated 90 degrees.
                    Chart(
                        chart = lineChart(
                            lines = lineSpecs,
                            spacing = w,
                            persistentMarkers = marker,
                            axisValuesOverrider = xAxisOverrider
                        ),
                        chartModelProducer = modelProducer,
                        bottomAxis = rememberBottomAxis(
                            axis = null,
                            valueFormatter = bottomAxisValueFormatter,
                            guideline = null,
                            labelRotationDegrees = 90f,
                        ),
                        isZoomEnabled = false,
                        chartScrollState = state
                    )
                }
            }
        }
    }
}
