/*
 * Subtracts dragItemOffset from both indices before reordering (3→5 with offset 1 becomes 2→4),
 * then completes the edit.
 */
package com.wellalix.gyms.myplan

import com.wellalix.gyms.viewmodels.WorkoutViewModel

internal suspend fun workoutDragEnd(viewModel: WorkoutViewModel, from: Int, dragItemOffset: Int, to: Int) {
    viewModel.dragEnd(from - dragItemOffset, to - dragItemOffset)
    viewModel.onWorkoutEditComplete()
}
