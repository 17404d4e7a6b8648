/*
 * Renders one entry of a lazy list of extra workouts as a 300 dp tall box, with a clickable
 * rounded card and a spacer under it. Tapping the card passes the item at index to
 * onSelectWorkout. showEditMode picks between the edit-mode card and the plain card. In edit mode
 * the card body is drawn only when the view model's itemExercisesForGroup map holds an entry for
 * the item, so a missing entry leaves an empty card.
 */
package com.wellalix.gyms.myplan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.data.WorkoutAndGroup
import com.wellalix.gyms.viewmodels.SettingsViewModel

@Composable
fun LazyItemScope.ExtraWorkoutItem(
    items: List<WorkoutAndGroup>,
    onSelectWorkout: (WorkoutAndGroup) -> Unit,
    showEditMode: Boolean,
    model: SettingsViewModel,
    editModeState: MutableState<Boolean>,
    index: Int
) {
    // index must be within items, or this lookup throws.
    val item = items[index]
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp),
        contentAlignment = Alignment.Center
    ) { Column(
        modifier = Modifier.height(300.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
               // clickable comes before padding in the chain, so the 16 dp by 8 dp padding is also
               // part of the tap area; the remembered lambda changes only with the callback or the
               // item.
               Card(
                   modifier =
                       Modifier.clickable(onClick = remember(onSelectWorkout, item) { { onSelectWorkout(item) } })
                           .padding(
                               horizontal = 16.dp,
                               vertical = 8.dp
                           )
                           .fillMaxWidth(),
                   shape = RoundedCornerShape(16.dp),
                   elevation = 2.dp
               ) { if (showEditMode) model.itemExercisesForGroup[item]?.let {
                 // The exercises found for this item in the map are passed in together with the
                 // shared edit-mode state.
                 ExtraWorkoutGroupCardEditMode(
                   extraWorkout = item,
                   editModeState = editModeState,
                   exercises = it
               )
           }
           else
               ExtraWorkoutGroupCard(
               extraWorkout = item
            ) }
               // Leaves 8 dp below the card inside the fixed-height column.
               Spacer(modifier = Modifier.height(8.dp))
    } }

}
