/*
 * Writes the sheet flag to true before awaiting addBonusPoints on the video session model, so the
 * flag change is made even if that call never returns.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import com.wellalix.gyms.viewmodels.WorkoutSessionVideoViewModel

internal suspend fun addVideoBonusPointsAndHideSheet(
    model: WorkoutSessionVideoViewModel,
    showBottomSheet: MutableState<Boolean>,
) {
    showBottomSheet.value = true
    model.addBonusPoints()
}
