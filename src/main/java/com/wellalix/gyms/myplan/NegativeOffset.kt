package com.wellalix.gyms.myplan

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

// Always shifts by 40dp upwards, regardless of the given size.
class NegativeOffset(private val density: Density) : Function1<Int, Int> {
    operator override fun invoke(it: Int): Int {
        // The result is in pixels, so it scales with screen density.
        return -with(density) { 40.dp.roundToPx() }
    }
}
