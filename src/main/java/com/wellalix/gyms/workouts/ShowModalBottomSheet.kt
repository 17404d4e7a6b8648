/*
 * Suspends while the given modal bottom sheet moves to its shown state, so it must be called from
 * a coroutine.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun showModalBottomSheet(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.show()
}
