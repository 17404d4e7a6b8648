/*
 * Suspending shortcut that tells the view model a workout edit has ended.
 */
package com.wellalix.gyms.myplan

import com.wellalix.gyms.viewmodels.WorkoutViewModel

public inline suspend fun completeWorkoutEdit(viewModel: WorkoutViewModel) {
    viewModel.onWorkoutEditComplete()
}
