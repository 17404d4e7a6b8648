/*
 * Sets the progress target and party popper state to 1 only when preferences mark the workout
 * block complete; otherwise leaves both unchanged.
 */
package com.wellalix.gyms.myplan

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences

fun applyWorkoutCompleteEffects(
    userPreferences: State<UserPreferences>,
    progressTarget: MutableFloatState,
    showPartyPopper: MutableFloatState
) {
    if (userPreferences.value.workoutBlockComplete) {
        progressTarget.floatValue = 1f
        showPartyPopper.floatValue = 1f
    }
}
