/*
 * Writes each Int emitted by a collected flow into a Compose MutableState, so readers of that
 * state recompose.
 */
package com.wellalix.gyms.review

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class OrientationCollector(private val orientation: MutableState<Int>) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        orientation.value = value
    }
}
