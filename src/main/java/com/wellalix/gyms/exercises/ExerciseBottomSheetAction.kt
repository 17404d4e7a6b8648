/*
 * Suspending action that opens the given modal bottom sheet by calling show; the coroutine scope
 * it receives is unused.
 */
package com.wellalix.gyms.exercises

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class ExerciseBottomSheetAction(
    private val modalBottomSheetState: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        modalBottomSheetState.show()
    }
}
