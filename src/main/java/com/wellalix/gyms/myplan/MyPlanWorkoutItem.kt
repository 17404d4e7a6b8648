/*
 * Renders one exercise item of a workout plan as a swipeable row in a full-width box, with
 * selection and deletion callbacks wired in. The row receives the item's exercise, superset and
 * entries, plus the current picture, the edit-mode flag, the list index and the reorder state.
 */
package com.wellalix.gyms.myplan

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.wellalix.gyms.data.WorkoutRelation
import com.wellalix.gyms.viewmodels.WorkoutViewModel
import com.wellalix.gyms.workouts.ItemRowSwipe
import org.burnoutcrew.reorderable.ReorderableLazyListState

@Composable
fun AnimatedVisibilityScope.MyPlanWorkoutItem(
    item : WorkoutViewModel.ExerciseItem,
    onExerciseSelect : (String, String) -> Unit,
    workoutId : String,
    stateRelation: State<WorkoutRelation>,
    viewModel : WorkoutViewModel,
    index: Int,
    state: ReorderableLazyListState,
    itemPicture: State<Bitmap?>,
    editMode: MutableState<Boolean>
)
{
    Box (
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
            )
    {

        // The handlers are kept by remember, keyed on their inputs, so the same instances survive
        // recomposition until an input changes; a different item, for example, yields a new
        // DeleteItemHandler.
        ItemRowSwipe(item.exercise,
            null,
            itemPicture.value,
            item.superset,
            item.entries,
            remember(onExerciseSelect, workoutId, stateRelation) { ExerciseSelectHandler(onExerciseSelect, workoutId, stateRelation) },
            remember(viewModel, item) { DeleteItemHandler(viewModel, item) },
            editMode.value, index, state
        )
       }
}
