package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutExercisesViewModel

class ItemsIndexedContentType(private val items: List<WorkoutExercisesViewModel.Item>) :
    Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // Indexing still throws for an out-of-range p1; every item shares the null content type.
        items[p1]
        return null
    }
}
