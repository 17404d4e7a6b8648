/*
 * Suspending wrapper that forwards the chosen exercise and its paired integer to the view model.
 */
package com.wellalix.gyms.myplan

import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.viewmodels.WorkoutViewModel

internal suspend fun selectMyPlanExercise(
    viewModel: WorkoutViewModel,
    exercise: Pair<Exercise, Int>,
) {
    viewModel.selectExercise(exercise)
}
