package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutExercisesViewModel

class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<WorkoutExercisesViewModel.Item>
) :
    Function1<Int, Any> {
    /**
     * Looks up the item at index and passes both to key; throws if index is out of range.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
