/*
 * Suspends until the given Material 3 sheet state has hidden the sheet; call it from a coroutine.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheetOnFirstAction(sheetState: SheetState) =
    sheetState.hide()
