/*
 * Copies the vertical delta of each pre-scroll into pictureDelta and consumes none of it, so the
 * child still gets the whole scroll.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class WorkoutScreenNestedScroll(
    private val pictureDelta: MutableFloatState
) : NestedScrollConnection {
        override fun onPreScroll(
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            // This overwrites the value instead of adding to it, so only the latest delta remains.
            pictureDelta.floatValue = available.y
            return Offset.Zero
        }
    }
