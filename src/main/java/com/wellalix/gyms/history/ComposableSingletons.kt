package com.wellalix.gyms.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.wellalix.gyms.R

/**
 * Each val holds a single lambda created once, when this object is first initialized, so every
 * read returns the same instance instead of a new one per composition.
 */
object ComposableSingletons {

  /**
   * bodyMeasurementsArrowIcon: Composable lambda attached to [Icon(KeyboardArrowRight, contentDescription = null)]
   * weightDynamicArrowIcon: Composable lambda attached to [Icon(KeyboardArrowRight, contentDescription = null)]
   * arrowBackIcon: Composable lambda attached to [Icon(ArrowBack, contentDescription = null)]
   * filterButtonText: Composable lambda attached to [Text(stringResource(Filter))]
   * doneButtonText: Composable lambda attached to [Text(stringResource(Done))]
   * okButtonText: Composable lambda attached to [Text("OK")]
   * cancelButtonText: Composable lambda attached to [Text(stringResource(Cancel))]
   * selectDateRangeTitle: Composable lambda attached to [Text("Select date range")]
   * dropDownArrowIcon: Composable lambda attached to [Icon(ArrowDropDown, contentDescription =
   *      "Drop-Down Arrow")]
   * deleteIcon: Composable lambda attached to [Icon(Delete, contentDescription = "Delete Icon")]
   */
  public object HistoryScreen {

    /**
     * A null contentDescription makes accessibility services skip this icon, so the surrounding
     * element has to supply the label. The next val has identical content but is a separate
     * instance.
     */
    internal val bodyMeasurementsArrowIcon:
        @Composable () -> Unit =
        {
              Icon(imageVector= Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }


    internal val weightDynamicArrowIcon:
        @Composable () -> Unit =
        {
              Icon(imageVector= Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }


    /**
     * No contentDescription here either, so the back action needs its label from the enclosing
     * element.
     */
    internal val arrowBackIcon:
        @Composable () -> Unit =
        {
              Icon(imageVector= Icons.Filled.ArrowBack, contentDescription = null)
            }


    /**
     * The RowScope receiver means these can only be passed where RowScope content is expected,
     * such as a Button's content slot.
     */
    internal val filterButtonText:
        @Composable RowScope.() -> Unit =
        {
              Text(text = stringResource(R.string.Filter),)
        }


    /**
     * h6 makes this label larger than the other RowScope labels here, which use the inherited text
     * style.
     */
    internal val doneButtonText:
        @Composable RowScope.() -> Unit =
        {
              Text(text = stringResource(R.string.Done), style = MaterialTheme.typography.h6)
            }


    internal val okButtonText:
        @Composable RowScope.() -> Unit =
        {
              Text(text = "OK",)
        }
    internal val cancelButtonText:
        @Composable RowScope.() -> Unit =
    {
        Text(text = stringResource(R.string.Cancel),)
    }


    internal val selectDateRangeTitle:
        @Composable () -> Unit =
        {
              Text(text = "Select date range")
            }


    internal val dropDownArrowIcon:
        @Composable () -> Unit =
        {
              Icon(imageVector = Icons.Default.ArrowDropDown,
           contentDescription = "Drop-Down Arrow")
            }


    /**
     * The onPrimary tint replaces the inherited content colour, so the icon stays readable on a
     * primary-coloured background.
     */
    internal val deleteIcon:
        @Composable () -> Unit =
        {
              Icon(imageVector = Icons.Filled.Delete,
           contentDescription = "Delete Icon",
          tint = MaterialTheme.colors.onPrimary) }
  }
}
