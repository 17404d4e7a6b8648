/*
 * Reads the progress view model's flows and builds a scrollable dashboard: a centred title,
 * today's date, and three full-width cards that lead to history, body measurements and weight
 * dynamics. Each card's onClick runs its own navigation callback, so the cards only display data
 * and navigate. The history card picks a branch based on the last workout relation. The body
 * measurement card receives its states without reading them. The weight dynamic card collapses the
 * latest exercise's entries to one averaged entry per day before handing them to the chart.
 */
package com.wellalix.gyms.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.wellalix.gyms.R
import com.wellalix.gyms.data.ExerciseHistoryEntry
import com.wellalix.gyms.viewmodels.AppViewModelProvider
import com.wellalix.gyms.viewmodels.ProgressViewModel
import com.wellalix.gyms.weightdynamic.HistoryExerciseRow
import com.wellalix.gyms.weightdynamic.WeightDynamicChart

/**
 * Material's clickable Card overload, used three times below with onClick, is marked experimental,
 * so the opt-in is needed for this to compile.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProgressScreen(
    model: ProgressViewModel = viewModel(factory = AppViewModelProvider.Factory),
    onHistory: () -> Unit,
    onBodyMeasurement: () -> Unit,
    onWeightDynamic: () -> Unit
) {
    // lastWorkoutHistory needs an explicit initial value of null, so the card shows the "no
    // history" branch until the first emission arrives.
    val relation = model.lastWorkoutHistory.collectAsState(null)
    // The workout being null, not the relation, decides which branch of the history card is drawn.
    val lastWorkoutHistoryEntry = relation.value?.workout
    // These calls pass no initial value, which Compose allows only for a StateFlow, so each state
    // starts from the flow's current value instead of a placeholder.
    val exerciseIcon = model.picture.collectAsState()

    // These four states are not read here; they are passed whole to the body measurement card, so
    // only the code that reads them recomposes when they change.
    val quickFilter = model.selectedQuickFilter.collectAsState()
    val selectedBodyMeasurementKind = model.selectedBodyMeasurementKind.collectAsState()
    val bodyMeasurementKindList = model.bodyMeasurementKindList.collectAsState()
    val bodyMeasurementRelation = model.bodyMeasurementRelation.collectAsState()

    // These three states are read only inside the weight dynamic card: the history supplies the
    // exercise and its entries, and the two periods bound the exercise row.
    val exerciseHistory = model.exerciseHistory.collectAsState()
    val beginPeriod = model.beginPeriod.collectAsState()
    val endPeriod = model.endPeriod.collectAsState()

    // The background fills the whole screen before the content is pinned top-centre and made
    // scrollable, so short content leaves no gap in colour.
    val screenModifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.background)
        .wrapContentSize(Alignment.TopCenter)
        .verticalScroll(rememberScrollState())
    // Children stack top to bottom in declaration order: header, date line, then the history, body
    // measurement and weight dynamic cards.
    Column(
        modifier = screenModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row is fixed at 56 dp, so the title stays on one band however tall its text is.
        Row(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,

            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight(1f) the text spans the whole row minus its 16 dp side padding, so
            // TextAlign.Center is what centres the words on screen.
            Text(
                text = stringResource(R.string.Progress),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .weight(1f),
                color = MaterialTheme.colors.onBackground,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center, style = MaterialTheme.typography.h5
            )
        }
        // The localized label, a colon and a space, and the formatted current date are joined into
        // one string.
        Text(
            text = stringResource(R.string.Today) + ": " + todayDateFormatter(),
            modifier = Modifier.padding(20.dp),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.h6,
            textAlign = TextAlign.Center
        )
        // The onClick lambda wraps onHistory, so a tap anywhere on this card opens the history
        // screen.
        Card(
            onClick = { onHistory() },
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(CornerSize(16.dp)),
            elevation = 2.dp
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A relation whose workout is null still takes the else branch, the same as
                    // having no relation at all.
                    if (lastWorkoutHistoryEntry != null) {
                        // Padding comes before size and clip, so the 8 dp margin lies outside the
                        // rounded 84 dp square.
                        val pictureModifier = Modifier
                            .padding(8.dp)
                            .size(84.dp)
                            .clip(RoundedCornerShape(CornerSize(16.dp)))
                        // With no picture, the icon slot is skipped and the text column moves to
                        // the row's start.
                        if (exerciseIcon.value != null) {
                            // FillHeight scales the picture to the 84 dp height, and the clip in
                            // pictureModifier crops any width beyond the square.
                            Image(
                                bitmap = exerciseIcon.value!!.asImageBitmap(),
                                contentDescription = "Exercise icon",
                                modifier = pictureModifier,
                                contentScale = ContentScale.FillHeight
                            )
                        }
                        // This is the only weighted child in the row, so 0.75f still gives it all
                        // of the width left after the picture.
                        val workoutTextModifier = Modifier
                            .padding(16.dp)
                            .align(Alignment.CenterVertically)
                            .weight(0.75f)
                        Column(
                            modifier = workoutTextModifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The workout is non-null in this branch, but the chain still re-reads
                            // the state and falls back to an empty string. Names longer than two
                            // lines end in an ellipsis.
                            Text(
                                text = relation.value?.workout?.name ?: "",
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.h6
                            )
                            // The period may be null; the elvis covers a null result from
                            // dateFormatter by showing empty text.
                            Text(
                                text = dateFormatter(relation.value?.period) ?: "",
                                color = MaterialTheme.colors.primary
                            )
                        }
                    } else {
                        // This modifier has no weight, so the placeholder column only takes the
                        // width of its own text.
                        val modifier = Modifier
                            .padding(16.dp)
                            .align(Alignment.CenterVertically)

                        Column(
                            modifier = modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.History),
                                style = MaterialTheme.typography.h6
                            )
                            // The extra padding indents the message under the History heading and
                            // adds space above and below it.
                            Text(
                                text = stringResource(R.string.No_history_yet),
                                modifier = Modifier
                                    .padding(horizontal = 8.dp, vertical = 20.dp),
                                color = MaterialTheme.colors.onBackground
                            )
                        }
                    }
                }
            }
        }
        // Tapping anywhere on this card opens the body measurement screen through
        // onBodyMeasurement.
        Card(
            onClick = { onBodyMeasurement() },
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(CornerSize(16.dp)),
            elevation = 2.dp
        ) {
            // States are passed without reading them, so their values are read inside the card
            // content.
            bodyMeasurementCardContent(
                onBodyMeasurement,
                model,
                bodyMeasurementKindList,
                selectedBodyMeasurementKind,
                quickFilter,
                bodyMeasurementRelation
            )
        }
        // Tapping anywhere on this card opens the weight dynamic screen; the arrow button below
        // calls the same callback.
        Card(
            onClick = { onWeightDynamic() },
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(CornerSize(16.dp)),
            elevation = 2.dp
        ) {
            // Only vertical padding is set here; each child adds its own 16 dp horizontal inset.
            val modifier = Modifier
                .padding(vertical = 16.dp)
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val titleRowModifier = Modifier.padding(horizontal = 16.dp)
                Row(
                    modifier = titleRowModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) takes up the free width, which pushes the arrow button to the
                    // row's end.
                    Text(
                        text = stringResource(R.string.Workout_weight_dynamic),
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h5
                    )
                    // The icon runs the same navigation as tapping anywhere on the card.
                    IconButton(onClick = onWeightDynamic) {
                        ComposableSingletons.HistoryScreen.weightDynamicArrowIcon()
                    }
                }
                // The value is copied into a local val so the null check below can smart-cast it;
                // a State's value property cannot be smart-cast.
                val lastExerciseRelation = exerciseHistory.value
                // Without exercise history, only the title row is shown: no exercise row, divider
                // or chart.
                if (lastExerciseRelation != null) {
                    val exercise = lastExerciseRelation.exercise
                    // The picture is optional; a null bitmap is passed to the exercise row
                    // unchanged.
                    val picture = lastExerciseRelation.exercisePicture?.asImageBitmap()
                    // The row gets both periods as dates, and its onClick uses the same navigation
                    // as the card.
                    HistoryExerciseRow(
                        exercise = exercise,
                        modifier = Modifier.padding(16.dp),
                        bitmap = picture,
                        beginPeriod = beginPeriod.value.toLocalDate(),
                        endPeriod = endPeriod.value.toLocalDate(),
                        onClick = { onWeightDynamic() }
                    )
                    // The divider is inset 16 dp on each side, matching the row above and the
                    // chart below.
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                            .fillMaxWidth()
                    )
                    // One averaged entry per day, dated at the start of that day
                    val removeMultipleOnOneDay =
                        lastExerciseRelation.entries
                            .groupBy { it.period.toLocalDate() }
                            .map { (date, entries) ->
                                ExerciseHistoryEntry(
                                    0,
                                    lastExerciseRelation.exercise.id,
                                    period = date.atStartOfDay(),
                                    reps = (entries.fold(0f) { sum, entry -> sum + entry.reps } / entries.size).toInt(),
                                    weight = entries.fold(0f) { sum, entry -> sum + entry.weight } / entries.size,
                                    time = (entries.fold(0f) { sum, entry -> sum + entry.time } / entries.size).toInt(),
                                    distance = entries.fold(0f) { sum, entry -> sum + entry.distance } / entries.size,
                                )
                            }

                    // Same-day entries are merged by averaging each field, so the chart gets at
                    // most one point per calendar day. groupBy keeps dates in the order they first
                    // appear in entries, and no group is empty, so the division never sees zero.
                    // For example, reps 10 and 11 with weights 50 and 55 on one day give reps
                    // (21/2).toInt() = 10, since truncation drops the .5, and weight 52.5. The id
                    // 0 and the midnight period are set here and are only handed to the chart.
                    WeightDynamicChart(
                        exercise = exercise,
                        chartData =
                            removeMultipleOnOneDay,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )

                }
            }
        }
    }

}
