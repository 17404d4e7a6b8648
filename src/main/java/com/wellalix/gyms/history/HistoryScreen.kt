/*
 * Shows the workout history as an animated list under a top bar, with a filter bottom sheet that
 * changes the shown period. The period lives in two remembered states seeded from the model; the
 * sheet writes new values into them and then passes the same values to the model through
 * selectRangePeriod. The edit flag is one remembered boolean: the bar flips it, and every list
 * item receives it. Opening and closing the sheet are suspend calls, so click handlers launch them
 * on a scope tied to the composition.
 */
package com.wellalix.gyms.history

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.viewmodels.AppViewModelProvider
import com.wellalix.gyms.viewmodels.HistoryViewModel
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Workout history: the cards of the chosen period, grouped by day and workout, with an edit mode
 * and a period filter sheet. The period starts as the model's.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistoryScreen(
    onBackClick: () -> Unit,
    model: HistoryViewModel = viewModel(factory = AppViewModelProvider.Factory)
) {
    // This scope is cancelled when the screen leaves composition, which also cancels any sheet
    // animation still running.
    val scope = rememberCoroutineScope()
    // With skipHalfExpanded set, show() opens the sheet straight to fully expanded instead of
    // stopping halfway.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // remember has no keys, so the model's period is read only on first composition; later changes
    // reach this state only through onRangeSelected.
    val startTime = remember { mutableStateOf(model.beginPeriod) }
    val endTime = remember { mutableStateOf(model.endPeriod) }
    // Starts outside edit mode; this same state object is shared by EditBar and every list item.
    val editMode = remember { mutableStateOf(false) }
    // Density is captured here so each item can turn the 40dp entry offset into pixels, remembered
    // per density value.
    val density = LocalDensity.current
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = { FilterSheet(model, scope, sheetState, startTime, endTime) }
    ) {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
            // The bar has a fixed 56dp height, which the filter button's fillMaxHeight fills.
            Box(Modifier.height(56.dp)) {
                EditBar(onBackClick, model, scope, sheetState, editMode)
            }
            // The list is read once per composition and shared by the key and content-type
            // providers and the item content.
            val items = model.items
            // weight(1f) gives the list all the height left below the bar.
            LazyColumn(Modifier.weight(1f)) {
                items(
                    items.size,
                    key = ItemKeyProvider({ it.key }, items),
                    contentType = ItemContentTypeProvider<HistoryViewModel.WorkoutItem>(NullWorkoutContentType, items)
                ) { index ->
                    // Cards slide in from 40dp above as their visible state turns true.
                    AnimatedVisibility(
                        visibleState = items[index].visible,
                        enter = slideInVertically(initialOffsetY = remember(density) { NegativeFortyDpPx(density) }) + fadeIn()
                    ) {
                        // Passes the outer Column scope, density and edit state down, then invokes
                        // the item content with this item scope and index.
                        WorkoutListItemContent(items, this@Column, density, editMode).invoke(this@items, index)
                    }
                }
            }
        }
    }
}

/**
 * Callbacks are wrapped in remember so they keep the same instance across recompositions, and are
 * rebuilt only when model, scope or state change.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ColumnScope.FilterSheet(
    model: HistoryViewModel,
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    startTime: MutableState<LocalDateTime>,
    endTime: MutableState<LocalDateTime>
) {
    BottomSheetFilter(
        startTime.value,
        endTime.value,
        remember(model) {
            { begin: LocalDateTime, end: LocalDateTime ->
                onRangeSelected(model, startTime, endTime, begin, end)
            }
        },
        remember(scope, state) {
            { launchHideSheet(scope, state) }
        },
        model.quickFilters
    )
}

/**
 * The local states are written before the model call, so the sheet shows the chosen range on its
 * next recomposition even if the model changes nothing.
 */
private fun onRangeSelected(
    model: HistoryViewModel,
    startTime: MutableState<LocalDateTime>,
    endTime: MutableState<LocalDateTime>,
    begin: LocalDateTime,
    end: LocalDateTime
) {
    startTime.value = begin
    endTime.value = end
    model.selectRangePeriod(startTime.value, endTime.value)
}

/**
 * Returns at once; the hide animation runs in the launched coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun launchHideSheet(
    scope: CoroutineScope,
    state: ModalBottomSheetState
) {
    scope.launch {
        state.hide()
    }
}

/**
 * doDone is the screen's edit-mode state, so flipping it here also updates every list item.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun EditBar(
    onReview: () -> Unit,
    model: HistoryViewModel,
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    doDone: MutableState<Boolean>
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back click runs the caller's callback first, then AppData.showReview, in that order.
        IconButton(onClick = {
            onReview()
            AppData.showReview()
        }, content = ComposableSingletons.HistoryScreen.arrowBackIcon)

        // Shows Check while editing, since tapping it finishes editing, and Edit otherwise.
        IconButton(onClick = { toggleEditing(model, doDone) }) {
            if (doDone.value) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.Edit,
                    contentDescription = null
                )
            }
        }

        // weight(1f) lets the title take the space between the two icons and the 112dp filter
        // button, with its text centered.
        Text(
            text = stringResource(R.string.History),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f),
            color = MaterialTheme.colors.onBackground,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )

        // Zero elevation and background-colored fill make this button look like flat text in the
        // bar; a tap opens the filter sheet.
        Button(
            onClick = { launchShowSheet(scope, state) },
            modifier = Modifier
                .fillMaxHeight()
                .width(112.dp),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.background,
                contentColor = MaterialTheme.colors.primary
            ),
            content = ComposableSingletons.HistoryScreen.filterButtonText
        )
    }
}

// Leaving edit mode commits the pending history edits.
private fun toggleEditing(
    model: HistoryViewModel,
    doDone: MutableState<Boolean>
) {
    // Going from true to false flips the flag and then commits; going from false to true only
    // flips it, so a commit happens just once per edit session.
    doDone.value = !doDone.value
    if (!doDone.value) {
        model.onHistoryEditComplete()
    }
}

/**
 * Returns at once; show() runs in the launched coroutine and opens the sheet fully expanded.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun launchShowSheet(
    scope: CoroutineScope,
    state: ModalBottomSheetState
) {
    scope.launch {
        state.show()
    }
}
