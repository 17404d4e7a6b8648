/*
 * Opens the bottom sheet in button mode by setting its mode and visibility states.
 */
package com.wellalix.gyms.myplan

import androidx.compose.runtime.MutableState
import com.wellalix.gyms.workouts.BottomSheetMenuMode

public inline fun showButtonsMenu(
    bottomSheetMenuMode: MutableState<BottomSheetMenuMode>,
    showBottomSheet: MutableState<Boolean>
) {
    // The mode is set first, so code reacting to showBottomSheet already sees Buttons.
    bottomSheetMenuMode.value = BottomSheetMenuMode.Buttons
    showBottomSheet.value = true
}
