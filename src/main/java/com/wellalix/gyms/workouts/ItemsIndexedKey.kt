package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutExercisesViewModel

class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<WorkoutExercisesViewModel.Item>
) :
    Function1<Int, Any> {
    /**
     * Looks up the item at p1 and passes both to key; throws if p1 is out of range.
     */
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
