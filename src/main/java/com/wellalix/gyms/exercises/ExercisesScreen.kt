package com.wellalix.gyms.exercises

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.viewmodels.ExerciseListViewModel

// A muscle group's exercises: open one, add a new one, swipe a personal one to edit or delete it.
@Composable
fun ExercisesScreen(
    muscleGroupId: String,
    onAddNew: () -> Unit,
    onExerciseSelected: (Exercise) -> Unit,
    onExercisesAdded: (Exercise) -> Unit,
    onBackClick: () -> Unit,
) {
    val model = viewModel(key = "exercises/$muscleGroupId") {
        ExerciseListViewModel(AppData.exerciseRepository, muscleGroupId)
    }
    val group = remember(muscleGroupId) { AppData.muscleGroups.firstOrNull { it.id == muscleGroupId } }
    val density = LocalDensity.current

    LaunchedEffect(model) {
        model.prepareList()
        // An item leaves the database once its exit animation has finished.
        snapshotFlow {
            model.items.firstOrNull { it.visible.isIdle && !it.visible.targetState && it.isDelete }
        }.collect(ExerciseDeleteCollector(model))
    }

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(group?.let { stringResource(it.name) } ?: muscleGroupId) },
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
            },
            actions = {
                IconButton(onClick = onAddNew) {
                    Icon(Icons.Filled.Add, contentDescription = "Add")
                }
            }
        )
        val items = model.items
        val itemsBlock = ExerciseItemsBlock(items, this, density, onExerciseSelected, model)
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(
                count = items.size,
                key = ExerciseItemKeyLookup({ (it as ExerciseListViewModel.Item).value.exercise.id }, items)
            ) { index ->
                itemsBlock(this, index)
            }
        }
    }
}
