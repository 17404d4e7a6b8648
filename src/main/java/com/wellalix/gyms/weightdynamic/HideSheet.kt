/*
 * Hides a Material 3 bottom sheet, suspending until the sheet's hide animation completes.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheet(sheetState: SheetState) = sheetState.hide()
