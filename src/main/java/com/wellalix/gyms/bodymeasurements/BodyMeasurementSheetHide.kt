/*
 * Suspends until the given Material 3 bottom sheet state finishes hiding.
 */
package com.wellalix.gyms.bodymeasurements

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun BodyMeasurementSheetHide(sheetState: SheetState) {
    sheetState.hide()
}
