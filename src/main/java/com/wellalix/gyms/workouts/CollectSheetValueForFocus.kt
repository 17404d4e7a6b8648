/*
 * Feeds each change of the bottom sheet's current value to FocusOnCollapseCollector.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusManager

suspend fun collectSheetValueForFocus(
    scaffoldState: BottomSheetState,
    focusManager: FocusManager,
    isFocused: MutableState<Boolean>
) {
    // snapshotFlow never completes, so this call suspends until its coroutine is cancelled.
    snapshotFlow { scaffoldState.currentValue }
        .collect(
            FocusOnCollapseCollector(
                focusManager,
                isFocused
            )
        )
}
