package com.wellalix.gyms.myplan

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ReorderableLazyListState

// Once scrolling stops over the header picture, snaps past it or back to it depending on how much is visible.
fun autoScrollPictureList(
    state: ReorderableLazyListState,
    aspectRatioLimit: Float,
    scope: CoroutineScope,
    pictureDelta: MutableFloatState,
    pictureVisibleAspectRatio: State<Float>
) {
    // Acts only when scrolling has stopped, the picture moved, and item 0 still shows.
    if (!state.listState.isScrollInProgress
        && pictureDelta.floatValue != 0f
        && state.listState.firstVisibleItemIndex == 0
    ) {
        // Less visible than the limit snaps past to item 1; otherwise back to 0.
        if (pictureVisibleAspectRatio.value < aspectRatioLimit) {
            scope.launch {
                state.listState.animateScrollToItem(1)
            }
        } else {
            scope.launch {
                state.listState.animateScrollToItem(0)
            }
        }
    }
}
