package com.wellalix.gyms.workouts

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState

suspend fun expandOrCollapseSheet(
    scaffoldState: BottomSheetScaffoldState,
    isFocused: MutableState<Boolean>
) {
    // Reads focus once; later focus changes need another call to take effect.
    if (isFocused.value) {
        scaffoldState.bottomSheetState.expand()
    } else {
        scaffoldState.bottomSheetState.collapse()
    }
}
