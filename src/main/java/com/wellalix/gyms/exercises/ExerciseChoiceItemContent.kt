/*
 * Renders one entry of the exercise choice list by its index in items. A group entry becomes an
 * expandable card whose body is built by ExerciseGroupContent with the filters, layout scope,
 * density and selection callback. Any other entry becomes a selectable row for its exercise
 * relation. Both kinds depend on the shared selectedSuperset value, which is captured in their
 * selection handlers.
 */
package com.wellalix.gyms.exercises

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import com.wellalix.gyms.R
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.ExerciseGroup
import com.wellalix.gyms.data.ExerciseRelation
import com.wellalix.gyms.viewmodels.ExerciseChoiceViewModel

internal class ExerciseChoiceItemContent(
    private val items: List<ExerciseChoiceViewModel.Item>,
    private val muscleGroups: List<ExerciseGroup>,
    private val onSelectItem: (Pair<Exercise, Int>) -> Unit,
    private val selectedSuperset: Int,
    private val filterTypes: List<String>,
    private val columnScope: ColumnScope,
    private val density: Density
) {
    @Composable
    fun Item(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items, since a plain list lookup throws for anything outside 0
        // until items.size.
        val item = items[index]
        if (item.isGroup) {
            // The card's group is the one whose id equals the entry's groupName; when none
            // matches, resource id 0 is passed for both the title and the picture.
            val group = muscleGroups.firstOrNull { it.id == item.groupName }
            ExpandableCard(
                title = stringResource(group?.name ?: 0),
                description = stringResource(R.string.Description),
                image = painterResource(group?.picture ?: 0),
                selectedCount = item.selectedItemsCount,
            ) {
                with(lazyItemScope) {
                    // ExerciseGroupContent is built and then invoked at once with (), inside the
                    // lazy item scope so the content can use its receiver.
                    ExerciseGroupContent(
                        item,
                        filterTypes,
                        columnScope,
                        density,
                        onSelectItem,
                        selectedSuperset,
                        lazyItemScope
                    )()
                }

            }
        } else {
            val exerciseRelation = item.value
            // Keyed on both inputs, so a new handler is made only when the callback or the
            // selected superset changes; otherwise a row would report a stale superset.
            val selectCallback = remember(onSelectItem, selectedSuperset) {
                ItemSelectHandler(onSelectItem, selectedSuperset)
            }
            // Having no keys, this keeps the same action object for as long as the row stays in
            // composition.
            val openExerciseDetail = remember { NoOpExerciseAction }
            // The modifier is built inside lazyItemScope because fillParentMaxWidth is only
            // available on that receiver.
            ItemRowSelect(
                exercise = exerciseRelation,
                onClick = selectCallback,
                onQuickAdd = openExerciseDetail,
                modifier = with(lazyItemScope) { Modifier.fillParentMaxWidth() },
                enabled = item.enabled
            )
        }
    }

}
