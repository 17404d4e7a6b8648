/*
 * Runs expandOrCollapseSheet in a new coroutine on the given scope, so non-suspending code can
 * trigger it; the call returns without waiting.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launchExpandOrCollapseSheet(
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
    isFocused: MutableState<Boolean>
) {
    scope.launch {
        expandOrCollapseSheet(
            scaffoldState,
            isFocused
        )
    }
}
