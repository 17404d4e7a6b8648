/*
 * Draws the weight dynamics line chart with the Vico library, with the caller supplying every
 * piece of data and configuration. The line specs, spacing, persistent markers and axis overrider
 * build the chart. The entry model producer feeds it data, and the scroll state and x-axis
 * formatter shape how it is viewed. The legend pairs each entry of chartExerciseColors with the
 * exercise at the same index, so both lists must be in the same order as the lines.
 */
package com.wellalix.gyms.weightdynamic

import android.graphics.Typeface
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.patrykandpatrick.vico.compose.axis.horizontal.rememberBottomAxis
import com.patrykandpatrick.vico.compose.chart.Chart
import com.patrykandpatrick.vico.compose.chart.line.lineChart
import com.patrykandpatrick.vico.compose.chart.scroll.ChartScrollState
import com.patrykandpatrick.vico.compose.component.shapeComponent
import com.patrykandpatrick.vico.compose.component.textComponent
import com.patrykandpatrick.vico.compose.dimensions.dimensionsOf
import com.patrykandpatrick.vico.compose.legend.legendItem
import com.patrykandpatrick.vico.compose.legend.verticalLegend
import com.patrykandpatrick.vico.compose.style.ProvideChartStyle
import com.patrykandpatrick.vico.compose.style.currentChartStyle
import com.patrykandpatrick.vico.core.axis.AxisPosition
import com.patrykandpatrick.vico.core.axis.formatter.AxisValueFormatter
import com.patrykandpatrick.vico.core.chart.line.LineChart.LineSpec
import com.patrykandpatrick.vico.core.chart.values.AxisValuesOverrider
import com.patrykandpatrick.vico.core.component.shape.Shapes
import com.patrykandpatrick.vico.core.entry.ChartEntryModel
import com.patrykandpatrick.vico.core.entry.ChartEntryModelProducer
import com.patrykandpatrick.vico.core.marker.Marker
import com.wellalix.gyms.data.ExerciseParameter

// Chart of the weight dynamics screen: a line chart with a bottom axis and
// a vertical legend that names the exercise parameter of each colored line.
@Composable
internal fun WeightDynamicChartContent(
    lines: List<LineSpec>,
    spacing: Dp,
    persistentMarkers: Map<Float, Marker>,
    axisValuesOverrider: AxisValuesOverrider<ChartEntryModel>,
    axisXFormatter: AxisValueFormatter<AxisPosition.Horizontal.Bottom>,
    chartExerciseColors: List<Color>,
    chartEntryModel: ChartEntryModelProducer,
    chartScrollState: ChartScrollState,
    exercises: List<ExerciseParameter>,
) {
    // The density is read once during composition so the onSizeChanged callback can convert raw
    // pixel widths to dp; for example, 1080 px at density 2.75 gives about 392.7 dp.
    val density = LocalDensity.current
    // The Column holds only the measured Box and the chart inside it.
    Column {
        // Measured width of the chart area
        var chartWidth by remember { mutableStateOf(0.dp) }
        // onSizeChanged fires after layout with the size in pixels, so chartWidth keeps its
        // initial 0.dp until the first measurement arrives.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { chartWidth = with(density) { it.width.toDp() } },
        ) {
            // ProvideChartStyle supplies the style that currentChartStyle reads below, so the
            // legend labels take the style's axis label color; building them outside this block
            // would not see that style.
            ProvideChartStyle {
                // The chart holds only the drawing setup, and its entries come later from the
                // model producer passed to Chart.
                val chart = lineChart(
                    lines = lines,
                    spacing = spacing,
                    persistentMarkers = persistentMarkers,
                    axisValuesOverrider = axisValuesOverrider,
                )

                // The bottom axis keeps only formatted labels, with no axis line and no
                // guidelines. Zoom is on, and the scroll state is owned by the caller. The legend
                // makes one pill-shaped item per color with a 12 sp monospace label from
                // exercises[i].text. If exercises has fewer entries than chartExerciseColors, the
                // index lookup throws IndexOutOfBoundsException.
                Chart(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp),
                    chart = chart,
                    chartModelProducer = chartEntryModel,
                    bottomAxis = rememberBottomAxis(
                        axis = null,
                        guideline = null,
                        valueFormatter = axisXFormatter,
                    ),
                    isZoomEnabled = true,
                    chartScrollState = chartScrollState,
                    legend = verticalLegend(
                        items = chartExerciseColors.mapIndexed { i, color ->
                            legendItem(
                                icon = shapeComponent(
                                    shape = Shapes.pillShape,
                                    color = color
                                ),
                                labelText = stringResource(exercises[i].text),
                                label = textComponent(
                                    color = currentChartStyle.axis.axisLabelColor,
                                    textSize = 12.sp,
                                    typeface = Typeface.MONOSPACE,
                                ),
                            )
                        },
                        iconSize = 8.dp,
                        iconPadding = 10.dp,
                        spacing = 4.dp,
                        padding = dimensionsOf(top = 8.dp),
                    ),
                )
            }
        }
    }
}
