/*
 * A suspending wrapper that passes the exercise pair unchanged to the view model's selectExercise.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.viewmodels.WorkoutViewModel

private suspend fun selectExerciseAction(
    viewModel: WorkoutViewModel,
    exercise: Pair<Exercise, Int>
) {
    viewModel.selectExercise(exercise)
}
