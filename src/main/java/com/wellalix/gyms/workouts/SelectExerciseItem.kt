/*
 * Forwards an exercise and its paired number to the view model's exercise selection.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.viewmodels.WorkoutViewModel

suspend fun selectExerciseItem(viewModel: WorkoutViewModel, value: Pair<Exercise, Int>) {
    viewModel.selectExercise(value)
}
