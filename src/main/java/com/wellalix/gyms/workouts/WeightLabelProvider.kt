/*
 * Labels the weight with Float.toString, so whole weights keep a trailing ".0", e.g. 20f gives
 * "20.0".
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

internal class WeightLabelProvider (private val item: WorkoutSessionViewModel.Item) : () -> String {
    override fun invoke(): String {
        return item.weight.toString()
    }
}
