/*
 * Supplies ready-made composable lambdas for one screen's icons and "Done" labels, each stored
 * once in a field so callers can pass the same instance as a content slot. The two label lambdas
 * take RowScope as receiver, fitting button content; one adds the theme's h6 style.
 */
package com.wellalix.gyms.weightdynamic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.wellalix.gyms.R

object ComposableSingletons {
    object WeightDynamicScreen {
        /**
         * A null content description marks the icon as decorative for accessibility services.
         */
        internal val arrowBackIcon: @Composable () -> Unit = {
            Icon(Icons.Filled.ArrowBack, null)
        }

        /**
         * The AutoMirrored icon flips in right-to-left layouts; the one above does not.
         */
        internal val autoMirroredArrowBackIcon: @Composable () -> Unit = {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
        }

        internal val doneButtonText: @Composable RowScope.() -> Unit = {
            Text(stringResource(com.wellalix.gyms.R.string.Done))
        }

        internal val editIcon: @Composable () -> Unit = {
            Icon(Icons.Filled.Edit, null)
        }

        internal val doneButtonTextWithStyle: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.Done), style = MaterialTheme.typography.h6)
        }

        internal val dateRangeIcon: @Composable () -> Unit = {
            Icon(Icons.Filled.DateRange, null)
        }

        /**
         * Only this icon carries a content description, so accessibility services announce it.
         */
        internal val dropDownArrowIcon: @Composable () -> Unit =
            { Icon(Icons.Default.KeyboardArrowRight, "Drop-Down Arrow") }
    }
}
