/*
 * A Compose screen for picking exercises: a filter bar, a scrolling list of rows built from the
 * view model's items, and a bottom row of two buttons. Selection and superset state stay with the
 * caller, which passes them in and receives taps through the callbacks. The view model only
 * recomputes its items from that state.
 */
package com.wellalix.gyms.exercises

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.filters.filters
import com.wellalix.gyms.viewmodels.ExerciseChoiceViewModel
import com.wellalix.gyms.workouts.WorkoutsSingletons

/**
 * The exercise picker: muscle-group cards with their exercises, the equipment filter, the
 * selection numbers of [selectedExercises]. "Add superset" / "Add exercises" choose where the
 * next picked exercises go.
 */
@Composable
fun ExerciseChoice(
    selectedExercises: List<Pair<Exercise, Int>>,
    selectedSuperset: Int,
    onSelectItem: (Pair<Exercise, Int>) -> Unit,
    onAddSuperset: () -> Unit,
    onAddExercises: () -> Unit,
) {
    // The factory runs only when no ExerciseChoiceViewModel exists yet for the current owner, so
    // the same model survives recomposition.
    val model: ExerciseChoiceViewModel = viewModel { ExerciseChoiceViewModel(AppData.exerciseRepository) }
    val density = LocalDensity.current
    val muscleGroups = AppData.muscleGroups
    // Keying on items.size as well reruns updateItems once the items fill in, so the caller's
    // selection is applied to them.
    LaunchedEffect(model.items.size, selectedExercises, selectedSuperset) {
        model.updateItems(selectedExercises, selectedSuperset)
    }
    // Reading enabled.value here makes a filter toggle recompose the list with the new ids.
    val filterTypes = filters.filter { it.enabled.value }.map { it.id }
    Column {
        ExerciseFilterBar(filters)
        // fill = false lets the list shrink to its content yet never push the button row off
        // screen.
        LazyColumn(Modifier.weight(1f, fill = false)) {
            items(model.items.size) { index ->
                ExerciseChoiceItemContent(
                    model.items, muscleGroups, onSelectItem, selectedSuperset, filterTypes, this@Column, density
                ).Item(this, index)
            }
        }
        // Both buttons take weight 1f, so they split the row width equally.
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            Button(
                onClick = onAddSuperset, modifier = Modifier.weight(1f).padding(end = 8.dp),
                content = WorkoutsSingletons.addSupersetButton
            )
            Button(
                onClick = onAddExercises, modifier = Modifier.weight(1f),
                content = WorkoutsSingletons.addExercisesButton
            )
        }
    }
}
