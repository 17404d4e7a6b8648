/*
 * Suspends until the video session model marks the workout block complete.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionVideoViewModel

internal suspend fun completeVideoWorkoutBlock(model: WorkoutSessionVideoViewModel) {
    model.updateWorkoutBlockComplete(true)
}
