package com.wellalix.gyms.history

import androidx.compose.runtime.snapshotFlow
import com.wellalix.gyms.viewmodels.HistoryViewModel

// Completes a pending delete once its hide animation has finished.
internal suspend fun observeDeleteCompletion(exerciseItem: HistoryViewModel.ExerciseItem) {
    // Never completes by itself; collection runs until the calling coroutine is cancelled.
    snapshotFlow {
        exerciseItem.items.firstOrNull {
            it.visible.isIdle && !it.visible.targetState && it.isDelete
        }
    }.collect {
        // Null means no deleted item has finished hiding.
        if (it != null) {
            exerciseItem.deleteItemComplete()
        }
    }
}
