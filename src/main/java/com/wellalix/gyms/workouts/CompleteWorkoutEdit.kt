/*
 * Finishes workout editing in the view model, navigates up, and only then asks AppData to show a
 * review.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.viewmodels.WorkoutViewModel

internal suspend fun completeWorkoutEdit(
    workoutViewModel: WorkoutViewModel,
    upPress: () -> Unit,
) {
    workoutViewModel.onWorkoutEditComplete()
    upPress()
    AppData.showReview()
}
