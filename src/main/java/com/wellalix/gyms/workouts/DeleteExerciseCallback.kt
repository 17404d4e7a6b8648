/*
 * Wraps a view model and one exercise item as a no-argument action that deletes that item.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.viewmodels.WorkoutViewModel

internal class DeleteExerciseCallback(
	private val viewModel: WorkoutViewModel,
	private val item: WorkoutViewModel.ExerciseItem
) : Function0<Unit> {
	override fun invoke() {
		this.viewModel.deleteItem(this.item)
	}
}
