/*
 * Draws a month-long line chart of body measurements, with an optional goal series, using Vico.
 * Each date becomes a float x value equal to its epoch day. The measurement and goal points become
 * two series that feed a ChartEntryModelProducer. A bottom-axis formatter turns x values back into
 * "d MMM" labels. Markers are chosen per x value, and a goal date replaces the measurement marker.
 * The x range comes from the Month quick-filter helpers. The measured column width is split into
 * 31 steps and handed with the line specs and marker state to chartMonthContent.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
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
import com.wellalix.gyms.data.BodyMeasurementValue
import com.wellalix.gyms.ui.theme.Purple40
import com.wellalix.gyms.vico.rememberCustomMarker
import com.wellalix.gyms.viewmodels.ProgressViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun BodyMeasurementChartMonth(
    chartData: List<BodyMeasurementValue>,
    goalChartData: List<BodyMeasurementValue> = emptyList(),
){
    // associate keeps the last value for a repeated date, so each date yields at most one
    // measurement point.
    val mapByDate = chartData.associate { it.date to it.value }.toMutableMap()
    // Maps each epoch-day float back to its LocalDate so the axis formatter can label a data point
    // with its original date.
    val mapByRawValue = mapByDate.keys.associateBy { it.toEpochDay().toFloat() }
    // The first list holds measurement points and the second holds goal points; an empty goal list
    // still produces a second, empty series.
    val series = listOf(
        mapByDate.map { (date, value) ->
            FloatEntry(date.toEpochDay().toFloat(), value.toFloat())
        },
        goalChartData.map { FloatEntry(it.date.toEpochDay().toFloat(), it.value.toFloat()) }
    )
    val model = entryModelOf(*series.toTypedArray())
    // The producer is rebuilt only when series changes between recompositions.
    val producer = remember(series) { ChartEntryModelProducer(model.entries) }

    // Kept across recompositions and refilled by the LaunchedEffect below, so it is empty on the
    // first composition until that effect runs.
    val colList = remember { ArrayList<LineChart.LineSpec>() }

    val formatter = DateTimeFormatter.ofPattern("d MMM")
    val valueFormatter =
        remember(mapByRawValue, formatter) {
            // An axis value that is not a data day falls back to truncating it to a Long epoch
            // day, so 10.7f is labelled as epoch day 10.
            AxisValueFormatter<AxisPosition.Horizontal.Bottom> { _value, _ ->
                val entryX = _value.toLong()
                (mapByRawValue[_value] ?: LocalDate.ofEpochDay(entryX)).format(formatter)
            }
        }
    val container = if(MaterialTheme.colors.isLight) rememberCustomMarker() else rememberCustomMarker(
        labelBackgroundColor = Color.White)
    val goalContainer = if(MaterialTheme.colors.isLight)rememberCustomMarker(indicatorFrontColor = Color.Green) else rememberCustomMarker(
        labelBackgroundColor = Color.White, indicatorFrontColor = Color.Green)
    // Each measurement day starts with the default marker, and goal days then overwrite their
    // entries, so a day in both lists shows the green-indicator marker.
    val entryToMarker = mapByRawValue.keys.associateWith{ container }.toMutableMap()
    goalChartData.forEach{
        entryToMarker[it.date.toEpochDay().toFloat()] = goalContainer
    }
    
    // A null result from the helper stays null and goes into AxisValuesOverrider.fixed as is.
    val minX = getMinXByFilter(
        ProgressViewModel.QuickFilter.Month,
        chartData
    )?.toFloat()
    val maxX = getMaxXByFilter(
        ProgressViewModel.QuickFilter.Month,
        chartData
    )?.toFloat()

    val customAxisValuesOverrider: AxisValuesOverrider<ChartEntryModel> =
        AxisValuesOverrider.fixed(
            minX = minX,
            maxX = maxX,
        )

    val scrollState = rememberChartScrollState()

    // Runs again whenever chartData changes and leaves exactly one purple line spec in colList.
    LaunchedEffect(chartData){
        colList.clear()
        colList.add(LineChart.LineSpec(Purple40.toArgb()))
    }
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colors.background
    ) {
        val localDensity = LocalDensity.current
        // The width is 0.dp until the first layout pass reports a size, so xStepDp starts at zero.
        var stateWidth by remember { mutableStateOf(0.dp) }
        val stateMarkerX = remember { mutableFloatStateOf(0f) }

        // Divides the width into 31 slots, one per possible day of a month; for example, a width
        // of 310.dp gives 10.dp per step.
        val xStepDp = stateWidth / 31

        Column(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    stateWidth = with(localDensity) { coordinates.size.width.toDp() }
                }
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp),
                content = {
                    ProvideChartStyle {
                        chartMonthContent(
                            colList,
                            xStepDp,
                            entryToMarker,
                            customAxisValuesOverrider,
                            valueFormatter,
                            producer,
                            scrollState,
                            stateMarkerX,
                        )
                    }
                }
            )
        }
    }
}
