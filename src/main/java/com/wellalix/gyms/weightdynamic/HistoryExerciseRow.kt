/*
 * A clickable, fixed-height history entry that shows an optional image beside a two-line text
 * column: the period range on top and the exercise name below. Tapping anywhere on the row returns
 * the same exercise to the caller's onClick.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.data.Exercise
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// Draws one exercise row: an optional icon, the period dates and the exercise name.
@Composable
fun HistoryExerciseRow(
    exercise: Exercise,
    modifier: Modifier = Modifier,
    bitmap: ImageBitmap? = null,
    beginPeriod: LocalDate,
    endPeriod: LocalDate,
    onClick: (Exercise) -> Unit = {},
    ) {
    // The icon is 8dp shorter than the row, so with 90dp it is 82dp square and leaves 4dp above
    // and below when centred.
    val heightRow = 90.dp
    val iconSize = heightRow - 8.dp
    // The click handler sits on the whole row, not just the text, and passes back the exercise
    // this row was built with.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(heightRow)
            .background(MaterialTheme.colors.background)
            .clickable { onClick(exercise) },
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // With no bitmap there is no placeholder, so the text column starts at the row's left
        // edge.
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = "Exercise icon",
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .size(iconSize)
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.FillHeight,
            )
        }

        // Inside the Row, the 0.85 fraction is taken from the width left after the icon, which
        // leaves a strip free on the right.
        Column(
            Modifier
                .align(Alignment.CenterVertically)
                .fillMaxHeight()
                .fillMaxWidth(0.85f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The year is shown only when the period crosses a year boundary, and then on both
            // ends as two digits. The month name comes from the default locale, because ofPattern
            // is given no locale.
            var dateFormatPattern = "dd MMMM"
            if (beginPeriod.year != endPeriod.year) {
                dateFormatPattern = "dd MMMM yy"
            }
            Text(
                color = MaterialTheme.colors.primary,
                text = beginPeriod.format(DateTimeFormatter.ofPattern(dateFormatPattern)) + " - " +
                        endPeriod.format(DateTimeFormatter.ofPattern(dateFormatPattern))
            )
            // Long names are cut off hard after two lines, with no ellipsis.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = exercise.name,
                overflow = TextOverflow.Clip,
                maxLines = 2,
                style = MaterialTheme.typography.subtitle1,
            )
        }
    }
}
