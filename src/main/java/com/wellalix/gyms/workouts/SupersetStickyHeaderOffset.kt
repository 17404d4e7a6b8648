/*
 * Returns minus 40 dp in whole pixels whatever padding is passed; at density 2.625 that is -105.
 */
package com.wellalix.gyms.workouts

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

@Suppress("KotlinConstantConditions")
class SupersetStickyHeaderOffset(private val density: Density) : (Int) -> Int {
    override fun invoke(topContentPadding: Int): Int {
        @Suppress("KotlinConstantConditions")
        return -with(density) { 40.dp.roundToPx() }
    }
}
