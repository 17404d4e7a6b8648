/*
 * Builds a chart marker from a one-line monospace label, a faint guideline and an optional
 * indicator, remembered so the same marker instance is reused until the label, indicator,
 * guideline or key changes.
 */
package com.wellalix.gyms.vico

import android.graphics.Typeface
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.patrykandpatrick.vico.compose.component.lineComponent
import com.patrykandpatrick.vico.compose.component.overlayingComponent
import com.patrykandpatrick.vico.compose.component.shapeComponent
import com.patrykandpatrick.vico.compose.component.textComponent
import com.patrykandpatrick.vico.compose.dimensions.dimensionsOf
import com.patrykandpatrick.vico.core.component.Component
import com.patrykandpatrick.vico.core.component.shape.Shapes
import com.patrykandpatrick.vico.core.marker.Marker

/**
 * A [CustomMarkerComponent] whose labels take the colour of their line. [labelBackgroundColor]
 * null leaves the label without a background; [indicatorFrontColor] null gives the indicator the
 * theme's primary colour. [indicator] null draws no indicator.
 */
@Composable
fun rememberCustomMarker(
    labelBackgroundColor: Color? = null,
    indicatorFrontColor: Color? = null,
    indicator: Component? = overlayingComponent(
        outer = shapeComponent(Shapes.pillShape, MaterialTheme.colors.surface),
        inner = shapeComponent(Shapes.pillShape, indicatorFrontColor ?: MaterialTheme.colors.primary),
        innerPaddingAll = 3.dp
    ),
    key: Any? = null
): Marker {
    val label = textComponent(
        background = labelBackgroundColor?.let { shapeComponent(Shapes.pillShape, it) },
        lineCount = 1,
        padding = dimensionsOf(horizontal = 6.dp, vertical = 2.dp),
        typeface = Typeface.MONOSPACE
    )
    val guideline = lineComponent(MaterialTheme.colors.onSurface.copy(alpha = 0.2f), 1.dp)
    // A new key forces a fresh marker even when the other keys compare equal.
    return remember(label, indicator, guideline, key) {
        CustomMarkerComponent(label, indicator, guideline).apply {
            // With the default indicator's 3dp inner padding on each side, this 12dp size leaves a
            // 6dp inner dot.
            indicatorSizeDp = 12f
            // The callback writes into the same label object the marker holds, so the label takes
            // the colour of the entry it is applied for.
            onApplyEntryColor = { entryColor -> label.color = entryColor }
        }
    }
}
