/*
 * Shows the plan's current workout through a WorkoutViewModel keyed by its id, with starting,
 * editing, reordering and the bottom sheets. The list has two header items, the picture and the
 * name with description, ahead of the exercises, so every drag index is shifted by dragItemOffset
 * before it reaches the view model. Start goes one of three ways: the subscription screen when
 * locked, a clip check for video workouts that an effect turns into a start once the download
 * state settles, or a direct start. One sheet switches its content by bottomSheetMenuMode; a
 * second is shown while the preferences report a complete workout block.
 */
package com.wellalix.gyms.myplan

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.DownloadState
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.exercises.ExerciseChoice
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import com.wellalix.gyms.workouts.BottomSheetMenuMode
import com.wellalix.gyms.workouts.WorkoutsSingletons
import com.wellalix.gyms.workouts.CustomTopAppBar
import com.wellalix.gyms.workouts.WorkoutButtonsSheet
import com.wellalix.gyms.workouts.WorkoutSettingsSheet
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/** List entries above the exercises: the picture (index 0) and the name with the description. */
private const val dragItemOffset = 2

/**
 * My plan: the plan's current workout [idWorkout] with the body of a workout's screen (start,
 * edit, reorder, delete, add exercises, its sheets). When the user preferences tell that a workout
 * block is complete, a sheet offers to stay at this level or to take the next one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyPlanWorkoutScreen(
    idWorkout: String,
    onWorkouts: () -> Unit,
    onExtraWorkouts: () -> Unit,
    onExercisesSelected: (String, String) -> Unit,
    onWorkoutStarted: (String, Boolean) -> Unit,
    onBackClick: () -> Unit,
    onShowSnackbar: (String) -> Unit,
    showScreenTitle: Boolean,
    onSubscription: () -> Unit,
    onReloadCurrentWorkout: () -> Unit,
) {
    val settingsViewModel = remember { AppData.settingsViewModel }
    // Keyed by the workout id, so the same id reuses its view model across recomposition and a
    // different id gets a new one built with that id.
    val viewModel: WorkoutViewModel = viewModel(key = idWorkout) {
        WorkoutViewModel(AppData.workoutRepository, AppData.userPreferencesRepository, idWorkout)
    }
    // Starts as true, so until billing emits its first value Start goes to the subscription
    // screen.
    val isLocked by remember { AppData.billingViewModel.isLocked }.collectAsState(initial = true)
    val userPreferences = viewModel.userPreferences.collectAsState()
    val stateRelation = viewModel.stateRelation.collectAsState()
    val picture by viewModel.picture.collectAsState()
    val downloadState by viewModel.downloadState.collectAsState()
    val editMode = remember { mutableStateOf(false) }
    val showBottomSheet = remember { mutableStateOf(false) }
    val bottomSheetMenuMode = remember { mutableStateOf(BottomSheetMenuMode.Buttons) }
    val backPressEnabled = remember { mutableStateOf(false) }
    // Set only when a video workout's clips are being checked; it marks a start that is waiting
    // for the download.
    val isDownloadCheck = remember { mutableStateOf(false) }
    // Each sheet has its own state, and skipping the partial step means a sheet is either fully
    // open or hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val blockSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val pictureDelta = remember { mutableFloatStateOf(0f) }
    // The connection writes scroll amounts into pictureDelta, which the picture auto-scroll effect
    // also receives.
    val nestedScroll = remember { PictureDeltaNestedScrollConnection(pictureDelta) }

    // List indices include the two header items: dragging list item 3 onto item 5 calls
    // moveItem(1, 3). canDragOver refuses items 0 and 1, so an exercise can never be dropped among
    // the headers.
    val reorderState = rememberReorderableLazyListState(
        onMove = { from, to -> viewModel.moveItem(from.index - dragItemOffset, to.index - dragItemOffset) },
        canDragOver = { draggedOver, _ -> draggedOver.index >= dragItemOffset },
        onDragEnd = { from, to -> scope.launch { workoutDragEnd(viewModel, from, dragItemOffset, to) } },
    )
    // Visible part of the picture: 1 when shown in full, 0 when scrolled out.
    val pictureVisibleAspectRatio = remember {
        derivedStateOf {
            val info = reorderState.listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == 0 }
            // Example: the picture item is 300 px tall and scrolled up by 120, so offset is -120
            // and the ratio is 180 / 300 = 0.6. With item 0 off screen or of zero height the ratio
            // is 0, which also avoids dividing by zero.
            if (info == null || info.size == 0) 0f else (info.size + info.offset).toFloat() / info.size
        }
    }
    // Relaunched each time scrolling starts or stops, with 0.5 as the threshold handed to the
    // helper along with the ratio and delta.
    LaunchedEffect(reorderState.listState.isScrollInProgress) {
        autoScrollPictureList(reorderState, 0.5f, scope, pictureDelta, pictureVisibleAspectRatio)
    }
    // A deleted row is removed, and the workout saved, once its exit animation has ended.
    LaunchedEffect(viewModel) {
        // snapshotFlow re-reads the items whenever their snapshot state changes and emits only
        // when the result differs, which includes null once no row is pending.
        snapshotFlow { viewModel.items.firstOrNull { it.visible.isIdle && !it.visible.targetState && it.isDelete } }
            .collect(ExerciseItemCollector(scope, viewModel))
    }

    val endEdit: () -> Unit = {
        editMode.value = false
        scope.launch { completeWorkoutEdit(viewModel) }
    }
    // Active only while editing, so back then ends the edit and saves instead of leaving the
    // screen.
    BackHandler(enabled = editMode.value, onBack = endEdit)

    // The lock is checked first, so a locked user never starts a download or a workout.
    val startWorkout: () -> Unit = {
        if (isLocked) {
            onSubscription()
        } else if (viewModel.isVideoWorkout()) {
            // The clips are checked (and downloaded) first; the sheet shows the progress.
            isDownloadCheck.value = true
            // The download starts and the buttons sheet opens, which receives the pending flag and
            // the download state to show progress.
            viewModel.checkAndDownloadClips()
            showButtonsMenu(bottomSheetMenuMode, showBottomSheet)
        } else {
            sheetWorkoutStart(
                onWorkoutStarted, idWorkout, viewModel, backPressEnabled, stateRelation,
                isDownloadCheck, bottomSheetMenuMode, showBottomSheet
            )
        }
    }
    // Runs again whenever the flag or the download state changes; it starts only when a check is
    // pending and the state is None or Completed, so any other state waits for the next change.
    // The sheet is then reset to buttons and hidden.
    LaunchedEffect(isDownloadCheck.value, downloadState) {
        if (isDownloadCheck.value && (downloadState == DownloadState.None || downloadState == DownloadState.Completed)) {
            sheetWorkoutStartDelayed(onWorkoutStarted, idWorkout, viewModel, backPressEnabled, stateRelation, isDownloadCheck)
            bottomSheetMenuMode.value = BottomSheetMenuMode.Buttons
            showBottomSheet.value = false
        }
    }
    // Remembered per view model, and run inside a coroutine so its suspending steps do not block
    // the tap.
    val addExercise = remember(viewModel) { AddExerciseAction(viewModel, bottomSheetMenuMode, showBottomSheet) }
    val onAddExercise: () -> Unit = { scope.launch { addExercise(this) } }

    Scaffold(
        topBar = {
            CustomTopAppBar(
                leftContent = {
                    if (showScreenTitle) {
                        IconButton(onClick = onBackClick, content = ComposableSingletons.backIcon)
                        Text(stateRelation.value.workout.name, style = MaterialTheme.typography.h6)
                    }
                    IconButton(onClick = onWorkouts, content = ComposableSingletons.dateRangeIcon)
                    IconButton(onClick = onExtraWorkouts, content = ComposableSingletons.zapIcon)
                },
                rightContent = {
                    if (editMode.value) {
                        TextButton(onClick = endEdit, content = WorkoutsSingletons.doneTextButton)
                    } else {
                        IconButton(onClick = { editMode.value = true }, content = WorkoutsSingletons.editIcon)
                        IconButton(onClick = onAddExercise, content = ComposableSingletons.decorativeAddIcon)
                        IconButton(
                            onClick = { showButtonsMenu(bottomSheetMenuMode, showBottomSheet) },
                            content = ComposableSingletons.moreVertIcon
                        )
                    }
                }
            )
        },
        bottomBar = {
            Row(Modifier.fillMaxWidth().padding(16.dp)) {
                // The add-exercises button appears only with no exercises, and then the two
                // buttons share the row by equal weight; otherwise Start takes the whole row.
                if (viewModel.items.isEmpty()) {
                    Button(
                        onClick = onAddExercise,
                        modifier = Modifier.weight(1f).padding(end = 8.dp),
                        content = ComposableSingletons.addExercisesButtonText
                    )
                }
                Button(onClick = startWorkout, modifier = Modifier.weight(1f), content = ComposableSingletons.startWorkoutButtonText)
            }
        }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            val content = MyPlanWorkoutItemContent(
                viewModel.items, reorderState, this, density, dragItemOffset, onExercisesSelected,
                idWorkout, stateRelation, viewModel, editMode
            )
            // Uses the reorder state's own list state, so dragging, the picture ratio and the
            // auto-scroll all read the same list.
            LazyColumn(
                state = reorderState.listState,
                modifier = Modifier.reorderable(reorderState).nestedScroll(nestedScroll),
            ) {
                // This item always exists, even when it draws nothing, so the exercises stay at
                // index 2 and the drag offset holds; a missing picture gives it zero height and a
                // ratio of 0.
                item {
                    val image = remember(picture) { picture?.asImageBitmap() }
                    if (image != null) {
                        Image(
                            image, null, contentScale = ContentScale.Crop,
                            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f)
                        )
                    }
                }
                item {
                    Column(Modifier.padding(16.dp)) {
                        Text(stateRelation.value.workout.name, style = MaterialTheme.typography.h5)
                        Text(stateRelation.value.workout.description, style = MaterialTheme.typography.body2)
                    }
                }
                // Exercise i is list item i + 2, after the two headers.
                items(viewModel.items.size) { index -> content.Content(this, index) }
            }
        }
    }

    if (showBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch { hideMyPlanSheet(sheetState, backPressEnabled) }.invokeOnCompletion {
                    showBottomSheet.value = false
                    isDownloadCheck.value = false
                }
            },
            sheetState = sheetState,
        ) {
            when (bottomSheetMenuMode.value) {
                BottomSheetMenuMode.Buttons -> WorkoutButtonsSheet(
                    isDownloadCheck.value, downloadState,
                    onAddExercises = onAddExercise,
                    onSettings = { showWorkoutSettingsMenu(bottomSheetMenuMode, showBottomSheet) },
                    onStart = startWorkout,
                )
                BottomSheetMenuMode.WorkoutSettings -> WorkoutSettingsSheet(viewModel, stateRelation)
                BottomSheetMenuMode.ExerciseChoice -> {
                    // Copied from the view model when the chooser opens and re-read after each
                    // add, so the chooser shows the superset the view model now selects.
                    val selectedSuperset = remember { mutableIntStateOf(viewModel.selectedSuperset) }
                    ExerciseChoice(
                        selectedExercises = viewModel.getSelectedExercises(),
                        selectedSuperset = selectedSuperset.intValue,
                        onSelectItem = { scope.launch { selectMyPlanExercise(viewModel, it) } },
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

    // The "workout block complete" celebration and level choice.
    val progressTarget = remember { mutableFloatStateOf(0f) }
    val showPartyPopper = remember { mutableFloatStateOf(0f) }
    val checkBlock = remember { mutableStateOf(false) }
    val showFireworks = remember { mutableFloatStateOf(0f) }
    // Runs on entry and each time the flag changes: the progress and popper targets are set either
    // way, while the fireworks, which also get checkBlock, play only when the block is complete.
    LaunchedEffect(userPreferences.value.workoutBlockComplete) {
        applyWorkoutCompleteEffects(userPreferences, progressTarget, showPartyPopper)
        if (userPreferences.value.workoutBlockComplete) playFireworksEffect(checkBlock, showFireworks)
    }
    if (userPreferences.value.workoutBlockComplete) {
        val level = settingsViewModel.userSettings.collectAsState().value.level
        // Example: at ordinal 1 the next level is entries[2]; at the last level getOrNull gives
        // null, so onNextLevel is null and the sheet offers only a plain button.
        val nextLevel = Level.entries.getOrNull(level.ordinal + 1)
        val nextLevelName = nextLevel?.let { stringResource(it.text) } ?: ""
        ModalBottomSheet(
            onDismissRequest = { scope.launch { hideSheetAndMarkWorkoutIncomplete(blockSheetState, viewModel) } },
            sheetState = blockSheetState,
        ) {
            WorkoutBlockComplete(
                blockSheetState, viewModel, progressTarget, showPartyPopper, checkBlock, showFireworks,
                onNextLevel = nextLevel?.let {
                    {
                        // The sheet closes first: the level change leads to another current workout.
                        scope.launch {
                            // Each step waits for the one before: the hide and mark, then the
                            // level change, the snackbar with the new level's name and the reload.
                            hideSheetAndMarkWorkoutIncomplete(blockSheetState, viewModel)
                            settingsViewModel.onLevelSelect(it)
                            onShowSnackbar(nextLevelName)
                            onReloadCurrentWorkout()
                        }
                    }
                }
            )
        }
    }
}

/**
 * The celebration: the zap grows and spins, the block's progress fills; then the choice of level,
 * or a plain "got it" when there is no next level ([onNextLevel] null).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WorkoutBlockComplete(
    sheetState: SheetState,
    viewModel: WorkoutViewModel,
    progressTarget: MutableFloatState,
    showPartyPopper: MutableFloatState,
    checkBlock: MutableState<Boolean>,
    showFireworks: MutableFloatState,
    onNextLevel: (() -> Unit)?,
) {
    val scope = rememberCoroutineScope()
    // Each target is animated, so jumping a target from 0 to 1 shows as a smooth change instead of
    // a step.
    val progress by animateFloatAsState(progressTarget.floatValue)
    val popper by animateFloatAsState(showPartyPopper.floatValue)
    val fireworks by animateFloatAsState(showFireworks.floatValue)
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(Modifier.fillMaxWidth()) {
            Spacer(Modifier.weight(1f))
            // The close icon only hides the sheet, unlike the level buttons, which also mark the
            // workout incomplete.
            IconButton(
                onClick = { scope.launch { hideWorkoutSheet(sheetState, viewModel) } },
                content = ComposableSingletons.closeIcon
            )
        }
        // Scale is three times the popper value, so 0 draws nothing and 1 triples the icon; the
        // fireworks value is the rotation in degrees.
        Row(Modifier.size(96.dp).graphicsLayer(scaleX = 3 * popper, scaleY = 3 * popper, rotationZ = fireworks),
            verticalAlignment = Alignment.CenterVertically) {
            ComposableSingletons.zapIcon()
        }
        LinearProgressIndicator(progress, Modifier.fillMaxWidth().padding(vertical = 16.dp))
        // No choice is offered until checkBlock is true; that flag is handed to the fireworks
        // effect.
        if (checkBlock.value) {
            if (onNextLevel != null) {
                Button(
                    onClick = { scope.launch { hideSheetAndMarkWorkoutIncomplete(sheetState, viewModel) } },
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletons.stayAtThisLevelButtonText
                )
                Button(onClick = onNextLevel, Modifier.fillMaxWidth().padding(top = 8.dp), content = ComposableSingletons.nextLevelButtonText)
            } else {
                Button(
                    onClick = { scope.launch { hideSheetAndMarkWorkoutIncomplete(sheetState, viewModel) } },
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletons.gotItButtonText
                )
            }
        }
    }
}
