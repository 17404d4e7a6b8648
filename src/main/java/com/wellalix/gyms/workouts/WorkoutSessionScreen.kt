/*
 * Runs the GYM session UI for one workout. A view model keyed by the workout id supplies pages of
 * exercise items, and a horizontal pager shows each page as a lazy list of exercise headers and
 * set rows. Focus entering or leaving any field on the pager expands or collapses a sheet with no
 * peek height that holds the quick-value panel. One MutableState carries the selected quick value
 * between the set rows and that panel. Finishing goes through a dialog, then a modal stats sheet,
 * and movePlanOn here is shared with the video session.
 */
package com.wellalix.gyms.workouts

import android.os.Bundle
import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.exercises.ExerciseParameterFloat
import com.wellalix.gyms.exercises.ExerciseParameterInt
import com.wellalix.gyms.exercises.ExerciseParameterTime
import com.wellalix.gyms.viewmodels.AppViewModelProvider
import com.wellalix.gyms.viewmodels.WorkoutSessionViewModel
import kotlinx.coroutines.launch

/**
 * The GYM session of [workoutId]: today's plan joined with today's history, one page per exercise
 * (or per superset). Each set takes its values by hand or from the quick-value panel, which opens
 * while a field has the focus. Done asks to finish; finishing rewrites the day's history from the
 * completed sets, moves the plan on (marking the block complete after its last workout) and shows
 * the stats, whose Continue adds the review points and leaves.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun WorkoutSessionScreen(
    workoutId: String,
    openExercise: (Exercise) -> Unit,
    onBackClick: () -> Unit,
) {
    // checkNotNull throws IllegalStateException when the composition provides no
    // ViewModelStoreOwner. The owner both scopes the view model and supplies the default extras
    // read next.
    val owner = checkNotNull(LocalViewModelStoreOwner.current)
    // Only owners that implement HasDefaultViewModelProviderFactory carry default extras. Any
    // other owner falls back to CreationExtras.Empty, so the args bundle built below starts empty
    // and gets only the fallback id.
    val defaultExtras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    // The view model reads "id" from its SavedStateHandle: the nav entry's arguments carry it, and
    // outside the nav host it is the workoutId given here.
    val model: WorkoutSessionViewModel = viewModel(
        viewModelStoreOwner = owner,
        key = "WorkoutSession$workoutId",
        factory = AppViewModelProvider.Factory,
        extras = MutableCreationExtras(defaultExtras).apply {
            set(DEFAULT_ARGS_KEY, Bundle(defaultExtras[DEFAULT_ARGS_KEY] ?: Bundle()).apply { if (!containsKey("id")) putString("id", workoutId) })
        }
    )
    // The scope belongs to this composition, so a coroutine launched from the dialog or the stats
    // sheet is cancelled if the screen leaves composition before it finishes.
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val density = LocalDensity.current
    val scaffoldState = rememberBottomSheetScaffoldState()
    // This one holder is handed to every set row and read by QuickValuePanel, and the panel shows
    // nothing while it is null.
    val selectedQuickValue = remember { mutableStateOf<QuickValue?>(null) }
    // This is the last seen hasFocus of the pager subtree. The focus handler compares against it,
    // so repeated events with the same value do not relaunch the sheet animation.
    val isFocused = remember { mutableStateOf(false) }
    var showFinishDialog by remember { mutableStateOf(false) }
    // This is a state holder rather than a delegated var because the holder itself is passed to
    // addBonusPointsAndHideSheet.
    val showBottomSheet = remember { mutableStateOf(false) }
    // Collapsing the quick-value sheet by hand clears the focus.
    LaunchedEffect(scaffoldState) {
        // The effect is keyed on scaffoldState, so the collection starts once and restarts only
        // for a new scaffold state. It shares isFocused with the pager's focus handler.
        collectSheetValueForFocus(scaffoldState.bottomSheetState, focusManager, isFocused)
    }
    // The pager reads the page count through this lambda. Any index beyond model.pages renders
    // nothing because of the getOrNull below.
    val pagerState = rememberPagerState { model.pagesCount }
    // A sheetPeekHeight of 0.dp hides the collapsed sheet entirely, so the quick-value panel is
    // seen only while the sheet is expanded.
    BottomSheetScaffold(
        sheetContent = { QuickValuePanel(selectedQuickValue.value) },
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp,
        topBar = {
            CustomTopAppBar(
                leftContent = { IconButton(onClick = onBackClick, content = WorkoutsSingletons.backIcon) },
                rightContent = { TextButton(onClick = { showFinishDialog = true }, content = WorkoutsSingletons.doneButtonText) }
            )
        }
    ) { padding ->
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                // The sheet follows the focus of any field on the page.
                .onFocusChanged {
                    // hasFocus stays true while focus moves between fields on the page. So only
                    // entering or leaving the page's fields toggles the sheet, not hopping from
                    // field to field.
                    if (isFocused.value != it.hasFocus) {
                        isFocused.value = it.hasFocus
                        // The flag is written before the launch, so the launched work sees the new
                        // value.
                        launchExpandOrCollapseSheet(scope, scaffoldState, isFocused)
                    }
                }
        ) { pageIndex ->
            val page = model.pages.getOrNull(pageIndex) ?: return@HorizontalPager
            // This starts one effect per exercise item, keyed by that item. It restarts when a
            // different item sits at that position and is cancelled when the page leaves
            // composition.
            page.items.forEach { exerciseItem ->
                LaunchedEffect(exerciseItem) { watchDeletedItems(exerciseItem) }
            }
            // Each exercise emits a header item, then either one superset item or one item per
            // set.
            LazyColumn(Modifier.fillMaxSize()) {
                page.items.forEachIndexed { exerciseIndex, exerciseItem ->
                    item { SessionExerciseHeader(exerciseItem, openExercise) }
                    // On a superset page each exercise gets a single item whose content receives
                    // the page's whole item list. The factory's returned function is called with
                    // this item scope and the exercise index.
                    if (page.hasSuperset()) {
                        item { SupersetHeaderItemContent(page.items, selectedQuickValue)(this, exerciseIndex) }
                    } else {
                        // Pairs whose Int is 0 or below are dropped and the rest are sorted by
                        // that Int. For example (Weight,2), (Reps,1), (Time,0) give the fields
                        // Reps then Weight. The list is built once per exercise and shared by all
                        // its set rows.
                        val parameters = exerciseItem.value.getParameters().filter { it.second > 0 }.sortedBy { it.second }
                        // There is one lazy item per set, and the index passed on is the set's
                        // position in exerciseItem.items.
                        items(exerciseItem.items.size) { index ->
                            ItemsIndexedSessionItemContent(exerciseItem.items, density, exerciseItem, parameters, selectedQuickValue)(this, index)
                        }
                    }
                }
            }
        }
    }
    if (showFinishDialog) {
        // Confirming completes the session synchronously and shows the stats sheet at once,
        // without waiting for the launched plan step. completeWorkoutBlock runs only when
        // movePlanOn reports the block's last workout.
        AlertDialog(
            onDismissRequest = { showFinishDialog = false },
            text = WorkoutsSingletons.finishWorkoutText,
            confirmButton = {
                TextButton(
                    onClick = {
                        showFinishDialog = false
                        model.onWorkoutSessionComplete()
                        scope.launch { if (movePlanOn(workoutId)) completeWorkoutBlock(model) }
                        showBottomSheet.value = true
                    },
                    content = WorkoutsSingletons.yesButtonText
                )
            },
            dismissButton = {
                TextButton(onClick = { showFinishDialog = false }, content = WorkoutsSingletons.noButtonText)
            }
        )
    }
    // Dismissing this sheet only clears the flag and stays on the screen. Leaving happens through
    // Continue.
    if (showBottomSheet.value) {
        ModalBottomSheet(onDismissRequest = { showBottomSheet.value = false }) {
            Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("${stringResource(R.string.Exercises)}: ${model.exerciseCount}", style = MaterialTheme.typography.h6)
                // cardioTime is divided by 1000 because formatElapsedTime takes seconds. The long
                // division truncates, so 125999 becomes 125 and shows 02:05.
                Text("${stringResource(R.string.Time)}: ${DateUtils.formatElapsedTime(model.cardioTime / 1000)}")
                Button(
                    onClick = {
                        scope.launch {
                            // onBackClick runs in the same coroutine after this call returns, so
                            // leaving waits for it.
                            addBonusPointsAndHideSheet(model, showBottomSheet)
                            onBackClick()
                        }
                    },
                    content = WorkoutsSingletons.continueButtonText
                )
            }
        }
    }
}

/** The exercise's name; the info icon opens the exercise. */
@Composable
private fun SessionExerciseHeader(exerciseItem: WorkoutSessionViewModel.ExerciseItem, openExercise: (Exercise) -> Unit) {
    // The name's weight of 1f takes the spare width, which keeps the info icon at the row's end.
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(exerciseItem.value.name, Modifier.weight(1f), style = MaterialTheme.typography.h6)
        IconButton(onClick = { openExercise(exerciseItem.value) }, content = WorkoutsSingletons.infoIcon)
    }
}

