/*
 * Holds shared composable lambdas for icons and button labels. Each one is created once, when the
 * object initializes, and is then reused wherever it is passed as slot content. The icon lambdas
 * take no receiver. The label lambdas have RowScope as their receiver, so they fit row-content
 * slots such as a Material Button's content parameter. The object holds no state and needs no call
 * order, and the label strings are read from resources during composition.
 */
package com.wellalix.gyms.myplan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.wellalix.gyms.R

@Suppress("ObjectPropertyName", "PrivatePropertyName", "PropertyName", "MagicNumber")
internal object ComposableSingletons {
    /**
     * A null content description marks the icon as decorative, so accessibility services skip it.
     */
    val zapIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_zap_24), null)
    }

    /**
     * Unlike most icons here, Close and Add pass a description that screen readers announce, and
     * Close uses a fixed light gray tint that ignores the theme.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, "Close", tint = Color.LightGray)
    }

    val dateRangeIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.DateRange, null)
    }

    val addIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, "Add", Modifier)
    }

    /**
     * Renders nothing, for slots that require a lambda but should show no content.
     */
    val emptyContent: @Composable () -> Unit = {}

    val backIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, null)
    }

    val addExercisesButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.Add_exercises),
            style = MaterialTheme.typography.h6,
            modifier = Modifier,
        )
    }

    val startWorkoutButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.Start_workout),
            style = MaterialTheme.typography.h6,
            modifier = Modifier,
        )
    }

    val moreVertIcon: @Composable () -> Unit = {
        Icon(Icons.Default.MoreVert, null)
    }

    // Delete icon tinted to contrast with the current theme
    val deleteIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Delete,
            null,
            tint = if (MaterialTheme.colors.isLight) {
                // Light themes take onPrimary and dark themes take primary.
                MaterialTheme.colors.onPrimary
            } else {
                MaterialTheme.colors.primary
            },
        )
    }

    /**
     * These level labels and the got-it label use button typography with 8 dp of vertical padding,
     * unlike the h6 labels above.
     */
    val stayAtThisLevelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string._Stay_at_this_level),
            style = MaterialTheme.typography.button,
            modifier = Modifier.padding(vertical = 8.dp),
        )
    }

    val nextLevelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string._Take_it_to_the_next_level),
            style = MaterialTheme.typography.button,
            modifier = Modifier.padding(vertical = 8.dp),
        )
    }

    /**
     * The emoji sits outside the string resource, so every locale shows it before the translated
     * text.
     */
    val gotItButtonText: @Composable RowScope.() -> Unit = {
        Text(
            "🔥  " + stringResource(R.string.Got_it),
            style = MaterialTheme.typography.button,
            modifier = Modifier.padding(vertical = 8.dp),
        )
    }

    /**
     * This is the same glyph as addIcon but without a description, so screen readers skip it.
     */
    val decorativeAddIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, null)
    }
}
