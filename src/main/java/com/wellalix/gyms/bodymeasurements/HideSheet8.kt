package com.wellalix.gyms.bodymeasurements

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun hideSheet8(sheetState : SheetState){
    // Being suspend, callers must invoke this from a coroutine scope.
    sheetState.hide()
}
