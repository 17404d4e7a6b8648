/*
 * Turns off back-press handling before hiding the sheet, so it is already off while the suspending
 * hide runs.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun hideSheetAndDisableBackPress(
    sheetState: SheetState,
    backPressEnabled: MutableState<Boolean>
) {
    backPressEnabled.value = false
    sheetState.hide()
}
