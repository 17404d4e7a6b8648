/*
 * Builds the exercise-choice screen and a small helper that forwards a quick filter's begin and
 * end period to a callback. The screen is a Scaffold whose top bar holds a back icon, a centered
 * title and an "Enough" button, and whose body holds the filter bar above a scrolling list of
 * items. The enabled filter ids are worked out on every recomposition and passed, with the shared
 * muscle-group data and screen density, into each list row through ExerciseItemContent. The list's
 * content lambda is remembered and is rebuilt only when the items, enabled ids, density or
 * selection callback change.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.exercises.ExerciseFilterBar
import com.wellalix.gyms.filters.FitnessFilters
import com.wellalix.gyms.viewmodels.WeightDynamicViewModel.Item
import com.wellalix.gyms.viewmodels.WeightDynamicViewModel.QuickFilter
import java.time.LocalDateTime

/**
 * Применяет быстрый фильтр: передаёт начало и конец его периода в onSelect.
 */
internal fun filterClickHandler(onSelect: (LocalDateTime, LocalDateTime) -> Unit, filter: QuickFilter) {
    // The period goes straight through in begin-then-end order, matching the order of onSelect's
    // parameters, with no checks or changes.
    onSelect(filter.beginPeriod, filter.endPeriod)
}

// Экран выбора упражнений с панелью фильтров и списком элементов.
// Обе кнопки в заголовке вызывают onChoiceComplete.
@Composable
fun ExerciseChoiceScreen(
    items: List<Item>,
    onSelectItem: (Item) -> Unit,
    onChoiceComplete: () -> Unit,
) {
    // Scaffold lays out the top bar and passes the space it takes to the body as topPadding, so
    // the body starts below the bar.
    Scaffold(topBar = {
        val height = 56.dp
        Surface(
            modifier = Modifier
                .height(height)
                .fillMaxWidth(), color = MaterialTheme.colors.primary
        ) {
            // Vertical centering keeps the icon, title and button lined up inside the 56dp bar.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Кнопка «назад» завершает выбор.
                IconButton(modifier = Modifier.size(height), onClick = onChoiceComplete) {
                    Icon(imageVector = Icons.Outlined.ArrowBack, contentDescription = "")
                }
                // The spacer is as wide as the icon button, so the left side is 56 + 56 = 112dp,
                // the same as the button's fixed 112dp on the right; this keeps the title centered
                // in the bar.
                Spacer(modifier = Modifier.size(height))
                // weight(1f) gives the title all the width left after the fixed-size children.
                Text(
                    text = stringResource(R.string.Choose_exercise),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h5,
                    color = MaterialTheme.colors.onBackground,
                )
                // Кнопка завершения выбора.
                Button(
                    onClick = onChoiceComplete,
                    modifier = Modifier.width(112.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.background,
                        contentColor = MaterialTheme.colors.primary
                    ),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp
                    )
                ) { Text(text = stringResource(id = R.string.Enough)) }
            }
        }
    }) { topPadding ->
        Column(
            modifier = Modifier
                .padding(topPadding)
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
                .wrapContentSize(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Фильтры из FitnessFilters; идентификаторы включённых передаются в элементы списка.
            val allFilters = remember { FitnessFilters.filters }
            // The filter bar gets the same remembered list that enabledIds is read from, so
            // toggles made in the bar show up in the ids below.
            ExerciseFilterBar(filters = allFilters)
            // A new list is built on every recomposition, but remember compares keys with List
            // equality. The row lambda is therefore rebuilt only when the ids or their order
            // change.
            val enabledIds = allFilters.filter { it.enabled.value }.map { it.id }
            // Density is read once here and handed to every row; a density change is also a
            // remember key, so it rebuilds the rows.
            val density = LocalDensity.current
            // weight(1f) lets the list take the column's remaining height under the filter bar, so
            // only the list scrolls.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(top = 8.dp),
                content = remember<LazyListScope.() -> Unit>(items, enabledIds, density, onSelectItem) {
                    {
                        // Muscle groups are read once each time the content lambda runs, not once
                        // per row.
                        val muscleGroups = AppData.muscleGroups
                        // Rows are counted by index with no key, so each row is identified by its
                        // position. Each index builds an ExerciseItemContent from the full list
                        // and calls it with the item scope and that index.
                        items(items.size) { index ->
                            ExerciseItemContent(
                                items,
                                muscleGroups,
                                enabledIds,
                                this@Column,
                                density,
                                onSelectItem
                            ).invoke(this, index)
                        }
                    }
                }
            )
        }
    }
}
