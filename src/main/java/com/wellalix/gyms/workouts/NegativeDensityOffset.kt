package com.wellalix.gyms.workouts

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

// Always yields a fixed upward offset of 40dp, ignoring the measured size.
internal class NegativeDensityOffset(
	private val density: Density
) : Function1<Int, Int> {
	override fun invoke(size: Int): Int {
		// Converted to pixels on each call, so the result follows the current screen density.
		return -this.density.run { 40.dp.roundToPx() }
	}
}
