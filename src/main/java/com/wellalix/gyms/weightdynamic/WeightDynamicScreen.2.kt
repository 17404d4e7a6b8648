package com.wellalix.gyms.weightdynamic

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.wellalix.gyms.R
import com.wellalix.gyms.data.HistoryExerciseRelation
import com.wellalix.gyms.viewmodels.WeightDynamicViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeightDynamicScreen(
    model: WeightDynamicViewModel = hiltViewModel(),
    onNavigateBackClick: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the filter sheet open straight to full height.
    // The item sheet below keeps the default and may stop halfway.
    val filterSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val itemSheetState = rememberModalBottomSheetState()
    var isFilterSheetOpen by remember { mutableStateOf(false) }
    var isItemSheetOpen by remember { mutableStateOf(false) }
    val startDate by model.startDate.collectAsStateWithLifecycle()
    val endDate by model.endDate.collectAsStateWithLifecycle()
    val items by model.itemsList.collectAsStateWithLifecycle()

    // Runs after every successful composition, so the model always holds callbacks that flip this
    // composition's current sheet flags. That lets the model open either sheet.
    SideEffect {
        model.showFilterSheet = { isFilterSheetOpen = true }
        model.showItemSheet = { isItemSheetOpen = true }
    }
    // Keyed on the model, so filters are built once per model instance and not on every
    // recomposition. The loading flag is raised before building and lowered after it.
    LaunchedEffect(model) {
        model.setLoading(true)
        model.buildQuickFilters()
        model.setLoading(false)
    }

    if (model.isLoading.value) {
        LoadingQuiz()
    } else {
        Scaffold(modifier = Modifier.fillMaxSize(),
            floatingActionButton = {
                FloatingActionButton(
                    onClick = { isFilterSheetOpen = true },
                    modifier = Modifier.padding(end = 5.dp, bottom = 10.dp)
                ) {
                    Icon(
                        Icons.Default.FilterAlt, ""
                    )
                }
            },
            topBar = {
                if (!isFilterSheetOpen || !isItemSheetOpen) {
                    TopAppHeader(
                        onNavigateBackClick = onNavigateBackClick,
                        title = stringResource(id = R.string.weight_dynamic_screen)
                    )
                }
            }) { paddingValues ->
            Column(
                Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The chart is drawn only when there are items. With items, the chart gets 7 of 11
                // weight units (about 64% of the height) and the list gets the other 4.
                if (items.isNotEmpty()) {
                    LineDynamicsChart(model = model, modifier = Modifier.weight(7f))
                }
                // When there are no items, the list is the only weighted child, so its weight of
                // 10 gives it the whole column.
                ListHistoryExercise(
                    model = model,
                    modifier = Modifier.weight(
                        if (items.isEmpty()) 10f else 4f
                    )
                )
            }

            // The sheet exists only while the flag is set. Dismissing it by a swipe or outside tap
            // clears the flag directly.
            if (isFilterSheetOpen) {
                ModalBottomSheet(
                    onDismissRequest = { isFilterSheetOpen = false },
                    sheetState = filterSheetState
                ) {
                    BottomSheetFilter(
                        startDate,
                        endDate,
                        { begin, end -> model.selectRangePeriod(begin, end) },
                        {
                            // Hide the sheet first, then drop it from the composition
                            coroutineScope.launch { filterSheetState.hide() }
                                .invokeOnCompletion { isFilterSheetOpen = false }
                        },
                        model.quickFilters
                    )
                }
            }

            if (isItemSheetOpen) {
                ModalBottomSheet(
                    onDismissRequest = { isItemSheetOpen = false },
                    sheetState = itemSheetState
                ) {
                    // The model is told about the selection first. The sheet then animates closed,
                    // and only after hide() finishes is it removed from composition so the
                    // animation can play. invokeOnCompletion also fires if the hide is cancelled,
                    // so the flag is still cleared.
                    BottomSheetItems(
                        items = items,
                        onItemSelect = { item: WeightDynamicViewModel.Item ->
                            model.onItemSelect(item)
                            coroutineScope.launch { itemSheetState.hide() }
                                .invokeOnCompletion { isItemSheetOpen = false }
                        },
                        onDismiss = {
                            coroutineScope.launch { itemSheetState.hide() }
                                .invokeOnCompletion { isItemSheetOpen = false }
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun HistoryExerciseRow(
    historyExercise: HistoryExerciseRelation,
    beginPeriod: LocalDate,
    endPeriod: LocalDate,
    modifier: Modifier = Modifier,
    onClick: (HistoryExerciseRelation) -> Unit = {},
) {
    val rowHeight = 90.dp
    // The image is 82dp tall, which leaves 4dp above and below it inside the 90dp row.
    val imageSize = rowHeight - 8.dp
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(rowHeight)
            .background(MaterialTheme.colors.background)
            .clickable { onClick(historyExercise) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rows without a picture show no image, and the text column starts at the row's edge.
        historyExercise.exercisePicture?.asImageBitmap()?.let { bitmap ->
            Image(
                bitmap = bitmap,
                contentDescription = "Exercise icon",
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .size(imageSize)
                    .clip(RoundedCornerShape(CornerSize(16.dp))),
                contentScale = ContentScale.FillHeight
            )
        }
        // The text column takes 85% of the width left after the image.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .fillMaxHeight()
                .fillMaxWidth(0.85f),
            verticalArrangement = Arrangement.Center
        ) {
            // Show the year only when the period spans more than one year
            val pattern = if (beginPeriod.year != endPeriod.year) "dd MMMM yy" else "dd MMMM"
            // Both ends use the same pattern, so a period that crosses a year shows a two-digit
            // year on each side. Month names follow the default locale.
            Text(
                text = beginPeriod.format(DateTimeFormatter.ofPattern(pattern)) + " - " +
                        endPeriod.format(DateTimeFormatter.ofPattern(pattern)),
                color = MaterialTheme.colors.primary
            )
            // Long names are cut at two lines without an ellipsis.
            Text(
                text = historyExercise.exercise.name,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Clip,
                maxLines = 2,
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}
