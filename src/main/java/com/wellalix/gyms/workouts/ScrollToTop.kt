/*
 * Smoothly scrolls the reorderable list back to its first item, index 0.
 */
package com.wellalix.gyms.workouts

import org.burnoutcrew.reorderable.ReorderableLazyListState

internal suspend fun scrollToTop(state: ReorderableLazyListState) {
    state.listState.animateScrollToItem(0)
}
