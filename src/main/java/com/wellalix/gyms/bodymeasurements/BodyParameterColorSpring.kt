/*
 * Gives a Boolean transition its color animation spec as a function object that takes segment,
 * composer and changed flags and ignores all of them.
 */
package com.wellalix.gyms.bodymeasurements

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

object BodyParameterColorSpring: Function3<Transition.Segment<Boolean>, Composer, Int, SpringSpec<Color>> {
    override operator fun invoke(
        segment: Transition.Segment<Boolean>,
        composer: Composer,
        changed: Int
    ): SpringSpec<Color> {
            // Default spring settings for every segment.
            return spring<Color>()
    }

}
