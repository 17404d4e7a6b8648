/*
 * Clears backPressEnabled, then hides the modal sheet, suspending until the hide finishes.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

suspend fun hideSheetAndDisableBackPress(
    state: ModalBottomSheetState,
    backPressEnabled: MutableState<Boolean>
) {
    backPressEnabled.value = false
    state.hide()
}
