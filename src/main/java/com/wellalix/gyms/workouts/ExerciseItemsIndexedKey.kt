/*
 * Turns an (index, item) key function into an index-only lookup by fetching items[index] before
 * calling it.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutViewModel.ExerciseItem

class ExerciseItemsIndexedKey(
    val key: (index: Int, item: Any?) -> Any,
    val items: List<ExerciseItem?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
