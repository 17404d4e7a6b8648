/*
 * Draws a chart marker that gives each marked entry its own indicator and its own label. draw
 * first paints one vertical guideline per distinct x position. It then tints the indicator for
 * each entry through onApplyEntryColor, centers the indicator on the entry's point, and calls
 * drawLabel with that entry alone. drawLabel measures the text into a reused RectF, moves it
 * sideways through overrideXPositionToFit so it stays inside the chart bounds, and places it above
 * the entry's point.
 */
package com.wellalix.gyms.vico

import android.graphics.RectF
import com.patrykandpatrick.vico.core.chart.values.ChartValues
import com.patrykandpatrick.vico.core.chart.values.ChartValuesProvider
import com.patrykandpatrick.vico.core.component.Component
import com.patrykandpatrick.vico.core.component.marker.MarkerComponent
import com.patrykandpatrick.vico.core.component.shape.LineComponent
import com.patrykandpatrick.vico.core.component.text.TextComponent
import com.patrykandpatrick.vico.core.component.text.VerticalPosition
import com.patrykandpatrick.vico.core.context.DrawContext
import com.patrykandpatrick.vico.core.marker.Marker
import kotlin.math.ceil
import kotlin.math.min

open class CustomMarkerComponent(
    label: TextComponent,
    indicator: Component? = null,
    guideline: LineComponent? = null
) : MarkerComponent(label, indicator, guideline) {

    /**
     * Scratch rectangle that getTextBounds writes into for every label, so measuring does not
     * allocate a new RectF on each draw.
     */
    private val tempBounds = RectF()

    override fun draw(
        context: DrawContext,
        bounds: RectF,
        markedEntries: List<Marker.EntryModel>,
        chartValuesProvider: ChartValuesProvider
    ) {
        with(context) {
            // Guidelines are drawn first so the indicators and labels paint on top of them.
            drawGuideline(context, bounds, markedEntries)
            // Halving in dp before converting gives the pixel distance from the point to each
            // edge, e.g. a 20dp indicator at density 2 extends 20px on every side.
            val indicatorHalfDimension = (indicatorSizeDp / 2).pixels
            markedEntries.forEach { markedEntry ->
                onApplyEntryColor?.invoke(markedEntry.color)
                indicator?.draw(
                    context = context,
                    left = markedEntry.location.x - indicatorHalfDimension,
                    top = markedEntry.location.y - indicatorHalfDimension,
                    right = markedEntry.location.x + indicatorHalfDimension,
                    bottom = markedEntry.location.y + indicatorHalfDimension
                )
                // A one-element list makes the formatter label just this entry, and the min
                // lookups in drawLabel reduce to this entry's location.
                drawLabel(
                    context = context,
                    bounds = bounds,
                    markedEntries = listOf(markedEntry),
                    chartValues = chartValuesProvider.getChartValues()
                )
            }
        }
    }

    private fun drawLabel(
        context: DrawContext,
        bounds: RectF,
        markedEntries: List<Marker.EntryModel>,
        chartValues: ChartValues
    ) {
        val text = labelFormatter.getLabel(markedEntries, chartValues)
        val localTickX = markedEntries.minOf { markedEntry ->
            markedEntry.location.x
        }
        // if >1 marker, choose the vertical position of the uppermost one
        val localTickY = markedEntries.minOf { markedEntry -> markedEntry.location.y }
        // The full chart width is the wrap limit for measuring; the result is tempBounds itself.
        val textBounds = label.getTextBounds(
            context = context,
            text = text,
            width = bounds.width().toInt(),
            outRect = tempBounds
        )
        val textWidth = textBounds.width()
        val halfOfTextHeight = textBounds.height() / 2
        val halfOfTextWidth = textWidth / 2

        // Example: with bounds 0..300, tickX 10 and a half-width of 25, 10 - 25 < 0, so the label
        // center moves to 25.
        val textX =
            overrideXPositionToFit(
                xPosition = localTickX,
                bounds = bounds,
                halfOfTextWidth = halfOfTextWidth
            )
        // Stores the raw entry x, not the clamped textX, in the draw context under the key
        // "tickX".
        context.set("tickX", localTickX)
        // maxTextWidth is twice the distance from textX to the nearer edge, so the centered text
        // cannot cross either side; e.g. textX 25 in bounds 0..300 gives min(275, 25) * 2 = 50.
        label.drawText(
            context = context,
            text = text,
            textX = textX,
            textY = localTickY - halfOfTextHeight,
            maxTextWidth = ceil(min(bounds.right - textX, textX - bounds.left) * 2).toInt(),
            verticalPosition = VerticalPosition.Top
        )
    }

    /**
     * Clamps the label center so that text of the given half-width fits between bounds.left and
     * bounds.right; if the text is wider than the bounds, the left check wins.
     */
    private fun overrideXPositionToFit(
        xPosition: Float,
        bounds: RectF,
        halfOfTextWidth: Float
    ): Float {
        return when {
            xPosition - halfOfTextWidth < bounds.left -> bounds.left + halfOfTextWidth
            xPosition + halfOfTextWidth > bounds.right -> bounds.right - halfOfTextWidth
            else -> xPosition
        }
    }

    private fun drawGuideline(
        context: DrawContext,
        bounds: RectF,
        markedEntries: List<Marker.EntryModel>
    ) {
        // toSet drops repeated x values, so entries stacked at the same x share one guideline;
        // nothing is drawn when guideline is null.
        markedEntries.map { markerEntry -> markerEntry.location.x }.toSet().forEach { x ->
            guideline?.drawVertical(
                context = context,
                top = bounds.top,
                bottom = bounds.bottom,
                centerX = x
            )
        }
    }
}
