/*
 * Returns minus 40 dp, rounded to whole pixels for the given density, whatever height is passed.
 */
package com.wellalix.gyms.workouts

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

class NegativeDpToPx(private val density: Density) : (Int) -> Int {
    override fun invoke(fullHeight: Int): Int {
        return -with(density) { 40.dp.roundToPx() }
    }
}
