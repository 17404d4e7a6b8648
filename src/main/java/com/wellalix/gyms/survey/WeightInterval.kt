package com.wellalix.gyms.survey

import androidx.compose.ui.geometry.Offset

/**
 * Интервал по весу.
 */
data class WeightInterval(
    val startWeight: Float,
    val endWeight: Float,
    val points: List<Offset> = listOf()
) {
    private val weightRange = startWeight..endWeight

    fun isIncreasing() = startWeight <= endWeight

    /**
     * Возвращает true, если otherInterval является подмножеством текущего интервала
     * и оба интервала направлены в одну сторону.
     */
    fun inWeightRange(otherInterval: WeightInterval): Boolean {
        return when {
            isIncreasing() && otherInterval.isIncreasing() -> {
                startWeight <= otherInterval.startWeight && otherInterval.endWeight <= endWeight
            }
            // Exactly one interval is increasing here, so opposite directions never match. Equal
            // start and end count as increasing.
            isIncreasing() || otherInterval.isIncreasing() -> false
            else -> {
                // When both are decreasing, 80→70 contains 78→72 because 70 ≤ 72 and 80 ≥ 78.
                endWeight <= otherInterval.endWeight && startWeight >= otherInterval.startWeight
            }
        }
    }
}
