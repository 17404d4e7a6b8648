package com.wellalix.gyms.exercises

import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.viewmodels.ExerciseViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending action run when editing finishes. The view model is told first, then the
 * up-navigation callback runs, and finally AppData.showReview is called; the scope goes unused.
 */
internal class ExerciseEditCompleteAction(
    private val viewModel: ExerciseViewModel,
    private val upPress: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        viewModel.onExerciseEditComplete()
        upPress()
        AppData.showReview()
    }
}
