/*
 * Passes an exercise pick to the given callback as a workout id and an exercise id.
 */
package com.wellalix.gyms.workouts

import androidx.compose.runtime.State
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.WorkoutRelation

class ExerciseSelectHandler(private val onExerciseSelect: (String, String) -> Unit, private val workoutId: String, private val stateRelation: State<WorkoutRelation>) : (Exercise?) -> Unit {
    override fun invoke(exercise: Exercise?) {
        // An empty workoutId falls back to the relation's current workout. A null exercise sends
        // an empty id.
        onExerciseSelect(
            if (workoutId.isEmpty()) stateRelation.value.workout.id else workoutId,
            exercise?.id ?: ""
        )
    }
}
