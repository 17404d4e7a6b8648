/*
 * Suspends until cancelled, handing DeletedItemCollector each new value ExerciseItemSnapshot
 * computes from Compose snapshot state.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.snapshotFlow
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.ExerciseItem

suspend fun collectExerciseItemSnapshots(exerciseItem: ExerciseItem) {
    snapshotFlow(ExerciseItemSnapshot(exerciseItem))
        .collect(DeletedItemCollector(exerciseItem))
}
