/*
 * Records the vertical scroll offered before each nested scroll into pictureDelta, overwriting the
 * previous value, and returns Offset.Zero so the child still receives the whole scroll.
 */
package com.wellalix.gyms.myplan

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class PictureDeltaNestedScrollConnection(
    private val pictureDelta: MutableFloatState
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        pictureDelta.floatValue = available.y
        return Offset.Zero
    }
}
