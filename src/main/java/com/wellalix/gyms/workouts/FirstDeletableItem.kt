/*
 * Both classes are function objects over an exercise that return its first item marked for
 * deletion whose visibility has settled hidden, or null when none qualifies; they apply the same
 * test.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel

// Первый помеченный на удаление элемент, анимация скрытия которого завершена
internal class FirstDeletableItem(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem
) : () -> WorkoutSessionViewModel.Item? {
    override fun invoke(): WorkoutSessionViewModel.Item? {
        // A finished hide means the transition is idle with a target of false.
        return exerciseItem.items.firstOrNull { item ->

            val res = item.visible.isIdle &&
                    !item.visible.targetState &&
                    item.isDelete

            return@firstOrNull res
        }
    }

}

class ExerciseItemSnapshot(
    private val exerciseItem: WorkoutSessionViewModel.ExerciseItem,
) :
    () -> WorkoutSessionViewModel.Item? {
    override fun invoke(): WorkoutSessionViewModel.Item? = exerciseItem.items.firstOrNull {
        it.visible.isIdle && !it.visible.targetState && it.isDelete
    }
}
