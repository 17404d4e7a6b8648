/*
 * Hides the given Material 3 sheet, suspending through its hide animation, then waits a further
 * 250 ms before returning.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun hideSheetAfterDelay(sheetState: SheetState) {
    sheetState.hide()
    delay(250)
}
