/*
 * Flips the workout entry's expanded flag each time it is invoked, so two calls restore it.
 */
package com.wellalix.gyms.history

import com.wellalix.gyms.viewmodels.HistoryViewModel

internal class ToggleWorkoutItemExpanded(private val item: HistoryViewModel.WorkoutItem) :
    () -> Unit {
    override fun invoke() {
        item.expanded = !item.expanded
    }
}
