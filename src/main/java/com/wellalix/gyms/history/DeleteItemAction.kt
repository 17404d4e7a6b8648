/*
 * Wraps one history entry and its exercise as a no-argument callback that asks the exercise to
 * delete that entry.
 */
package com.wellalix.gyms.history

import com.wellalix.gyms.viewmodels.HistoryViewModel

internal class DeleteItemAction(
    private val exerciseItem: HistoryViewModel.ExerciseItem,
    private val item: HistoryViewModel.Item,
) : () -> Unit {
    override fun invoke() {
        exerciseItem.deleteItem(item)
    }
}
