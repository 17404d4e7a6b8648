package com.wellalix.gyms.myplan

import androidx.compose.material3.SheetState
import com.wellalix.gyms.viewmodels.WorkoutViewModel

/**
 * Clears the flag only after hide() finishes; cancelling mid-animation skips it.
 */
suspend fun hideSheetAndMarkWorkoutIncompleteEight(sheetState: SheetState, viewModel: WorkoutViewModel) {
    sheetState.hide()
    viewModel.updateWorkoutBlockComplete(false)
}
