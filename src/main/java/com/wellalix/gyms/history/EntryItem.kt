/*
 * Lays out one history row as a fixed-height outer column holding a padded inner column, which
 * holds a card. The card's body comes from EntryItemContent, which receives the item, the chosen
 * text colour, the parameter list, the edit flag, the index and all five callbacks. This function
 * holds no state and only forwards them.
 */
package com.wellalix.gyms.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.viewmodels.HistoryViewModel

// Draws one history entry as a card; entries without parameters are shown greyed out.
@Composable
internal fun EntryItem(
  item: HistoryViewModel.Item,
  parameters: List<Pair<ExerciseParameter, Int>>,
  index: Int,
  onIntEdit: (Int, Int) -> Unit,
  onFloatEdit: (Int, Float) -> Unit,
  onSecondIntEdit: (Int, Int) -> Unit,
  onSecondFloatEdit: (Int, Float) -> Unit,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  editable: Boolean = false,
) {
  // The colour depends only on item.hasParameters(), and EntryItemContent receives it to use for
  // the entry's text.
  val textColor = if (item.hasParameters()) MaterialTheme.colors.onBackground else Color.LightGray
  // The 84dp height keeps every row the same height, whatever the content needs.
  Column(
    modifier
      .fillMaxWidth()
      .height(84.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Padding insets the card 10dp on each side and leaves a 5dp gap below it.
    Column(
      modifier
        .padding(start = 10.dp, end = 10.dp, bottom = 5.dp),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // RoundedCornerShape(20) takes a percentage, so each corner's radius is 20% of the card's
      // shorter side.
      Card(
        Modifier.fillMaxWidth(),
        RoundedCornerShape(20),
        elevation = 2.dp
      ) {
        // Arguments are passed by position, so this order must follow EntryItemContent's
        // parameter list, not this function's.
        EntryItemContent(
          item, textColor, parameters,
          editable,
          onIntEdit,
          index,
          onFloatEdit,
          onSecondIntEdit,
          onSecondFloatEdit,
          onClick,
        )

      }
    }
  }
}
