/*
 * Waits one second, then animates the list to the given item index.
 */
package com.wellalix.gyms.myplan

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

public inline suspend fun scrollToWorkoutItem(listState: LazyListState, currentWorkoutIndex: Int) {
    coroutineScope {
        // The scroll runs only after this delay, and cancelling the caller during the delay skips
        // it.
        delay(1000)

        listState.animateScrollToItem(currentWorkoutIndex)
    }
}
