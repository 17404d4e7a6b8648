package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

class FirstDeletableItem(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
) :
    () -> WorkoutSessionViewModel.Item? {
    /**
     * Picks the first row marked for deletion whose visibility transition has settled at hidden,
     * or null if there is none.
     */
    override fun invoke(): WorkoutSessionViewModel.Item? = exerciseItem.items.firstOrNull {
        it.visible.isIdle && !it.visible.targetState && it.isDelete
    }
}
