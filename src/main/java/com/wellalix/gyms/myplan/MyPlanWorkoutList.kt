/*
 * Lists the plan's workouts from the shared settings view model and marks the current one in bold
 * primary color. The stored current index is wrapped into the list's range, and an effect keyed on
 * that wrapped index and the list size scrolls to it whenever either changes. Tapping a row
 * reports its index as the new current workout and then goes back; the arrow button in the row
 * opens the workout without changing the current one.
 */
package com.wellalix.gyms.myplan

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutAndGroup
import com.wellalix.gyms.workouts.WorkoutsSingletons
import com.wellalix.gyms.workouts.CustomTopAppBar

/**
 * The workouts of the plan (the user's gender, level and place), scrolled to the current one.
 * Picking one makes it the current workout and goes back; its arrow opens the workout.
 */
@Composable
fun MyPlanWorkoutList(
    onWorkout: (Workout) -> Unit,
    onSelectCurrentWorkout: (Int) -> Unit,
    onBackClick: () -> Unit,
) {
    val settingsViewModel = remember { AppData.settingsViewModel }
    val workoutList by settingsViewModel.workoutList.collectAsState()
    val workouts = workoutList.workouts
    // The stored index grows past the end as the plan is repeated; the list shows it wrapped.
    val currentIndex = if (workouts.isEmpty()) 0 else workoutList.currentWorkoutIndex % workouts.size
    val listState = rememberLazyListState()
    // For example a stored index of 7 with 5 workouts gives 2, so item 2 is scrolled to and
    // highlighted. An empty list gets index 0 without the modulo, and the scroll is skipped since
    // there is no item to reach.
    LaunchedEffect(currentIndex, workouts.size) {
        if (workouts.isNotEmpty()) scrollToWorkoutItem(listState, currentIndex)
    }

    Scaffold(
        topBar = {
            CustomTopAppBar(
                leftContent = {
                    IconButton(onClick = onBackClick, content = ComposableSingletons.backIcon)
                    Text(stringResource(R.string.My_plan), style = MaterialTheme.typography.h6)
                },
                rightContent = { ComposableSingletons.dateRangeIcon() }
            )
        }
    ) { padding ->
        LazyColumn(Modifier.padding(padding).fillMaxSize(), state = listState) {
            // Keys are built with a lambda reading each workout's id, so a row keeps its identity
            // when the list is reloaded or reordered.
            items(
                workouts.size,
                key = ItemKeyLambda({ _, item -> (item as WorkoutAndGroup).workout.id }, workouts),
                contentType = ItemContentTypeLambda(workouts),
            ) { index ->
                val item = workouts[index]
                // Converted once per item and remembered; a workout with no picture gets a row
                // without the image.
                val image = remember(item) { item.picture?.asImageBitmap() }
                Row(
                    Modifier.fillMaxWidth()
                        .clickable {
                            // The new current index is passed on first, and the back call follows
                            // in the same tap.
                            onSelectCurrentWorkout(index)
                            onBackClick()
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (image != null) {
                        Image(image, null, Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)), contentScale = ContentScale.Crop)
                    }
                    // Compared with the wrapped index, so exactly one row is highlighted whenever
                    // the list is not empty.
                    Text(
                        item.workout.name,
                        Modifier.weight(1f).padding(horizontal = 12.dp),
                        color = if (index == currentIndex) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
                        fontWeight = if (index == currentIndex) FontWeight.Bold else FontWeight.Normal,
                    )
                    // The button takes its own taps, so opening a workout here does not also
                    // select it and go back.
                    IconButton(onClick = { onWorkout(item.workout) }, content = WorkoutsSingletons.arrowIcon)
                }
            }
        }
    }
}