/** The focused field's value and its frequently used and trending suggestions. */
@Composable
private fun QuickValuePanel(quickValue: QuickValue?) {
    Column(Modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // With no selection the column stays empty.
        if (quickValue != null) {
            Text(quickValue.valueToText(), style = MaterialTheme.typography.h6)
            // This draws two rows in fixed order: frequently used suggestions tinted secondary,
            // then trending ones tinted surface. An empty list gives an empty row.
            listOf(
                quickValue.frequentlyUsedSuggestions to MaterialTheme.colors.secondary,
                quickValue.trendingSuggestions to MaterialTheme.colors.surface
            ).forEach { (suggestions, color) ->
                LazyRow(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    // The chip factory returns a function called with the lazy item scope and the
                    // chip's index in the list.
                    items(suggestions.size) { QuickValueChip(suggestions, quickValue, color)(this, it) }
                }
            }
        }
    }
}

/** One set of a superset page. */
@Composable
fun SupersetExerciseContent(
    ex: WorkoutSessionViewModel.ExerciseItem,
    supersetItem: WorkoutSessionViewModel.Item,
    supersetParams: List<Pair<ExerciseParameter, Int>>,
    supersetIndex: Int,
    selectedQuickValue: MutableState<QuickValue?>,
) = SessionItemContent(ex, supersetItem, supersetParams, supersetIndex, selectedQuickValue)

