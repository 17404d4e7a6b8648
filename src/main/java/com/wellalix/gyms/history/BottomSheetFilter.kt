/*
 * Renders the body of a bottom sheet for picking the history period: a card with two date fields,
 * one clickable row per quick filter, and an apply button. It keeps no state of its own. The
 * caller passes in the current begin and end dates and receives every new range through
 * onPeriodRangeChange, so the displayed dates change only when the caller recomposes with new
 * values. The button reports completion through a separate callback.
 */
package com.wellalix.gyms.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.R
import com.wellalix.gyms.ui.theme.Purple100
import com.wellalix.gyms.viewmodels.HistoryViewModel
import java.time.LocalDateTime

@Composable
fun BottomSheetFilter(
    beginPeriod: LocalDateTime,
    endPeriod: LocalDateTime,
    onPeriodRangeChange: (LocalDateTime, LocalDateTime) -> Unit,
    onEditComplete: () -> Unit,
    quickFilters: List<HistoryViewModel.QuickFilter>
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ){
        androidx.compose.material.Card(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(CornerSize(16.dp)),
            backgroundColor = Purple100,
            elevation = 2.dp,
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .height(100.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(R.string.Choose_period),
                    style = MaterialTheme.typography.h6
                )

                // Each date field sits on one centered row with a dash between them, and the
                // card's content column is fixed at 100 dp tall.
                Row(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both fields get the same begin/end pair and callback. The only difference is
                    // the first argument: beginPeriod here and endPeriod in the second field.
                    SelectedDateField(
                        beginPeriod,
                        beginPeriod,
                        endPeriod,
                        onPeriodRangeChange = onPeriodRangeChange
                    )
                    Spacer(Modifier.width(10.dp))
                    Text("-")
                    Spacer(Modifier.width(10.dp))
                    SelectedDateField(
                        endPeriod,
                        beginPeriod,
                        endPeriod,
                        onPeriodRangeChange = onPeriodRangeChange
                    )
                }
            }
        }

        Text(stringResource(R.string.Quick_filters), style = MaterialTheme.typography.h6)

        // One clickable row is shown per filter, in list order. An empty list leaves only the
        // heading above.
        for (filter in quickFilters) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .clickable {
                        // The range ends at the moment of the tap and reaches back daysCount days,
                        // keeping the time of day. For example, daysCount 7 tapped Friday at 18:30
                        // gives the previous Friday at 18:30 through now.
                        val end = LocalDateTime.now()
                        val begin = end.minusDays(filter.daysCount.toLong())

                        // A tap sends the range upward right away. It does not wait for the apply
                        // button.
                        onPeriodRangeChange(begin, end)
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // With hasDynamicText, the shared placeholder string is formatted with daysCount.
                // Otherwise filter.name is used as the string resource id, and daysCount is still
                // passed as a format argument.
                Text(
                    stringResource(
                        if (filter.hasDynamicText) R.string.placeholder_integer_days else filter.name,
                        filter.daysCount
                    )
                )
                // workoutCount chooses the plural form and also fills the number into the text, so
                // a count of 1 and a count of 5 can read differently.
                Text(
                    pluralStringResource(
                        R.plurals.dates,
                        filter.workoutCount,
                        filter.workoutCount
                    ),
                    color = MaterialTheme.colors.primary
                )
            }
        }

        // Pressing only calls onEditComplete. Any range chosen earlier has already been sent
        // through onPeriodRangeChange.
        Button(
            onClick = onEditComplete,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .height(50.dp)
                .fillMaxWidth(0.75f),
            shape = RoundedCornerShape(15),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.primary,
                contentColor = MaterialTheme.colors.background
            ),
            content = { Text(text = stringResource(R.string.Apply_filter)) }
        )
    }
}
