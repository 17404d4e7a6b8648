package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ReorderableLazyListState

// Once scrolling has stopped with the header picture partly shown, scroll it fully out or back in.
internal fun snapPictureIntoPlace(
    state: ReorderableLazyListState,
    aspectRatioLimit: Float,
    scope: CoroutineScope,
    pictureDelta: MutableFloatState,
    pictureVisibleAspectRatio: State<Float>,
) {
    // Acts only when scrolling has stopped, the picture has moved and it is still the first
    // visible item.
    if (!state.listState.isScrollInProgress &&
        pictureDelta.floatValue != 0f &&
        state.listState.firstVisibleItemIndex == 0
    ) {
        // Below the limit, the picture scrolls fully out. At or above the limit, it scrolls fully
        // back in.
        if (pictureVisibleAspectRatio.value < aspectRatioLimit)
            scope.launch { scrollToFirstItem(state) }
        else
            scope.launch { scrollToTop(state) }
    }
}
