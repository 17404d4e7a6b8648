/*
 * Suspends while the workout session model records its workout block as complete.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal suspend fun completeWorkoutBlock(model: WorkoutSessionViewModel) {
    model.updateWorkoutBlockComplete(true)
}
