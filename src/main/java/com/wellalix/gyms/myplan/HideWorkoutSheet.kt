/*
 * Closes the bottom sheet, then clears the view model's workout block completion flag.
 */
package com.wellalix.gyms.myplan

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.wellalix.gyms.viewmodels.WorkoutViewModel

@OptIn(ExperimentalMaterial3Api::class)
public inline suspend fun hideWorkoutSheet(
    sheetState: SheetState,
    viewModel: WorkoutViewModel
) {
    sheetState.hide()
    // This runs only after hide returns, so a cancelled hide leaves the flag unchanged.
    viewModel.updateWorkoutBlockComplete(false)
}
