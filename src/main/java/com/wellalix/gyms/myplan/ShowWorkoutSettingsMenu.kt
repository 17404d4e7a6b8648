/*
 * Opens the bottom sheet in workout settings mode, using the same two states as the buttons menu.
 */
package com.wellalix.gyms.myplan

import androidx.compose.runtime.MutableState
import com.wellalix.gyms.workouts.BottomSheetMenuMode

public inline fun showWorkoutSettingsMenu(
    bottomSheetMenuMode: MutableState<BottomSheetMenuMode>,
    showBottomSheet: MutableState<Boolean>
) {
    // Only this mode value differs from the buttons menu, and it is set before the sheet is shown.
    bottomSheetMenuMode.value = BottomSheetMenuMode.WorkoutSettings
    showBottomSheet.value = true
}
