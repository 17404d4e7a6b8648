/*
 * Forwards a row position and a new repetition count to the exercise's reps edit completion
 * handler.
 */
package com.wellalix.gyms.history

import com.wellalix.gyms.viewmodels.HistoryViewModel

internal class RepsEditHandler(private val exerciseItem: HistoryViewModel.ExerciseItem) :
    (Int, Int) -> Unit {
    override fun invoke(position: Int, reps: Int) {
        exerciseItem.onRepsEditComplete(position, reps)
    }
}
