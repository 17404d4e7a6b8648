/*
 * Lays out a title above a two-column lazy grid with one card per given group. Each card shows the
 * group's drawable picture cropped to a 3:2 frame and its name from a string resource. A tap on a
 * card passes that group to onGroupSelected. The screen keeps no state, so both the list and what
 * a selection leads to belong to the caller.
 */
package com.wellalix.gyms.exercises

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.R
import com.wellalix.gyms.data.ExerciseGroup

// The Exercises tab: one card per muscle group with its picture; a tap opens the group's list.
@Composable
fun ExercisesGroupScreen(
    groups: List<ExerciseGroup>,
    onGroupSelected: (ExerciseGroup) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            text = stringResource(R.string.Exercises),
            style = MaterialTheme.typography.h5,
            modifier = Modifier.padding(16.dp)
        )
        // The grid always has two columns, whatever the screen width, and scrolls under the fixed
        // title. Group ids must be unique because lazy grids reject duplicate keys.
        LazyVerticalGrid(columns = GridCells.Fixed(2)) {
            items(groups, key = { it.id }) { group ->
                Card(
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable { onGroupSelected(group) }
                ) {
                    Column {
                        // aspectRatio(1.5f) sets height to width divided by 1.5, so a 180dp-wide
                        // card gives a 120dp-tall picture. Crop fills that frame and trims
                        // whatever overflows.
                        Image(
                            painter = painterResource(group.picture),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1.5f)
                        )
                        Text(
                            text = stringResource(group.name),
                            style = MaterialTheme.typography.subtitle1,
                            modifier = Modifier.padding(8.dp)
                        )
                    }
                }
            }
        }
    }
}
