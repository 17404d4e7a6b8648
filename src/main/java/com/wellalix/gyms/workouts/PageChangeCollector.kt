/*
 * Adapts a plain (Int) -> Unit callback into a FlowCollector, passing each emitted Int to it
 * unchanged.
 */
package com.wellalix.gyms.workouts

import kotlinx.coroutines.flow.FlowCollector

private class PageChangeCollector(
    private val onPageChange: (Int) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onPageChange(value)
    }
}
