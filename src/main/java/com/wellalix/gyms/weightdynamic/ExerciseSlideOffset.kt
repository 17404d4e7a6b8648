/*
 * Gives the slide-in start offset: always 40 dp upward, whatever the height; at density 2 that is
 * -80 px.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class ExerciseSlideOffset(
    private val density: Density,
) : (Int) -> Int {
    override fun invoke(fullHeight: Int): Int = -with(density) { 40.dp.roundToPx() }
}
