package com.wellalix.gyms.workouts

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

class HideSheetAction(private val sheetState: SheetState) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the sheet's hide animation finishes or is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
