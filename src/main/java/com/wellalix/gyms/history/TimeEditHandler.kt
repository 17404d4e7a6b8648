/*
 * Forwards a row position and a new time value to the exercise's time edit completion handler.
 */
package com.wellalix.gyms.history

import com.wellalix.gyms.viewmodels.HistoryViewModel

internal class TimeEditHandler(private val exerciseItem: HistoryViewModel.ExerciseItem) :
    (Int, Int) -> Unit {
    override fun invoke(position: Int, time: Int) {
        exerciseItem.onTimeEditComplete(position, time)
    }
}
