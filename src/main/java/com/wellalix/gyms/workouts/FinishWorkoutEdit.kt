/*
 * Completes the workout edit, navigates back via upPress, then triggers AppData's review prompt.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.viewmodels.WorkoutViewModel

suspend inline fun finishWorkoutEdit(viewModel: WorkoutViewModel, upPress: () -> Unit) {
    viewModel.onWorkoutEditComplete()
    upPress()
    AppData.showReview()
}
