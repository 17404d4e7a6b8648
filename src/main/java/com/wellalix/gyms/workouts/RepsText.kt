/*
 * Both providers render the item's current reps count as text on each call. One uses toString and
 * the other a string template, and both give the same digits.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel.Item

class RepsText(
    private val item: Item
) : () -> String {
    override fun invoke(): String {
        return item.reps.toString()
    }
}

class RepsLabelProvider(private val item: WorkoutSessionViewModel.Item) : () -> String {
    override fun invoke(): String = "${item.reps}"
}
