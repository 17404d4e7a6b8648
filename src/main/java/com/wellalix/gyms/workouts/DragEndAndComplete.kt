/*
 * Commits a drag reorder to the view model, then marks the workout edit complete.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutViewModel

suspend fun dragEndAndComplete(
    viewModel: WorkoutViewModel,
    from: Int,
    dragItemOffset: Int,
    to: Int
) {
    // With offset 2, from 5 and to 7 become dragEnd(3, 5).
    viewModel.dragEnd(from - dragItemOffset, to - dragItemOffset)
    viewModel.onWorkoutEditComplete()
}
