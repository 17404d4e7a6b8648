package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutExercisesViewModel

class ItemsIndexedContentType(private val items: List<WorkoutExercisesViewModel.Item>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index; every item shares the null content type.
        items[index]
        return null
    }
}
