/*
 * Forwards a row position and a new weight value to the exercise's weight edit completion handler,
 * as a callback.
 */
package com.wellalix.gyms.history

import com.wellalix.gyms.viewmodels.HistoryViewModel

internal class WeightEditHandler(private val exerciseItem: HistoryViewModel.ExerciseItem) :
    (Int, Float) -> Unit {
    override fun invoke(position: Int, weight: Float) {
        exerciseItem.onWeightEditComplete(position, weight)
    }
}
