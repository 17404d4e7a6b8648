/*
 * Renders one chip in a lazy row of filters that is tied to a pager. The chip is selected while
 * its index equals the pager's current page. Tapping it launches a coroutine that clears edit mode
 * and then animates the pager to that page. The label is read from the filter state list at the
 * same index.
 */
package com.wellalix.gyms.myplan

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.wellalix.gyms.data.WorkoutType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * index must be valid both as a pager page and as a position in workoutListFilterState.value, or
 * the label lookup throws.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LazyItemScope.ExtraWorkoutFilterChip(
    items: List<WorkoutType>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    editModeState: MutableState<Boolean>,
    workoutListFilterState: State<List<WorkoutType>>,
    index: Int
) { FilterChip(selected =
            index == pagerState.currentPage,
            colors =
                ChipDefaults.filterChipColors(
                    selectedBackgroundColor = MaterialTheme.colors.primary,
                    selectedContentColor = MaterialTheme.colors.onPrimary),
            onClick = remember(coroutineScope, pagerState, index) {
                {
                    // The click lambda is remembered keyed on scope, pager and index, so it is
                    // rebuilt only when one of those changes.
                    coroutineScope.launch {
                        // Edit mode is cleared before the scroll starts, because
                        // animateScrollToPage suspends until the animation finishes.
                        editModeState.value = false
                        pagerState.animateScrollToPage(index)
                    }
                } },
            modifier = Modifier
                .padding(end = 4.dp),
            content = {
                Text(text = stringResource(workoutListFilterState.value[index].text))
            })
}
