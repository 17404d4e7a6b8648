package com.wellalix.gyms.bodymeasurements

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun hideSheet14(sheetState : SheetState){
    // Suspends until the hide animation ends; cancellation interrupts it midway.
    sheetState.hide()
}
