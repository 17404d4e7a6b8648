/*
 * Renders one logged set as a horizontal row: its set number, then a divider and an editor for
 * each parameter pair, and finally a round icon button. The editor for each pair is chosen by the
 * pair's first element, which also decides which field of item is shown. Every edit is passed to
 * the matching caller callback together with index, so the caller can tell which entry changed.
 * The enabled flag is passed to every editor and also animates the button in or out. The second
 * element of each pair is never read here.
 */
package com.wellalix.gyms.history

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.exercises.ExerciseParameterFloat
import com.wellalix.gyms.exercises.ExerciseParameterInt
import com.wellalix.gyms.exercises.ExerciseParameterTime
import com.wellalix.gyms.viewmodels.HistoryViewModel

// Row content of a history entry: the set number, one editor per exercise parameter
// and a round button that is shown only while editing is enabled.
@Composable
internal fun EntryItemContent(
    item: HistoryViewModel.Item,
    textColor: Color,
    parameters: List<Pair<ExerciseParameter, *>>?,
    enabled: Boolean,
    onRepsChange: (Int, Int) -> Unit,
    index: Int,
    onWeightChange: (Int, Float) -> Unit,
    onTimeChange: (Int, Int) -> Unit,
    onDistanceChange: (Int, Float) -> Unit,
    onIconClick: () -> Unit,
) {
    // SpaceEvenly gives equal gaps between the number, each divider, each editor and the button,
    // so adding parameters narrows every gap.
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The set number gets a trailing period, so set 3 shows as "3.".
        Text(
            text = "${item.set}.",
            color = textColor,
            style = MaterialTheme.typography.h6
        )
        // A null or empty list leaves only the number and, while enabled, the button. List order
        // sets column order, and a repeated parameter is drawn twice.
        parameters?.forEach {
            // A divider is placed before every editor, so two parameters give two dividers, and
            // the first one separates the number from its editor.
            Divider(
                modifier = Modifier
                    .fillMaxHeight(0.5f)
                    .width(1.dp)
            )
            when (it.first) {
                ExerciseParameter.Reps -> {
                    // The wrapper lambda is remembered with the callback and index as keys, so the
                    // editor gets the same instance on each recomposition. A new one is built when
                    // either key changes, which keeps edits from going to a stale index.
                    ExerciseParameterInt(
                        name = stringResource(id = it.first.text),
                        value = item.reps,
                        headerColor = textColor,
                        textColor = textColor,
                        enabled = enabled,
                        onValueChange = remember(onRepsChange, index) { { value -> onRepsChange(index, value) } }
                    )
                }
                ExerciseParameter.Weight -> {
                    ExerciseParameterFloat(
                        name = stringResource(id = it.first.text),
                        value = item.weight,
                        headerColor = textColor,
                        textColor = textColor,
                        enabled = enabled,
                        onValueChange = remember(onWeightChange, index) { { value -> onWeightChange(index, value) } }
                    )
                }
                ExerciseParameter.Time -> {
                    // Time is read and reported as an Int through onTimeChange, unlike weight and
                    // distance.
                    ExerciseParameterTime(
                        name = stringResource(id = it.first.text),
                        value = item.time,
                        headerColor = textColor,
                        textColor = textColor,
                        enabled = enabled,
                        onValueChange = remember(onTimeChange, index) { { value -> onTimeChange(index, value) } }
                    )
                }
                ExerciseParameter.Distance -> {
                    // Distance uses the same float editor as weight but reads item.distance and
                    // reports through onDistanceChange.
                    ExerciseParameterFloat(
                        name = stringResource(id = it.first.text),
                        value = item.distance,
                        headerColor = textColor,
                        textColor = textColor,
                        enabled = enabled,
                        onValueChange = remember(onDistanceChange, index) { { value -> onDistanceChange(index, value) } }
                    )
                }
            }
        }
        AnimatedVisibility(visible = enabled) {
            // The clip comes before the background so the primary colour fills a 24dp circle,
            // which sits inside 16dp of padding.
            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.CenterVertically)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colors.primary),
                contentAlignment = Alignment.Center
            ) {
                // The 12dp button is centred in the 24dp circle, and its click wrapper is
                // remembered with onIconClick as the key.
                IconButton(
                    onClick = remember(onIconClick) { { onIconClick() } },
                    modifier = Modifier.size(12.dp),
                    content = ComposableSingletons.HistoryScreen.deleteIcon
                )
            }
        }
    }
}
