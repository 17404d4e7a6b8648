/*
 * Ignores fullHeight and converts a fixed 40dp to pixels, negated; at density 3 this yields -120.
 */
package com.wellalix.gyms.workouts

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

// Начальное смещение при появлении: 40dp вверх
internal class SlideInOffset(
    private val density: Density
) : (Int) -> Int {
    override fun invoke(fullHeight: Int): Int {
        return -with(density) { 40.dp.roundToPx() }
    }

}
