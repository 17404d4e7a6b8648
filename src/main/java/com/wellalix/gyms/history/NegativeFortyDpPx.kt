/*
 * Ignores its argument and returns 40 dp as negative pixels, for example -80 at density 2.
 */
package com.wellalix.gyms.history

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class NegativeFortyDpPx(private val density: Density) : (Int) -> Int {
    override fun invoke(it: Int): Int = -with(density) { 40.dp.roundToPx() }
}
