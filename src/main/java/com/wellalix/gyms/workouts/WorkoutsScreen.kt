/*
 * Shows the workouts emitted by WorkoutListViewModel as a lazy list of rows, each with an optional
 * picture, the name and an optional type. A tap on a row goes to onExerciseSelected and the add
 * icon to onAddNew. The list starts empty and refills whenever the flow emits.
 */
package com.wellalix.gyms.workouts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.viewmodels.WorkoutListViewModel

/** All workouts, the own ones and the others: add a new one, or open one. */
@Composable
fun WorkoutsScreen(
    onAddNew: () -> Unit,
    onExerciseSelected: (Workout) -> Unit,
) {
    // The view model is created with the repository only when this owner has none yet, and later
    // compositions reuse it.
    val viewModel: WorkoutListViewModel = viewModel { WorkoutListViewModel(AppData.workoutRepository) }
    // The initial empty list renders an empty column until the flow's first emission.
    val workouts by viewModel.workouts.collectAsState(initial = emptyList())

    Scaffold(
        topBar = {
            CustomTopAppBar(
                leftContent = {
                    Text(stringResource(R.string.Workouts), Modifier.padding(start = 12.dp), style = MaterialTheme.typography.h6)
                },
                rightContent = { IconButton(onClick = onAddNew, content = WorkoutsSingletons.addWorkoutIcon) }
            )
        }
    ) { padding ->
        LazyColumn(Modifier.padding(padding).fillMaxSize()) {
            // Keying by id keeps each row's remembered picture with its workout when the list
            // changes. LazyColumn rejects duplicate keys, so ids must be unique.
            items(workouts, key = { it.id }) { workout ->
                val image = remember(workout) { Workout.getPictureByCode(workout.code, workout.optionalCode)?.asImageBitmap() }
                // clickable comes before padding, so the padded area also takes taps.
                Row(
                    Modifier.fillMaxWidth().clickable { onExerciseSelected(workout) }.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The picture is decoded once per workout value by the remember above. When
                    // getPictureByCode returns null, the row starts with the text column.
                    if (image != null) {
                        Image(image, null, Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)), contentScale = ContentScale.Crop)
                    }
                    // The weight of 1f takes the spare width, which pushes the arrow to the row's
                    // end.
                    Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                        Text(workout.name, style = MaterialTheme.typography.subtitle1)
                        // A type line appears only when workoutType is not null.
                        workout.workoutType?.let { Text(stringResource(it.text), style = MaterialTheme.typography.body2) }
                    }
                    WorkoutsSingletons.arrowIcon()
                }
            }
        }
    }
}
