/*
 * Sets the shared back-press flag to false before suspending on the sheet's hide animation.
 */
package com.wellalix.gyms.myplan

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideMyPlanSheet(sheetState: SheetState, backPressEnabled: MutableState<Boolean>) {
    backPressEnabled.value = false
    sheetState.hide()
}
