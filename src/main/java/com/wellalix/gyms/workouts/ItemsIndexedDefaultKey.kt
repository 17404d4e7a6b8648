package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutViewModel.ExerciseItem

class ItemsIndexedDefaultKey(
    val items: List<ExerciseItem?>
) : (Int) -> Any? {
    // Default content type: no type is assigned to the item
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index, even though its value is dropped.
        items[index]
        return null
    }
}
