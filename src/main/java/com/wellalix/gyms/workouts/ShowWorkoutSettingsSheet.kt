/*
 * Switches the shared bottom sheet to workout settings mode and flags it to be shown.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState

internal fun showWorkoutSettingsSheet(
    bottomSheetMenuMode: MutableState<BottomSheetMenuMode>,
    showBottomSheet: MutableState<Boolean>,
) {
    bottomSheetMenuMode.value = BottomSheetMenuMode.WorkoutSettings
    showBottomSheet.value = true
}