/**
 * One set: its number, a field per parameter (focus opens the quick values, an edit completes the
 * set), the complete tick and delete. Fields take input once the set before is complete.
 */
@Composable
fun SessionItemContent(
    exerciseItem: WorkoutSessionViewModel.ExerciseItem,
    item: WorkoutSessionViewModel.Item,
    parameters: List<Pair<ExerciseParameter, Int>>,
    index: Int,
    selectedQuickValue: MutableState<QuickValue?>,
) {
    // LocalSoftwareKeyboardController.current can be null. It is passed into the focus handlers as
    // it is.
    val keyboardController = LocalSoftwareKeyboardController.current
    // There is one FocusRequester per parameter, aligned by index with parameters. They are
    // recreated only when the parameters list changes, so focus targets survive recomposition.
    val focusRequesters = remember(parameters) { Array(parameters.size) { FocusRequester() } }
    val color = if (item.isComplete) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
    // The same flag gates every field and the checkbox, but not the delete button.
    val enabled = exerciseItem.isCurrentItem(item)
    // The select handler is rebuilt only when the exercise or the item changes.
    val onSelect = remember(exerciseItem, item) { ItemSelected(exerciseItem, item) }
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("${item.set}.", style = MaterialTheme.typography.h6)
        parameters.forEachIndexed { i, (parameter, _) ->
            val name = stringResource(parameter.text)
            val modifier = Modifier.weight(1f)
            val focusRequester = focusRequesters[i]
            // Earlier fields get Next and the last one gets Done. With three parameters, fields 0
            // and 1 show Next and field 2 shows Done.
            val imeAction = if (i < parameters.lastIndex) ImeAction.Next else ImeAction.Done
            when (parameter) {
                ExerciseParameter.Reps -> {
                    // The edit handler is remembered per exercise only and receives the row index
                    // at call time. The focus handler is rebuilt when the item or the index
                    // changes.
                    val onEdit = remember(exerciseItem) { RepsEditComplete(exerciseItem) }
                    val onFocus = remember(exerciseItem, item, index) {
                        RepsFocusChanged(exerciseItem, item, index, parameters, focusRequesters, keyboardController, selectedQuickValue)
                    }
                    // color is passed for both colour arguments, so label and value share the
                    // completion colour.
                    ExerciseParameterInt(name, item.reps, color, color, enabled, { onEdit(index, it) }, modifier, focusRequester, onFocus, imeAction)
                }
                ExerciseParameter.Weight -> {
                    val onEdit = remember(exerciseItem) { WeightEditComplete(exerciseItem) }
                    val onFocus = remember(exerciseItem, item, index) {
                        WeightFocusChanged(exerciseItem, item, index, parameters, focusRequesters, keyboardController, selectedQuickValue)
                    }
                    // Weight uses the float field, like Distance below.
                    ExerciseParameterFloat(name, item.weight, color, color, enabled, { onEdit(index, it) }, modifier, focusRequester, onFocus, imeAction)
                }
                ExerciseParameter.Time -> {
                    val onEdit = remember(exerciseItem) { TimeEditComplete(exerciseItem) }
                    val onFocus = remember(exerciseItem, item, index) {
                        TimeFocusChanged(exerciseItem, item, index, parameters, focusRequesters, keyboardController, selectedQuickValue)
                    }
                    ExerciseParameterTime(name, item.time, color, color, enabled, { onEdit(index, it) }, modifier, focusRequester, onFocus, imeAction)
                }
                ExerciseParameter.Distance -> {
                    val onEdit = remember(exerciseItem) { DistanceEditComplete(exerciseItem) }
                    val onFocus = remember(exerciseItem, item, index) {
                        DistanceQuickValueSelector(exerciseItem, item, index, parameters, focusRequesters, keyboardController, selectedQuickValue)
                    }
                    // Distance reuses the float field with its own edit and focus handlers.
                    ExerciseParameterFloat(name, item.distance, color, color, enabled, { onEdit(index, it) }, modifier, focusRequester, onFocus, imeAction)
                }
            }
        }
        // The new checked value is ignored. The handler receives the item and decides.
        Checkbox(checked = item.isComplete, onCheckedChange = { onSelect(item) }, enabled = enabled)
        // Delete stays clickable even when the row is disabled.
        IconButton(onClick = { exerciseItem.deleteItem(item) }, content = WorkoutsSingletons.deleteIcon)
    }
}

/**
 * A finished workout of the plan moves the plan on; true when it was the last of its block. A
 * workout that is not in the plan leaves the plan as it is.
 */
internal fun movePlanOn(workoutId: String): Boolean {
    val plan = AppData.settingsViewModel.workoutList.value
    // The check is made only when the workout is in plan.workouts, and a workout outside the plan
    // yields false. It is taken before onNextWorkout, so it describes the plan as it was when this
    // workout finished.
    val isLastInBlock = plan.workouts.any { it.workout.id == workoutId } && plan.isLastWorkoutInBlock()
    // This is called with the id in every case, whether or not the workout is in the plan.
    AppData.settingsViewModel.onNextWorkout(workoutId)
    return isLastInBlock
}
