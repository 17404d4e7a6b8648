package com.wellalix.gyms.workouts

import androidx.compose.runtime.State
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.WorkoutRelation

internal class ExerciseSelectCallback(
	private val onExerciseSelect: Function2<String, String, Unit>,
	private val workoutId: String,
	private val stateRelation: State<WorkoutRelation>
) : Function1<Exercise?, Unit> {
	/**
	 * The State is read on each call, so the fallback uses the workout loaded at selection time.
	 */
	override fun invoke(exercise: Exercise?) {
		val callback = this.onExerciseSelect
		val givenWorkoutId = this.workoutId
		// Falls back to the id of the currently loaded workout when none was passed in
		val workoutId = when {
			givenWorkoutId.isNotEmpty() -> givenWorkoutId
			else -> this.stateRelation.value.workout.id
		}
		// A null exercise is passed on as an empty id.
		callback.invoke(workoutId, exercise?.id ?: "")
	}
}
