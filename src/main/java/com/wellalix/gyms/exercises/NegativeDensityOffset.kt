package com.wellalix.gyms.exercises

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Offset function that ignores its size argument and always returns minus 40dp in pixels, for
 * example -80 at density 2.
 */
private class NegativeDensityOffset(
    private val density: Density
) : (Int) -> Int {
    override fun invoke(intSize: Int): Int = -with(density) { 40.dp.roundToPx() }
}
