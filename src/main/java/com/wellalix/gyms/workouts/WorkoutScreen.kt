/*
 * Shows one workout as a scrolling list: its picture, its name and description, then its exercise
 * rows, which can be dragged into a new order in edit mode. Every sheet goes through one modal
 * bottom sheet whose mode picks the action buttons, the workout settings or the exercise picker.
 * The top bar, bottom bar and sheet all write the same showBottomSheet and bottomSheetMenuMode
 * state. Starting a workout is gated first by the billing lock, then for video workouts by the
 * clip download: an effect watches the download state and starts the workout once it is idle or
 * complete. Leaving, by the top-bar button or system back, runs in a coroutine.
 */
package com.wellalix.gyms.workouts

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.DownloadState
import com.wellalix.gyms.data.WorkoutExecution
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.data.WorkoutType
import com.wellalix.gyms.exercises.ExerciseChoice
import com.wellalix.gyms.exercises.ExerciseParameterInt
import com.wellalix.gyms.exercises.ExerciseParameterTime
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/** List entries above the exercises: the picture (index 0) and the name with the description. */
private const val dragItemOffset = 2

/**
 * A workout with its exercises. [workoutId] is the stored workout (a new one with
 * [isNewWorkout], which opens on its settings). Back saves what was edited.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkoutScreen(
    workoutId: String,
    onExercisesSelected: (String, String) -> Unit,
    onWorkoutStarted: (String, Boolean) -> Unit,
    onBackClick: () -> Unit,
    isNewWorkout: Boolean = false,
    onSubscription: () -> Unit = {},
) {
    // Keyed by workoutId, so each workout gets its own view model in the current store.
    val viewModel: WorkoutViewModel = viewModel(key = workoutId) {
        WorkoutViewModel(AppData.workoutRepository, AppData.userPreferencesRepository, workoutId)
    }
    // remember keeps one flow across recompositions. The initial value of true counts the user as
    // locked until the first value arrives, so an early tap on start takes the subscription path.
    val isLocked by remember { AppData.billingViewModel.isLocked }.collectAsState(initial = true)
    val stateRelation = viewModel.stateRelation.collectAsState()
    val picture by viewModel.picture.collectAsState()
    val downloadState by viewModel.downloadState.collectAsState()
    val editMode = remember { mutableStateOf(false) }
    // When this starts true, the sheet is composed on the first frame.
    val showBottomSheet = remember { mutableStateOf(isNewWorkout) }
    val bottomSheetMenuMode = remember {
        mutableStateOf(if (isNewWorkout) BottomSheetMenuMode.WorkoutSettings else BottomSheetMenuMode.Buttons)
    }
    val backPressEnabled = remember { mutableStateOf(false) }
    val isDownloadCheck = remember { mutableStateOf(false) }
    // skipPartiallyExpanded = true opens the sheet straight to full height, with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Float state shared with the nested-scroll connection and the snap effect below.
    val pictureDelta = remember { mutableFloatStateOf(0f) }
    // Remembered so the list keeps the same connection across recompositions.
    val nestedScroll = remember { WorkoutScreenNestedScroll(pictureDelta) }

    // List indexes include the two header items, so dragItemOffset is subtracted before the view
    // model sees them; moving list index 4 to 2 moves exercise 2 to 0. canDragOver refuses any
    // target below index 2, so no row can land among the headers.
    val reorderState = rememberReorderableLazyListState(
        onMove = { from, to -> viewModel.moveItem(from.index - dragItemOffset, to.index - dragItemOffset) },
        canDragOver = { draggedOver, _ -> draggedOver.index >= dragItemOffset },
        onDragEnd = { from, to -> scope.launch { dragEndAndComplete(viewModel, from, dragItemOffset, to) } },
    )
    // Visible part of the picture: 1 when shown in full, 0 when scrolled out.
    val pictureVisibleAspectRatio = remember {
        // derivedStateOf notifies readers only when the ratio changes, not on every layout pass.
        derivedStateOf {
            val info = reorderState.listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == 0 }
            // Example: a 200 px picture scrolled up by 50 px has offset -50, giving (200 - 50) /
            // 200 = 0.75. Once item 0 leaves the visible items, or has size 0, the result is 0 and
            // no division happens.
            if (info == null || info.size == 0) 0f else (info.size + info.offset).toFloat() / info.size
        }
    }
    // The key flips when scrolling starts and when it stops. Each flip restarts the effect and
    // cancels any run still going from the previous one.
    LaunchedEffect(reorderState.listState.isScrollInProgress) {
        snapPictureIntoPlace(reorderState, 0.5f, scope, pictureDelta, pictureVisibleAspectRatio)
    }
    // A deleted row is removed, and the workout saved, once its exit animation has ended.
    LaunchedEffect(viewModel) {
        // The collector also receives the screen's scope, and it is handed null while no row
        // qualifies.
        snapshotFlow { viewModel.items.firstOrNull { it.visible.isIdle && !it.visible.targetState && it.isDelete } }
            .collect(ExerciseItemCollector(scope, viewModel))
    }

    // Runs the steps one after another in a coroutine: bonus points are added only when the
    // workout was edited, and always before completeWorkoutEdit.
    val onBack: () -> Unit = {
        scope.launch {
            if (viewModel.isEdit) viewModel.addBonusPoints()
            completeWorkoutEdit(viewModel, onBackClick)
        }
    }
    // System back takes the same path as the top-bar back button.
    BackHandler(onBack = onBack)

    // The checks run in order. A locked user goes to the subscription flow whatever the workout. A
    // video workout turns on the download check and opens the sheet on its buttons. Any other
    // workout starts straight away.
    val startWorkout: () -> Unit = {
        if (isLocked) {
            onSubscription()
        } else if (viewModel.isVideoWorkout()) {
            // The clips are checked (and downloaded) first; the sheet shows the progress.
            isDownloadCheck.value = true
            viewModel.checkAndDownloadClips()
            showButtonsSheet(bottomSheetMenuMode, showBottomSheet)
        } else {
            startWorkoutFromSheet(
                onWorkoutStarted, workoutId, viewModel, backPressEnabled, stateRelation,
                isDownloadCheck, bottomSheetMenuMode, showBottomSheet
            )
        }
    }
    // The workout starts once the clips are there; a download starting within the delay restarts this.
    LaunchedEffect(isDownloadCheck.value, downloadState) {
        // None and Completed both count as ready. While the state is Started the effect does
        // nothing, and it runs again on the next state change.
        if (isDownloadCheck.value && (downloadState == DownloadState.None || downloadState == DownloadState.Completed)) {
            startWorkoutFromSheetDelayed(onWorkoutStarted, workoutId, viewModel, backPressEnabled, stateRelation, isDownloadCheck)
            // Once the start call returns, the sheet goes back to its button page and closes.
            bottomSheetMenuMode.value = BottomSheetMenuMode.Buttons
            showBottomSheet.value = false
        }
    }

    Scaffold(
        topBar = {
            CustomTopAppBar(
                leftContent = {
                    IconButton(onClick = onBack, content = WorkoutsSingletons.backIcon)
                },
                rightContent = {
                    if (editMode.value) {
                        // The flag is cleared at once, so rows leave edit mode straight away; the
                        // view model's completion step runs in a coroutine.
                        TextButton(
                            onClick = {
                                editMode.value = false
                                scope.launch { viewModel.onWorkoutEditComplete() }
                            },
                            content = WorkoutsSingletons.doneTextButton
                        )
                    } else {
                        // The test tag lets UI tests find the edit button.
                        IconButton(
                            onClick = { editMode.value = true }, modifier = Modifier.testTag("editWorkout"),
                            content = WorkoutsSingletons.editIcon
                        )
                        // The add button here, the one in the bottom bar and the one in the sheet
                        // all call the same helper with the same state.
                        IconButton(
                            onClick = { addExerciseAndShowSheet(viewModel, bottomSheetMenuMode, showBottomSheet) },
                            content = WorkoutsSingletons.addIcon
                        )
                        IconButton(
                            onClick = { showButtonsSheet(bottomSheetMenuMode, showBottomSheet) },
                            content = WorkoutsSingletons.moreVertIcon
                        )
                    }
                }
            )
        },
        bottomBar = {
            Row(Modifier.fillMaxWidth().padding(16.dp)) {
                // Only an empty workout shows the add button. It then shares the row half and half
                // with start, since both have weight 1f.
                if (viewModel.items.isEmpty()) {
                    Button(
                        onClick = { addExerciseAndShowSheet(viewModel, bottomSheetMenuMode, showBottomSheet) },
                        modifier = Modifier.weight(1f).padding(end = 8.dp),
                        content = WorkoutsSingletons.addExercisesButton
                    )
                }
                // The bottom-bar start button and the sheet's start button both run the same
                // startWorkout lambda.
                Button(
                    onClick = startWorkout,
                    modifier = Modifier.weight(1f),
                    content = WorkoutsSingletons.startWorkoutButton
                )
            }
        }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // The list state and the reorderable modifier share one reorder state. nestedScroll
            // passes the list's scroll deltas through the connection that holds pictureDelta.
            LazyColumn(
                state = reorderState.listState,
                modifier = Modifier.reorderable(reorderState).nestedScroll(nestedScroll),
            ) {
                // List index 0, the item whose size and offset pictureVisibleAspectRatio reads.
                item {
                    val image = remember(picture) { picture?.asImageBitmap() }
                    if (image != null) {
                        Image(
                            image, null, contentScale = ContentScale.Crop,
                            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f)
                        )
                    }
                }
                // List index 1, the second header that dragItemOffset counts.
                item {
                    Column(Modifier.padding(16.dp)) {
                        // Read from the relation state, so name edits in the settings sheet show
                        // up here once the relation updates.
                        Text(stateRelation.value.workout.name, style = MaterialTheme.typography.h5)
                        Text(stateRelation.value.workout.description, style = MaterialTheme.typography.body2)
                    }
                }
                // Exercise rows start at list index 2; the reorder state, edit mode and
                // dragItemOffset are passed along with the rows.
                ExerciseItemContent(
                    viewModel.items, reorderState, this@Column, density, onExercisesSelected,
                    workoutId, stateRelation, viewModel, editMode, dragItemOffset
                )
            }
        }
    }

    // The sheet is composed only while showBottomSheet is true. Dismissing it also clears
    // isDownloadCheck, so the start effect above cannot fire after the user has closed the sheet.
    if (showBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = {
                showBottomSheet.value = false
                isDownloadCheck.value = false
            },
            sheetState = sheetState,
        ) {
            // The mode decides the content, so switching pages keeps the same sheet open.
            when (bottomSheetMenuMode.value) {
                BottomSheetMenuMode.Buttons -> WorkoutButtonsSheet(
                    isDownloadCheck.value, downloadState,
                    onAddExercises = { addExerciseAndShowSheet(viewModel, bottomSheetMenuMode, showBottomSheet) },
                    onSettings = { showWorkoutSettingsSheet(bottomSheetMenuMode, showBottomSheet) },
                    onStart = startWorkout,
                )
                BottomSheetMenuMode.WorkoutSettings -> WorkoutSettingsSheet(viewModel, stateRelation)
                BottomSheetMenuMode.ExerciseChoice -> {
                    // A local copy taken from the view model when this branch first composes, and
                    // written again after each add so the picker shows the current superset.
                    val selectedSuperset = remember { mutableIntStateOf(viewModel.selectedSuperset) }
                    // Selecting an exercise runs in the screen's coroutine scope, while both add
                    // actions run at once on the main thread.
                    ExerciseChoice(
                        selectedExercises = viewModel.getSelectedExercises(),
                        selectedSuperset = selectedSuperset.intValue,
                        onSelectItem = { scope.launch { selectExerciseItem(viewModel, it) } },
                        onAddSuperset = {
                            viewModel.addSuperset()
                            selectedSuperset.intValue = viewModel.selectedSuperset
                        },
                        onAddExercises = {
                            viewModel.addExercise()
                            selectedSuperset.intValue = viewModel.selectedSuperset
                        },
                    )
                }
            }
        }
    }
}

@Composable
internal fun WorkoutButtonsSheet(
    isDownloadCheck: Boolean,
    downloadState: DownloadState,
    onAddExercises: () -> Unit,
    onSettings: () -> Unit,
    onStart: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // During the download check the buttons are hidden. A progress bar shows only while the
        // state is Started, and the sheet is empty otherwise.
        if (isDownloadCheck) {
            if (downloadState == DownloadState.Started) LinearProgressIndicator(Modifier.fillMaxWidth())
        } else {
            TextButton(onClick = onAddExercises, content = WorkoutsSingletons.addExercisesTextButton)
            // Opens the settings page; the caller's lambda switches the sheet mode.
            TextButton(onClick = onSettings) { Text(stringResource(R.string.Settings), style = MaterialTheme.typography.h6) }
            TextButton(onClick = onStart, content = WorkoutsSingletons.startWorkoutTextButton)
        }
    }
}

/** Name, description, type, execution, rest times (seconds) and circuit amount of the workout. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun WorkoutSettingsSheet(viewModel: WorkoutViewModel, stateRelation: State<WorkoutRelation>) {
    // Read from the relation on each recomposition. The fields show the relation's values, so each
    // keystroke goes to the view model, and the field shows the text once the relation holds it.
    val workout = stateRelation.value.workout
    val color = MaterialTheme.colors.onSurface
    // verticalScroll lets the sheet scroll when its fields are taller than the screen.
    Column(Modifier.fillMaxWidth().padding(16.dp).verticalScroll(rememberScrollState())) {
        OutlinedTextField(
            value = workout.name, onValueChange = viewModel::onNameEditComplete,
            label = { Text(stringResource(R.string.Name)) }, modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = workout.description, onValueChange = viewModel::onDescriptionEditComplete,
            label = { Text(stringResource(R.string.Description)) }, modifier = Modifier.fillMaxWidth()
        )
        Text(stringResource(R.string.Workout_type), Modifier.padding(top = 8.dp))
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            // One chip per enum value, in declaration order; the selected chip is the one equal to
            // the workout's type.
            WorkoutType.values().forEach {
                FilterChip(workout.workoutType == it, { viewModel.onWorkoutTypeEditComplete(it) }, Modifier.padding(4.dp)) {
                    Text(stringResource(it.text))
                }
            }
        }
        Text(stringResource(R.string.Workout_execution), Modifier.padding(top = 8.dp))
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            // Same pattern as the type chips, matched against the workout's execution.
            WorkoutExecution.values().forEach {
                FilterChip(workout.workoutExecution == it, { viewModel.onWorkoutExecutionEditComplete(it) }, Modifier.padding(4.dp)) {
                    Text(stringResource(it.text))
                }
            }
        }
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            // Each time field reports its new value straight to a view model method reference.
            ExerciseParameterTime(stringResource(R.string.Exercise_rest_time), workout.exerciseRestTime, color, color, true, viewModel::onWorkoutExerciseRestTimeEditComplete)
            ExerciseParameterTime(stringResource(R.string.Set_rest_time), workout.setRestTime, color, color, true, viewModel::onWorkoutSetRestTimeEditComplete)
            ExerciseParameterTime(stringResource(R.string.Superset_rest_time), workout.supersetRestTime, color, color, true, viewModel::onWorkoutSupersetRestTimeEditComplete)
        }
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            ExerciseParameterTime(stringResource(R.string.Circuit_rest_time), workout.circuitRestTime, color, color, true, viewModel::onWorkoutCircuitRestTimeEditComplete)
            // The circuit amount uses an integer field instead of a time field.
            ExerciseParameterInt(stringResource(R.string.Circuit_amount), workout.circuitAmount, color, color, true, viewModel::onWorkoutCircuitAmountEditComplete)
        }
    }
}

/** An exercise row while no drag is in progress. */
@Composable
internal fun AnimatedVisibilityScope.ExerciseItemVisibleContent(
    item: WorkoutViewModel.ExerciseItem,
    onExerciseSelect: (String, String) -> Unit,
    workoutId: String,
    stateRelation: State<WorkoutRelation>,
    viewModel: WorkoutViewModel,
    index: Int,
    state: ReorderableLazyListState,
    itemPicture: State<Bitmap?>,
    editMode: MutableState<Boolean>,
) {
    // Builds a content object from the row's arguments, then draws it.
    val content = ExerciseRowSwipeContent(
        item, onExerciseSelect, workoutId, stateRelation, viewModel, index, state, itemPicture, editMode
    )
    // this@ExerciseItemVisibleContent makes the outer AnimatedVisibilityScope, not content, the
    // extension receiver of Content.
    with(content) { this@ExerciseItemVisibleContent.Content() }
}

/** An exercise row during a drag, lifted while it is the dragged one. */
@Composable
internal fun BoxScope.ExerciseItemDragContent(
    item: WorkoutViewModel.ExerciseItem,
    onExerciseSelect: (String, String) -> Unit,
    workoutId: String,
    stateRelation: State<WorkoutRelation>,
    viewModel: WorkoutViewModel,
    index: Int,
    state: ReorderableLazyListState,
    itemPicture: State<Bitmap?>,
    editMode: MutableState<Boolean>,
    isDragging: Boolean,
) {
    // ExerciseReorderableItem returns a function that is called at once with this BoxScope and the
    // drag flag.
    ExerciseReorderableItem(
        item, onExerciseSelect, workoutId, stateRelation, viewModel, index, state, itemPicture, editMode
    )(this, isDragging)
}
