/*
 * Shows and edits the planned sets of one exercise in a workout. A view model keyed by the workout
 * and item ids holds the exercise, its picture and the set items. The screen collects the first
 * two as state and reads the items list directly. The parameters the exercise uses decide which
 * fields each set row gets, and every field reports its new value together with the row index.
 * Done runs the view model's edit-complete step before going back. A snapshot flow hands deleted
 * rows to a collector once their hide animation has finished.
 */
package com.wellalix.gyms.workouts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.exercises.ExerciseParameterFloat
import com.wellalix.gyms.exercises.ExerciseParameterInt
import com.wellalix.gyms.exercises.ExerciseParameterTime
import com.wellalix.gyms.viewmodels.WorkoutExercisesViewModel

/**
 * The planned sets of one exercise ([initialSelectedItemId]) in a workout. Done saves them; back
 * leaves without saving.
 */
@Composable
fun WorkoutExercisesScreen(
    workoutId: String,
    initialSelectedItemId: String,
    onBackClick: () -> Unit,
) {
    // The key combines both ids, so a different workout or exercise gets its own view model
    // instead of the one made for an earlier pair.
    val viewModel: WorkoutExercisesViewModel = viewModel(key = "$workoutId/$initialSelectedItemId") {
        WorkoutExercisesViewModel(AppData.workoutRepository, workoutId, initialSelectedItemId)
    }
    // Both flows are collected as state, so a new exercise or picture recomposes the screen.
    val exercise by viewModel.exercise.collectAsState()
    val picture by viewModel.picture.collectAsState()
    val density = LocalDensity.current
    // The parameters the exercise uses (position above 0), in their order.
    val parameters = remember(exercise) {
        // Example: positions Reps→2, Weight→1, Time→0 give [Weight, Reps]. A null exercise gives
        // an empty list, and each row then shows only its number and delete button.
        exercise?.getParameters()?.filter { it.second > 0 }?.sortedBy { it.second } ?: emptyList()
    }
    // A deleted row is removed once its exit animation has ended.
    LaunchedEffect(viewModel) {
        // A row qualifies only when all three checks hold: it is marked deleted, its visibility
        // target is hidden, and its transition is idle. The flow emits whenever any of these
        // values change, and it emits null while no row qualifies, so the collector receives nulls
        // too.
        snapshotFlow { viewModel.items.firstOrNull { it.visible.isIdle && !it.visible.targetState && it.isDelete } }
            .collect(DeleteItemCollector(viewModel))
    }
    Scaffold(
        topBar = {
            CustomTopAppBar(
                leftContent = {
                    IconButton(onClick = onBackClick, content = WorkoutsSingletons.backIcon)
                    Text(exercise?.name ?: "", style = MaterialTheme.typography.h6, maxLines = 1)
                },
                rightContent = {
                    TextButton(
                        onClick = {
                            viewModel.onExerciseEditComplete()
                            onBackClick()
                        },
                        content = WorkoutsSingletons.doneTextButton
                    )
                }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            LazyColumn {
                item {
                    // Remembered per bitmap, so the conversion runs only when the picture changes.
                    val image = remember(picture) { picture?.asImageBitmap() }
                    if (image != null) {
                        // The height comes from the full width at 16:9; for example, 360 dp wide
                        // gives about 202 dp.
                        Image(image, null, Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentScale = ContentScale.Crop)
                    }
                }
                // The slot count follows the items list size. Each slot passes the shared list,
                // the column scope, the density, the view model and the parameters, then invokes
                // the result with the item scope and its index.
                items(viewModel.items.size) { index ->
                    ItemsIndexedItem(viewModel.items, this@Column, density, viewModel, parameters)(this, index)
                }
            }
        }
    }
}

/** One planned set: its number, a field per parameter, and the delete button. */
@Composable
fun WorkoutExerciseItem(
    item: WorkoutExercisesViewModel.Item,
    parameters: List<Pair<ExerciseParameter, Int>>,
    index: Int,
    onRepsEditComplete: (Int, Int) -> Unit,
    onWeightEditComplete: (Int, Float) -> Unit,
    onDistanceEditComplete: (Int, Float) -> Unit,
    onTimeEditComplete: (Int, Int) -> Unit,
    onDelete: () -> Unit,
) {
    // The same colour goes to both colour arguments of every field.
    val color = MaterialTheme.colors.onSurface
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The set number with a dot after it; for example, set 3 shows "3.".
        Text("${item.set}.", style = MaterialTheme.typography.h6)
        parameters.forEach {
            // The field label is the string resource of the parameter.
            val name = stringResource(it.first.text)
            // Each branch forwards the row index with the value, so the view model knows which set
            // changed; parameters other than these four draw no field.
            when (it.first) {
                ExerciseParameter.Reps ->
                    ExerciseParameterInt(name, item.reps, color, color, true, { value -> onRepsEditComplete(index, value) })
                ExerciseParameter.Weight ->
                    ExerciseParameterFloat(name, item.weight, color, color, true, { value -> onWeightEditComplete(index, value) })
                ExerciseParameter.Time ->
                    ExerciseParameterTime(name, item.time, color, color, true, { value -> onTimeEditComplete(index, value) })
                ExerciseParameter.Distance ->
                    ExerciseParameterFloat(name, item.distance, color, color, true, { value -> onDistanceEditComplete(index, value) })
            }
        }
        // Deletion is left to the caller's onDelete; this row only shows the button.
        IconButton(onClick = onDelete, content = WorkoutsSingletons.deleteIcon)
    }
}
