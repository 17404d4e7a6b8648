/*
 * Renders one exercise row of a reorderable workout list inside an animated-visibility scope. The
 * row's item, position, picture state and edit-mode state are held as fields. Content remembers a
 * select callback and a delete callback, then passes them to ItemRowSwipe in a full-width box,
 * along with the item's exercise, superset and entries.
 */
package com.wellalix.gyms.workouts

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
import org.burnoutcrew.reorderable.ReorderableLazyListState

internal class ExerciseRowSwipeContent(
	private val item: WorkoutViewModel.ExerciseItem,
	private val onExerciseSelect: Function2<String, String, Unit>,
	private val workoutId: String,
	private val stateRelation: State<WorkoutRelation>,
	private val viewModel: WorkoutViewModel,
	private val index: Int,
	private val state: ReorderableLazyListState,
	private val itemPicture: State<Bitmap?>,
	private val editMode: MutableState<Boolean>
) {
	@Composable
	fun AnimatedVisibilityScope.Content() {
		Box(
			Modifier.fillMaxWidth(),
			Alignment.TopStart
		) {
			val item = this@ExerciseRowSwipeContent.item
			// Selecting reports a workout id and the exercise's id. The exercise id becomes an
			// empty string when no exercise is given.
			val onSelect = remember(onExerciseSelect, workoutId, stateRelation) {
				ExerciseSelectCallback(
					onExerciseSelect,
					workoutId,
					stateRelation
				)
			}
			// Keyed on the view model and item, so a different item gets its own delete callback.
			val onDelete = remember(viewModel, item) {
				DeleteExerciseCallback(
					viewModel,
					item
				)
			}
			// Picture and edit mode are read from state here, so a change to either recomposes
			// this row.
			ItemRowSwipe(
				item.exercise,
				picture = itemPicture.value,
				superset = item.superset,
				entries = item.entries,
				onExerciseSelect = onSelect,
				onDelete = onDelete,
				editMode = editMode.value,
				index = this@ExerciseRowSwipeContent.index,
				state = state
			)
		}
	}
}
