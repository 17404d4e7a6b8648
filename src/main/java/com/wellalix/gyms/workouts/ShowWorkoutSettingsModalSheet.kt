/*
 * Sets the sheet's menu mode to workout settings before suspending to show it, so the mode is
 * already set when the sheet opens.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

suspend fun showWorkoutSettingsSheet(
    modalBottomSheetState: ModalBottomSheetState,
    bottomSheetMenuMode: MutableState<BottomSheetMenuMode>
) {
    bottomSheetMenuMode.value = BottomSheetMenuMode.WorkoutSettings
    modalBottomSheetState.show()
}
