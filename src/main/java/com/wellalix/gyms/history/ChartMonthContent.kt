/*
 * Draws a Vico line chart that can be scrolled and zoomed, with bottom-axis labels rotated 90
 * degrees and placed sparsely. The caller supplies and owns the line specs, markers, value
 * overrider, label formatter, model producer and scroll state, and this composable wires them into
 * one chart. Whenever Vico asks for the x-step, the model's value is also written into the
 * caller's xStep state, so any code holding that state sees the step in use.
 */
package com.wellalix.gyms.history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.patrykandpatrick.vico.compose.axis.horizontal.rememberBottomAxis
import com.patrykandpatrick.vico.compose.chart.Chart
import com.patrykandpatrick.vico.compose.chart.line.lineChart
import com.patrykandpatrick.vico.compose.chart.scroll.ChartScrollState
import com.patrykandpatrick.vico.core.axis.AxisItemPlacer
import com.patrykandpatrick.vico.core.axis.AxisPosition
import com.patrykandpatrick.vico.core.axis.formatter.AxisValueFormatter
import com.patrykandpatrick.vico.core.chart.line.LineChart
import com.patrykandpatrick.vico.core.chart.values.AxisValuesOverrider
import com.patrykandpatrick.vico.core.entry.ChartEntryModel
import com.patrykandpatrick.vico.core.entry.ChartEntryModelProducer
import com.patrykandpatrick.vico.core.marker.Marker

/**
 * Gives the Dp held in the state as a raw float, and the setter below wraps a float back into Dp.
 */
private fun bodyMeasurementChartMonthDpGet(state: MutableState<Dp>): Float = state.value.value

private fun bodyMeasurementChartMonthDpSet(state: MutableState<Dp>, changedValue: Float) {
    state.value = Dp(changedValue)
}

/**
 * The x-step setter below is the one the chart's x-step callback calls.
 */
private fun bodyMeasurementChartMonthXStepGet(state: MutableFloatState): Float = state.floatValue

private fun bodyMeasurementChartMonthXStepSet(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

@Composable
internal fun chartMonthContent(
    charts: List<LineChart.LineSpec>,
    spacing: Dp,
    persistentMarkers: Map<Float, Marker>,
    axisValuesOverrider: AxisValuesOverrider<ChartEntryModel>,
    horizontalLabelFormatter: AxisValueFormatter<AxisPosition.Horizontal.Bottom>,
    modelProducer: ChartEntryModelProducer,
    scrollState: ChartScrollState,
    xStep: MutableFloatState
) {
    // With spacing = 3, the default horizontal item placer labels every third x step, and a null
    // axis and guideline leave out the axis line and vertical grid lines.
    Chart(
        chart = lineChart(
            lines = charts,
            spacing = spacing,
            persistentMarkers = persistentMarkers,
            axisValuesOverrider = axisValuesOverrider,
        ),
        chartModelProducer = modelProducer,
        bottomAxis = rememberBottomAxis(
            axis = null,
            guideline = null,
            valueFormatter = horizontalLabelFormatter,
            labelRotationDegrees = 90f,
            itemPlacer = remember { AxisItemPlacer.Horizontal.default(spacing = 3) },
        ),
        isZoomEnabled = true,
        chartScrollState = scrollState,
        getXStep = remember {
            { model: ChartEntryModel ->
                // Store the model's x-step and use it as the chart's x-step.
                bodyMeasurementChartMonthXStepSet(xStep, model.xGcd)
                // The lambda's last expression is the step Vico uses. For x values 0, 2 and 6 the
                // step is 2, and that same number is stored in xStep.
                model.xGcd
            }
        },
    )
}
