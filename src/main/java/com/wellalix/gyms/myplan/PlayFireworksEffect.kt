/*
 * Waits 150 ms, then sets the check flag and a fireworks float value of 600.
 */
package com.wellalix.gyms.myplan

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

public inline suspend fun playFireworksEffect(
    checkBlock: MutableState<Boolean>,
    showFireworks: MutableFloatState,
) {
    // Both state writes wait for this delay, so the check appears shortly after the call.
    delay(150L)
    checkBlock.value = true

    showFireworks.floatValue = 600f
}
