package com.wellalix.gyms.myplan

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

internal suspend fun hideMyPlanSheet(sheetState: SheetState, backPressEnabled: MutableState<Boolean>) {
    // Cleared first, because hide suspends until the sheet animation finishes.
    backPressEnabled.value = false
    sheetState.hide()
}
