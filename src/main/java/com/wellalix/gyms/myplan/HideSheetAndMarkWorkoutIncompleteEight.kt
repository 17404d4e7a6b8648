package com.wellalix.gyms.myplan

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.wellalix.gyms.viewmodels.WorkoutViewModel

/**
 * Clears the flag only after hide() finishes; cancelling mid-animation skips it.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheetAndMarkWorkoutIncompleteEight(sheetState: SheetState, viewModel: WorkoutViewModel) {
    sheetState.hide()
    viewModel.updateWorkoutBlockComplete(false)
}
