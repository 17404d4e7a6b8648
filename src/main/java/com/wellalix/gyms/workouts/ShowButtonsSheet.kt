/*
 * Switches the shared bottom sheet to its buttons menu and flags it to be shown.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState

internal fun showButtonsSheet(
    bottomSheetMenuMode: MutableState<BottomSheetMenuMode>,
    showBottomSheet: MutableState<Boolean>,
) {
    bottomSheetMenuMode.value = BottomSheetMenuMode.Buttons
    showBottomSheet.value = true
}
