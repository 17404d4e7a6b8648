/*
 * Drives the scaffold's bottom sheet from a focus flag: expanded while focused, collapsed
 * otherwise, suspending the caller while the sheet animates.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun expandOrCollapseSheet(
    scaffoldState: BottomSheetScaffoldState, isFocused: MutableState<Boolean>,
) {
    if (isFocused.value) scaffoldState.bottomSheetState.expand()
    else scaffoldState.bottomSheetState.collapse()
}
