package com.wellalix.gyms.bodymeasurements

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Opt-in is needed because SheetState is experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun hideSheet5(sheetState : SheetState){
    sheetState.hide()
}
