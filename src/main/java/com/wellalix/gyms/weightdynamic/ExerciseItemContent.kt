/*
 * Renders one entry of a lazy list by index; the index must lie within items. When the entry is a
 * group, the code finds the muscle group whose id equals the entry's group name. It then shows an
 * expandable card with that group's name and picture, and fills the card with the group's exercise
 * rows from ExerciseItemsColumnContent. Entries that are not groups render nothing. Filters,
 * column scope, density and the select callback are passed down unchanged.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density

import com.wellalix.gyms.R
import com.wellalix.gyms.data.ExerciseGroup
import com.wellalix.gyms.viewmodels.WeightDynamicViewModel

class ExerciseItemContent(
    private val items: List<WeightDynamicViewModel.Item>,
    private val muscleGroups: List<ExerciseGroup>,
    private val filterTypes: List<String>,
    private val columnScope: ColumnScope,
    private val density: Density,
    private val onSelectItem: (WeightDynamicViewModel.Item) -> Unit,
) {

    @Composable
    fun invoke(lazyScope: LazyItemScope, index: Int) {
        val item = items[index]
        when {
            item.isGroup -> {
                // The first match wins, so duplicate ids resolve to the earliest group in the
                // list.
                val muscleGroup = muscleGroups.find { it.id == item.groupName }
                ExpandableCard(
                    title = stringResource(id = muscleGroup?.name ?: 0),
                    description = stringResource(id = R.string.Description),
                    picture = painterResource(id = muscleGroup?.picture ?: 0),
                ) {
                    ExerciseItemsColumnContent(
                        item,
                        filterTypes,
                        columnScope,
                        density,
                        onSelectItem
                    ).invoke()
                }
            }
        }
    }
}
