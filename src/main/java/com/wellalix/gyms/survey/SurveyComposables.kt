/*
 * Holds reusable composable lambdas for the survey screens: an intro section with image and
 * headlines, button labels, text-field decoration boxes and icons. Each value is built once when
 * the object is first used and is passed as slot content, so a caller hands the same lambda
 * instance to a composable on every recomposition. The receiver types decide where each lambda
 * fits: LazyItemScope only inside a lazy list item, RowScope inside Row-based slots such as button
 * content.
 */
package com.wellalix.gyms.survey

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.wellalix.gyms.R

/*
 * Composable singleton lambdas for UI component parameters
 * */
internal object SurveyComposables {
    /**
     * Emits the image and two texts with no wrapping layout, so the lazy list item decides how
     * they are arranged.
     */
    val surveyIntroItem: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.start_survey),
            contentDescription = "Survey",
            modifier = Modifier
                .height(400.dp)
                .fillMaxWidth(), // Adjust the height as needed
            contentScale = ContentScale.Crop
        )
        Text(
            text = stringResource(R.string.Here_youll_find_Fitness_that_fits_your_life),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h4
        )
        Text(
            text = stringResource(R.string.We_adapt_to_help_you_reach_your_goals_and_stay_motivated_regardless_of_individual_fitness_level),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h6
        )
    }

    /**
     * Applies innerPadding before the scrolling list, so padding from a host such as a Scaffold
     * keeps the content clear of its bars. Its item repeats surveyIntroItem's content inline, so a
     * change to one must be copied to the other.
     */
    val surveyIntroScreen: @Composable (innerPadding: PaddingValues) -> Unit = { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            item {
                // Crop scales the image to fill the full-width, 400dp-high box and trims the
                // overflowing edges instead of leaving empty bands.
                Image(
                    painter = painterResource(id = R.drawable.start_survey),
                    contentDescription = "Survey",
                    modifier = Modifier
                        .height(400.dp)
                        .fillMaxWidth(), // Adjust the height as needed
                    contentScale = ContentScale.Crop
                )
                // The 8dp vertical padding spaces the headline away from the image above and the
                // subtitle below.
                Text(
                    text = stringResource(R.string.Here_youll_find_Fitness_that_fits_your_life),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.h4
                )
                // Has only horizontal padding, so the gap above it comes from the headline's 8dp
                // bottom padding.
                Text(
                    text = stringResource(R.string.We_adapt_to_help_you_reach_your_goals_and_stay_motivated_regardless_of_individual_fitness_level),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.h6
                )

            }

        }
    }
    /**
     * The label is resolved through stringResource during composition, so it follows the current
     * locale.
     */
    val startButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.Start)) }

    val doneButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.Done)) }

    /**
     * TopStart pins the text to the top-left, so in a field taller than one line the text starts
     * at the top instead of being centered.
     */
    val textFieldDecorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        Box(contentAlignment = Alignment.TopStart) {
            // innerTextField is called exactly once, which a text field's decoration box requires.
            innerTextField()
        }
    }

    /**
     * The content description "Edit" is a fixed literal and is not localized.
     */
    val editIcon: @Composable () -> Unit = { Icon(Icons.Filled.Edit, "Edit") }

    /**
     * The primary color replaces the default content tint, and the auto-mirrored arrow flips in
     * right-to-left layouts.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowLeft, "Back", tint = MaterialTheme.colors.primary
        )
    }

    val nextButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.Next)) }

}
