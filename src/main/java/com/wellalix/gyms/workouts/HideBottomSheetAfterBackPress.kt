/*
 * Turns off back-press handling first, then suspends while the modal bottom sheet hides.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

suspend fun hideBottomSheetAfterBackPress(
    modalBottomSheetState: ModalBottomSheetState,
    backPressEnabled: MutableState<Boolean>
) {
    backPressEnabled.value = false
    // Suspends until the hide completes.
    modalBottomSheetState.hide()
}
