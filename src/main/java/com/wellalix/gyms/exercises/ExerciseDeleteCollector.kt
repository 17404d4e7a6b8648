/*
 * Flow collector that asks the model to delete the exercise of each emitted item; null emissions
 * do nothing.
 */
package com.wellalix.gyms.exercises

import com.wellalix.gyms.viewmodels.ExerciseListViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ExerciseDeleteCollector(
    private val model: ExerciseListViewModel
) : FlowCollector<ExerciseListViewModel.Item?> {
    override suspend fun emit(value: ExerciseListViewModel.Item?) {
        value?.let { model.deleteExercise(it.value.exercise) }
    }
}
