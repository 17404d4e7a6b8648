/*
 * Suspends the calling coroutine while the given modal bottom sheet state is asked to show.
 */
package com.wellalix.gyms.history

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun showBottomSheet(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
