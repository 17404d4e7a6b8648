package com.wellalix.gyms.workouts

import androidx.compose.runtime.snapshotFlow
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

/**
 * Отслеживает строки, помеченные на удаление, у которых завершилась анимация скрытия,
 * и завершает их удаление.
 */
suspend fun watchDeletedItems(exerciseItem: WorkoutSessionViewModel.ExerciseItem) {
    // snapshotFlow re-runs the selector when the state it read changes and emits only when the
    // result differs. This suspends until it is cancelled.
    snapshotFlow(FirstDeletableItem(exerciseItem))
        .collect(DeletedItemCollector(exerciseItem))
}
