/*
 * Forwards a row position and a new distance value to the exercise's distance edit completion
 * handler, as a two-argument callback.
 */
package com.wellalix.gyms.history

import com.wellalix.gyms.viewmodels.HistoryViewModel

internal class DistanceEditHandler(private val exerciseItem: HistoryViewModel.ExerciseItem) :
    (Int, Float) -> Unit {
    override fun invoke(position: Int, newValue: Float) {
        exerciseItem.onDistanceEditComplete(position, newValue)
    }
}
