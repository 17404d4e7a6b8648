package com.wellalix.gyms.exercises

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

// Items slide in from 40dp above their final position, regardless of their height.
internal class SlideInOffset(private val density: Density) : (Int) -> Int {
    /**
     * fullHeight is ignored, so a 2x density always yields -80px.
     */
    override fun invoke(fullHeight: Int) = -with(density) { 40.dp.roundToPx() }
}
