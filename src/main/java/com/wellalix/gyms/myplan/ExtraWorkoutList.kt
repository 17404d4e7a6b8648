/*
 * Shows the extra workouts from the shared settings view model, split by workout type. The
 * collected filter list sets both the number of chips in the row and the number of pager pages,
 * and each chip gets the same pager state and coroutine scope as the pager, so a chip index and a
 * page index refer to the same filter entry. Each page keeps only the workouts whose type equals
 * its entry. One edit-mode flag, toggled from the top bar, is handed to the chips and the items;
 * the two cards give a workout's plain look and its edit look with a delete button.
 */
package com.wellalix.gyms.myplan

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutAndGroup
import com.wellalix.gyms.workouts.WorkoutsSingletons
import com.wellalix.gyms.workouts.CustomTopAppBar

/**
 * The extra workouts of the user's place: one filter chip and one pager page per workout type,
 * an edit mode, a new workout and opening one.
 */
@Suppress("DEPRECATION")
@Composable
fun ExtraWorkoutList(
    onNewWorkout: () -> Unit,
    onWorkout: (Workout) -> Unit,
    onBackClick: () -> Unit,
) {
    // Taken from AppData once and remembered, so recomposition keeps using the same view model and
    // its flows.
    val model = remember { AppData.settingsViewModel }
    val extraWorkoutList by model.extraWorkoutList.collectAsState()
    // Kept as a State object rather than delegated, because each chip receives the State itself
    // and not just its current list.
    val workoutListFilterState = model.extraWorkoutFilter.collectAsState()
    // Starts false each time the screen enters composition, and is shared by the top bar, the
    // chips and the items.
    val editModeState = remember { mutableStateOf(false) }
    val pagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            CustomTopAppBar(
                leftContent = {
                    IconButton(onClick = onBackClick, content = ComposableSingletons.backIcon)
                    Text(stringResource(R.string.Workouts), style = MaterialTheme.typography.h6)
                },
                rightContent = {
                    if (editModeState.value) {
                        // While editing, Done replaces the edit icon; both buttons only flip the
                        // same flag, and the add button stays in either mode.
                        TextButton(onClick = { editModeState.value = false }, content = WorkoutsSingletons.doneTextButton)
                    } else {
                        IconButton(onClick = { editModeState.value = true }, content = WorkoutsSingletons.editIcon)
                    }
                    IconButton(onClick = onNewWorkout, content = ComposableSingletons.addIcon)
                }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // Read once per composition and used for the chip count, the page count and each
            // page's type, so all three come from the same list.
            val filter = workoutListFilterState.value
            LazyRow(Modifier.padding(horizontal = 16.dp)) {
                items(filter.size) { index ->
                    ExtraWorkoutFilterChip(filter, pagerState, coroutineScope, editModeState, workoutListFilterState, index)
                }
            }
            // With an empty filter list there are no pages. Each page filters the full workout
            // list again, so a workout whose type matches no entry shows on no page.
            HorizontalPager(count = filter.size, state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                val items = extraWorkoutList.workouts.filter { it.workout.workoutType == filter[page] }
                LazyColumn(Modifier.fillMaxSize()) {
                    // The key is built with a lambda reading each workout's id, and the content
                    // type from this page's list, so rows are tracked per workout as the list
                    // changes.
                    items(
                        items.size,
                        key = ExtraWorkoutItemKey({ it.workout.id }, items),
                        contentType = ExtraWorkoutItemContentType(ExtraWorkoutNullContentType, items),
                    ) { index ->
                        ExtraWorkoutItem(items, { onWorkout(it.workout) }, editModeState.value, model, editModeState, index)
                    }
                }
            }
        }
    }
}

/** The card of an extra workout: its picture with the name over it. */
@Composable
fun ExtraWorkoutGroupCard(extraWorkout: WorkoutAndGroup) {
    // The bitmap conversion reruns only when a different workout is passed; with no picture the
    // card shows just the name strip.
    val image = remember(extraWorkout) { extraWorkout.picture?.asImageBitmap() }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
        if (image != null) {
            Image(image, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        // Drawn after the picture, so it lies on top; the 70% surface background keeps the name
        // readable over any image.
        Text(
            extraWorkout.workout.name,
            Modifier.fillMaxWidth().background(MaterialTheme.colors.surface.copy(alpha = 0.7f)).padding(16.dp),
            style = MaterialTheme.typography.h6,
        )
    }
}

/** The card in edit mode: the name and the exercises of the workout, and deleting it. */
@Composable
fun ExtraWorkoutGroupCardEditMode(
    extraWorkout: WorkoutAndGroup,
    editModeState: MutableState<Boolean>,
    exercises: List<Exercise>,
) {
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.padding(16.dp)) {
            Text(extraWorkout.workout.name, style = MaterialTheme.typography.h6)
            exercises.forEach { Text(it.name, style = MaterialTheme.typography.body2) }
        }
        // Deletes through the shared settings view model and then leaves edit mode, so each edit
        // session ends after one deletion.
        IconButton(
            onClick = {
                AppData.settingsViewModel.onDeleteWorkout(extraWorkout.workout)
                editModeState.value = false
            },
            modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).background(MaterialTheme.colors.primary, CircleShape),
            content = ComposableSingletons.deleteIcon
        )
    }
}
