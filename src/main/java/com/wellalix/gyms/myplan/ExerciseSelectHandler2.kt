package com.wellalix.gyms.myplan

import androidx.compose.runtime.State
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.WorkoutRelation

class ExerciseSelectHandler2(
    private val onExerciseSelect: (String, String) -> Unit,
    private val workoutId: String,
    private val stateRelation: State<WorkoutRelation>
) : Function1<Exercise?, Unit> {
    /**
     * Called with null when no exercise is chosen.
     */
    operator override fun invoke(exercise: Exercise?) {
        var finalWorkoutId = workoutId
        // Without a given id, the id of the loaded workout is used.
        if (workoutId.isEmpty()) {
            finalWorkoutId = stateRelation.value.workout.id
        }
        // A null exercise still triggers the callback, with an empty exercise id.
        onExerciseSelect.invoke(finalWorkoutId, exercise?.id ?: "")
    }
}
