/*
 * Smoothly scrolls the reorderable list to its second item, index 1.
 */
package com.wellalix.gyms.workouts

import org.burnoutcrew.reorderable.ReorderableLazyListState

internal suspend fun scrollToFirstItem(state: ReorderableLazyListState) {
    state.listState.animateScrollToItem(1)
}
