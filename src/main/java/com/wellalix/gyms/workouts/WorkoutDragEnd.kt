/*
 * Commits a drag move between two indices, then ends the workout edit.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutViewModel

internal suspend fun workoutDragEnd(viewModel: WorkoutViewModel, from: Int, to: Int) {
    viewModel.dragEnd(from, to)

    viewModel.onWorkoutEditComplete()

}
