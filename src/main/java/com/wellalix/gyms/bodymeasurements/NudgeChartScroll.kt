/*
 * Scrolls a chart a short animated step, but only when the chart has data.
 */
package com.wellalix.gyms.bodymeasurements

import androidx.compose.foundation.gestures.animateScrollBy
import com.patrykandpatrick.vico.compose.chart.scroll.ChartScrollState
import com.wellalix.gyms.data.BodyMeasurementValue

internal suspend fun nudgeChartScroll(
    chartData: List<BodyMeasurementValue>,
    chartState: ChartScrollState,
) {
    if (chartData.isEmpty()) return
    // Suspends until the 10-pixel scroll animation finishes.
    chartState.animateScrollBy(10f)
}
