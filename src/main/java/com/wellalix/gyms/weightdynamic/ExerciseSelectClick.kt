/*
 * A click handler that ignores the clicked relation and passes the exercise item it was built with
 * to the selection callback.
 */
package com.wellalix.gyms.weightdynamic

import com.wellalix.gyms.data.HistoryExerciseRelation
import com.wellalix.gyms.viewmodels.WeightDynamicViewModel

internal class ExerciseSelectClick(
    private val onSelectItem: (WeightDynamicViewModel.Item) -> Unit,
    private val exerciseItem: WeightDynamicViewModel.Item,
) : (HistoryExerciseRelation) -> Unit {
    override fun invoke(it: HistoryExerciseRelation) = onSelectItem(exerciseItem)
}
