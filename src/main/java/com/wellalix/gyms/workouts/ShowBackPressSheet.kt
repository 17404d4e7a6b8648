/*
 * Marks back-press handling as enabled before suspending to show the modal bottom sheet.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

suspend inline fun showBackPressSheet(
    modalBottomSheetState: ModalBottomSheetState,
    backPressEnabled: MutableState<Boolean>
) {
    backPressEnabled.value = true
    modalBottomSheetState.show()
}
