/*
 * Turns exercise history entries into a multi-series line chart with one x position per day. The
 * exercise's reps, weight, distance and time fields act as slot numbers from 1 to 4, and they
 * decide which parameters become series and in what order. Each chosen parameter becomes a list of
 * (epoch day, value) points, with zero values left out. The series, a color list matched to them
 * by index, a bottom-axis date formatter, a marker per data day and a spacing taken from the
 * measured column width all go to WeightDynamicChartContent. Line specs are rebuilt in a
 * LaunchedEffect whenever chartData changes.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.chart.scroll.rememberChartScrollState
import com.patrykandpatrick.vico.core.axis.AxisPosition
import com.patrykandpatrick.vico.core.axis.formatter.AxisValueFormatter
import com.patrykandpatrick.vico.core.chart.line.LineChart
import com.patrykandpatrick.vico.core.chart.values.AxisValuesOverrider
import com.patrykandpatrick.vico.core.entry.ChartEntryModel
import com.patrykandpatrick.vico.core.entry.ChartEntryModelProducer
import com.patrykandpatrick.vico.core.entry.FloatEntry
import com.patrykandpatrick.vico.core.entry.entryModelOf
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.ExerciseHistoryEntry
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.ui.theme.Purple100
import com.wellalix.gyms.ui.theme.Purple200
import com.wellalix.gyms.ui.theme.Purple40
import com.wellalix.gyms.ui.theme.Purple50
import com.wellalix.gyms.vico.rememberCustomMarker
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// Builds the weight dynamic chart: collects the exercise parameters in their configured order,
// turns history entries into per-parameter chart series and lays the chart out inside a surface.
@Composable
fun WeightDynamicChart(
    exercise: Exercise,
    chartData: List<ExerciseHistoryEntry>,
    modifier: Modifier = Modifier
) {
    // mutableMapOf keeps insertion order, so the map's values come out in uniqueChartParameters
    // order and line up with colorsMap by index.
    val exerciseDataMap = mutableMapOf<ExerciseParameter, List<FloatEntry>>()
    val uniqueChartParameters: MutableList<ExerciseParameter> = mutableListOf()
    // A parameter is appended at the step where its field equals i, so weight = 1 and reps = 2
    // gives [Weight, Reps]. Fields outside 1..4 are never charted. Fields that share a number are
    // added in the fixed Reps, Weight, Distance, Time order.
    for (i in 1..4) {
        if (exercise.reps == i) uniqueChartParameters.add(ExerciseParameter.Reps)
        if (exercise.weight == i) uniqueChartParameters.add(ExerciseParameter.Weight)
        if (exercise.distance == i) uniqueChartParameters.add(ExerciseParameter.Distance)
        if (exercise.time == i) uniqueChartParameters.add(ExerciseParameter.Time)
    }
    // Colors pair with series by index, so the first configured parameter always gets Purple100.
    // With three parameters, only the first three colors are used.
    val colorsMap = listOf(Purple100, Purple40, Purple200, Purple50).take(uniqueChartParameters.size)

    for (col in uniqueChartParameters) {
        when (col) {
            ExerciseParameter.Reps -> {
                // Zero values are dropped, so a day without reps leaves a gap instead of a point
                // at 0. associate keeps the last entry per date, so two entries on one day keep
                // the later one in chartData. The other three branches follow the same rules.
                val dayWithReps = chartData.filter { it.reps != 0 }.associate {
                    it.period.toLocalDate() to it.reps.toFloat()
                }
                // x is the epoch day as a float, so consecutive days sit exactly 1.0 apart.
                exerciseDataMap[col] = dayWithReps.map {
                    FloatEntry(
                        x = it.key.toEpochDay().toFloat(),
                        y = it.value
                    )
                }
            }

            ExerciseParameter.Weight -> {
                val dayWithWeight = chartData.filter { it.weight != 0f }.associate {
                    it.period.toLocalDate() to it.weight
                }
                exerciseDataMap[col] = dayWithWeight.map {
                    FloatEntry(
                        x = it.key.toEpochDay().toFloat(),
                        y = it.value
                    )
                }
            }

            ExerciseParameter.Time -> {
                val dayWithTime = chartData.filter { it.time != 0 }.associate {
                    it.period.toLocalDate() to it.time.toFloat()
                }
                exerciseDataMap[col] = dayWithTime.map {
                    FloatEntry(
                        x = it.key.toEpochDay().toFloat(),
                        y = it.value
                    )
                }
            }

            ExerciseParameter.Distance -> {
                val dayWithDistance = chartData.filter { it.distance != 0f }.associate {
                    it.period.toLocalDate() to it.distance
                }
                exerciseDataMap[col] = dayWithDistance.map {
                    FloatEntry(
                        x = it.key.toEpochDay().toFloat(),
                        y = it.value
                    )
                }
            }
        }
    }
    // Maps each entry's epoch-day float back to its date so the axis formatter can label it.
    // Duplicate days collapse to a single key.
    val daysWithData = chartData.mapNotNull { it.period.toLocalDate() }.associateBy {
        it.toEpochDay().toFloat()
    }
    // Each map value becomes one series, in insertion order.
    val model = entryModelOf(*exerciseDataMap.values.toTypedArray())
    // remember compares keys with equals, and map equality is by content. A rebuilt map with the
    // same points therefore reuses the existing producer.
    val chartEntryModelProducer = remember(exerciseDataMap) { ChartEntryModelProducer(model.entries) }
    // This is a plain list kept across recompositions, not observable state, and it is filled by
    // the effect below.
    val lineSpecs = remember { mutableListOf<LineChart.LineSpec>() }
    val dayMonthFormatter = DateTimeFormatter.ofPattern("d MMM")
    val bottomAxisValueFormatter =
        remember(daysWithData, dayMonthFormatter) { AxisValueFormatter<AxisPosition.Horizontal.Bottom> { value, _ ->
            val previousLocalDate = daysWithData[value] ?:
                // in case value is not in daysWithData, such as a value between two dates with data
                LocalDate.ofEpochDay(value.toLong())
            // A value of 19000.0 that is missing from daysWithData still formats through
            // LocalDate.ofEpochDay(19000), shown as day number and short month.
            previousLocalDate.format(dayMonthFormatter)
        } }

    // Light theme uses a marker without an indicator. Dark theme gives the marker label a white
    // background.
    val chartMarker = if (MaterialTheme.colors.isLight) {
        rememberCustomMarker(indicator = null, key = null)
    } else {
        rememberCustomMarker(labelBackgroundColor = Color.White, key = null)
    }
    // Every day with data gets the same marker, keyed by its x value.
    val markerMap = daysWithData.keys.associateWith { chartMarker }.toMutableMap()
    val chartValuesOverrider = AxisValuesOverrider.fixed()
    val scrollState = rememberChartScrollState()
    // Keyed on chartData, this builds one LineSpec per color in colorsMap order, so series i is
    // drawn in color i.
    LaunchedEffect(chartData) {
        lineSpecs.clear()
        for (col in colorsMap) {
            lineSpecs.add(LineChart.LineSpec(lineColor = col.toArgb()))
        }
    }

    Surface(modifier = modifier.fillMaxWidth(), color = MaterialTheme.colors.background) {

        val densityLocal = LocalDensity.current
        // Starts at 0.dp, so the spacing is 0 until the column has been measured once.
        var scrollAreaSize by remember { mutableStateOf(0.dp) }
        // With a 372 dp wide column this gives 12 dp, which is passed as the spacing between
        // days.
        val scrollToEnd = scrollAreaSize / 31

        Column(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    val dpSize = with(densityLocal) { coordinates.size.width.toDp() }
                    // Converts the measured pixel width to dp. Writing it to state recomposes the
                    // chart with the new spacing.
                    scrollAreaSize = dpSize
                }
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One line per configured parameter, one point per day, with the legend naming them.
            WeightDynamicChartContent(
                lineSpecs,
                scrollToEnd,
                markerMap,
                chartValuesOverrider,
                bottomAxisValueFormatter,
                colorsMap,
                chartEntryModelProducer,
                scrollState,
                uniqueChartParameters
            )
        }
    }
}
