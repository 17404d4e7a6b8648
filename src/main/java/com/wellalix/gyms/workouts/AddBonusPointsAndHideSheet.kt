package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableState
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal suspend fun addBonusPointsAndHideSheet(
    model: WorkoutSessionViewModel,
    showBottomSheet: MutableState<Boolean>,
) {
    // The sheet is hidden before the suspending call, so it closes even if that call never returns.
    showBottomSheet.value = false
    model.addBonusPoints()
}
