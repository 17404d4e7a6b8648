/*
 * Holds ready-made composable slot lambdas for the workouts screens' button labels and icons. Each
 * is a val on an object, so every caller gets the same lambda instance on each recomposition
 * instead of building a new one inline. Lambdas with a RowScope receiver fit the content slot of
 * Material buttons, and the plain ones fit icon or text slots. Labels read through stringResource
 * resolve against the current configuration each time they compose.
 */
package com.wellalix.gyms.workouts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.wellalix.gyms.R

/** Shared, capture-free composable lambdas used by the workouts screens. */
object WorkoutsSingletons {

    /**
     * Null contentDescription makes screen readers skip the icon, so any label must come from the
     * surrounding element.
     */
    internal val backIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.ArrowBack,
                null,
            )
        }

    /**
     * The body never uses the RowScope receiver; the receiver only lets this lambda be passed
     * where a button's row content is expected.
     */
    internal val doneButtonText: @Composable RowScope.() -> Unit =
        {
            Text(stringResource(R.string.Done))
        }

    internal val yesButtonText: @Composable RowScope.() -> Unit =
        {
            Text(stringResource(R.string.Yes))
        }

    internal val noButtonText: @Composable RowScope.() -> Unit =
        {
            Text(stringResource(R.string.No))
        }

    /**
     * This lambda has no RowScope receiver, so it fits a plain composable slot such as a dialog's
     * text rather than a button's content.
     */
    internal val finishWorkoutText: @Composable () -> Unit =
        {
            Text(stringResource(R.string.Are_you_sure_you_want_to_finish_the_workout))
        }

    /**
     * The 16.dp horizontal padding on each side makes the button wider than the text alone would.
     */
    internal val continueButtonText: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.Continue),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.h6,
            )
        }

    /**
     * Unlike most labels here, this text and cancelTextButtonText are literals, so they do not go
     * through stringResource.
     */
    internal val okTextButtonText: @Composable RowScope.() -> Unit =
        {
            Text("OK")
        }

    internal val cancelTextButtonText: @Composable RowScope.() -> Unit =
        {
            Text("Cancel")
        }

    /**
     * Screen readers read the "Add" description; addWorkoutIcon draws the same glyph with the same
     * description.
     */
    internal val addIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.Add, "Add",
            )
        }

    /**
     * The null description, as with backIcon, leaves the label to the enclosing button.
     */
    internal val moreVertIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.MoreVert, null,
            )
        }

    internal val addExercisesButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.Add_exercises),
                style = MaterialTheme.typography.h6,
            )
        }

    internal val startWorkoutButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.Start_workout),
                style = MaterialTheme.typography.h6,
            )
        }

    /**
     * This has the same text and style as addExercisesButton, and startWorkoutTextButton likewise
     * matches startWorkoutButton.
     */
    internal val addExercisesTextButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.Add_exercises),
                style = MaterialTheme.typography.h6,
            )
        }

    internal val startWorkoutTextButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.Start_workout),
                style = MaterialTheme.typography.h6,
            )
        }

    internal val addWorkoutIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.Add, "Add",
            )
        }

    /**
     * This draws nothing and fills a RowScope content slot that must be given but should stay
     * empty.
     */
    internal val emptyRowScopeContent: @Composable RowScope.() -> Unit =
        {
        }

    internal val addSupersetButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.Add_superset),
                style = MaterialTheme.typography.h6,
            )
        }

    /**
     * Like backIcon, this icon has a null description and is skipped by screen readers.
     */
    internal val editIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.Edit,
                null,
            )
        }

    /**
     * This shows the same text as doneButtonText.
     */
    internal val doneTextButton: @Composable RowScope.() -> Unit =
        {
            Text(stringResource(R.string.Done))
        }

    /**
     * The primary tint overrides the default content colour. editModeDeleteIcon is identical.
     */
    internal val deleteIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.Delete,
                "Delete",
                tint = MaterialTheme.colors.primary,
            )
        }

    internal val editModeDeleteIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.Delete,
                "Delete",
                tint = MaterialTheme.colors.primary,
            )
        }

    /**
     * menuIcon and reorderIcon share the Menu glyph, and only reorderIcon gives screen readers a
     * description.
     */
    internal val menuIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.Menu,
                null,
            )
        }

    internal val reorderIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.Menu,
                "Reorder",
            )
        }

    internal val arrowIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.KeyboardArrowRight,
                "Arrow",
            )
        }

    /**
     * The tint is the theme's background colour at alpha 0.5f, so the glyph is half-transparent
     * and stands out only on surfaces not coloured like the background.
     */
    internal val infoIcon: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.Info,
                "Info",
                tint = MaterialTheme.colors.background.copy(alpha = 0.5f),
            )
        }
}
