package com.wellalix.gyms.workouts

import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.viewmodels.WorkoutViewModel

suspend fun completeWorkoutEditSecond(
    viewModel: WorkoutViewModel,
    upPress: () -> Unit
) {
    viewModel.onWorkoutEditComplete()
    upPress.invoke()
    // The review prompt comes only after edit completion and up navigation.
    AppData.showReview()
}
