/*
 * Clears focus and resets isFocused whenever a collected bottom-sheet value is Collapsed.
 */
package com.wellalix.gyms.workouts

import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.flow.FlowCollector

class FocusOnCollapseCollector(
    private val focusManager: FocusManager,
    private val isFocused: MutableState<Boolean>,
) : FlowCollector<BottomSheetValue> {
    override suspend fun emit(value: BottomSheetValue) {
        // Any other sheet value, or an isFocused flag that is already false, leaves focus
        // untouched.
        if (value == BottomSheetValue.Collapsed && isFocused.value) {
            focusManager.clearFocus()
            isFocused.value = false
        }
    }
}
