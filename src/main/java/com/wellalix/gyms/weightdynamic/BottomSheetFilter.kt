/*
 * Shows a period filter sheet: a card with begin and end date fields, a list of tappable quick
 * filters and a Done button. The composable keeps no state of its own. The current range arrives
 * as parameters, and every change leaves through onPeriodRangeChange, either from a date field or
 * from a quick filter row via filterClickHandler. The caller must feed the new range back in for
 * the fields to show it, and onEditComplete is only called when Done is pressed.
 */
package com.wellalix.gyms.weightdynamic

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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.R
import com.wellalix.gyms.history.SelectedDateField
import com.wellalix.gyms.ui.theme.Purple100
import com.wellalix.gyms.viewmodels.WeightDynamicViewModel
import java.time.LocalDateTime

// Bottom sheet filter with its period fields, quick filter rows and confirm button.
@Composable
fun BottomSheetFilter(
  beginPeriod: LocalDateTime, endPeriod: LocalDateTime,
  onPeriodRangeChange: (LocalDateTime, LocalDateTime) -> Unit,
  onEditComplete: () -> Unit,
  quickFilters : List<WeightDynamicViewModel.QuickFilter>
) {
  // SpaceEvenly spreads the card, the heading, each filter row and the button with equal gaps over
  // the full height the sheet gives.
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.SpaceEvenly,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Card(
      modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 8.dp)
        .fillMaxWidth(),
      shape = RoundedCornerShape(CornerSize(16.dp)),
      backgroundColor = Purple100,
      elevation = 2.dp,
    ) {
      // The fixed 100dp height keeps the card the same size however tall the title and date row
      // measure.
      Column(
        modifier = Modifier
          .padding(16.dp)
          .height(100.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        Text(
          text = stringResource(id = R.string.Choose_period),
          style = MaterialTheme.typography.h6,
        )
        Row(
          modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // Both date fields get the whole range and the same callback, so either can report a new
          // begin/end pair; period sets which end the field shows.
          SelectedDateField(
            period = beginPeriod,
            beginPeriod = beginPeriod, endPeriod = endPeriod,
            onPeriodRangeChange = onPeriodRangeChange
          )
          Spacer(Modifier.width(10.dp))
          // This dash only separates the two fields visually and carries no value.
          Text(text = "-")
          Spacer(Modifier.width(10.dp))
          SelectedDateField(
            period = endPeriod,
            beginPeriod = beginPeriod, endPeriod = endPeriod,
            onPeriodRangeChange = onPeriodRangeChange
          )
        }
      }
    }
    Text(
      text = stringResource(id = R.string.Quick_filters),
      style = MaterialTheme.typography.h6
    )
    // One row is emitted per filter in list order; an empty list leaves the Quick filters heading
    // with nothing beneath it.
    for (filter in quickFilters) {
      // The whole row is the tap target, and it passes the range callback and the tapped filter to
      // filterClickHandler.
      Row(
        modifier = Modifier
          .padding(horizontal = 20.dp)
          .fillMaxWidth()
          .clickable(onClick = {
            filterClickHandler(onPeriodRangeChange, filter)

          }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
      ) {
        // A dynamic filter uses the shared days template with daysCount filled in. Otherwise
        // filter.name is used directly as the string resource id, and daysCount is still passed as
        // a format argument.
        Text(
          text =
          stringResource(
            id = if (filter.hasDynamicText) {
              R.string.placeholder_integer_days
            } else {
              filter.name
            }, filter.daysCount
          ),
        )
        // exerciseCount both picks the plural form and is formatted into it, so a count of 1 and a
        // count of 5 can read differently.
        Text(
          text =
          pluralStringResource(
            R.plurals.dates, filter.exerciseCount, filter.exerciseCount
          ),
          color = MaterialTheme.colors.primary
        )
      }
    }
    // The button takes 75% of the width and only reports completion; it does not apply the range
    // itself.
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
    ) {
      Text(text = stringResource(id = R.string.Done))
    }
  }
}
