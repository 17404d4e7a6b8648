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
 * Each val holds a single lambda created once, when HistoryScreenKt is first initialized, so every
 * read returns the same instance instead of a new one per composition.
 */
object ComposableSingletons {

  /**
   * lambda$-23672731: Composable lambda attached to [Icon(KeyboardArrowRight, contentDescription = null)]
   * lambda$-438999548: Composable lambda attached to [Icon(KeyboardArrowRight, contentDescription = null)]
   * lambda$-1126507610: Composable lambda attached to [Icon(ArrowBack, contentDescription = null)]
   * lambda$-387802118: Composable lambda attached to [Text(stringResource(Filter))]
   * lambda$1035402184: Composable lambda attached to [Text(stringResource(Done))]
   * lambda$-1140668832: Composable lambda attached to [Text("OK")]
   * lambda$-851849442: Composable lambda attached to [Text(stringResource(Cancel))]
   * lambda$-484168617: Composable lambda attached to [Text("Select date range")]
   * lambda$1540718280: Composable lambda attached to [Icon(ArrowDropDown, contentDescription =
   *      "Drop-Down Arrow")]
   * lambda$1710333719: Composable lambda attached to [Icon(ArrowDropDown, contentDescription =
   *      "Drop-Down Arrow")]
   * lambda$-1257801543: Composable lambda attached to [Icon(Delete, contentDescription = "Delete Icon")]
   */
  public object HistoryScreen {

    /**
     * A null contentDescription makes accessibility services skip this icon, so the surrounding
     * element has to supply the label. The next val has identical content but is a separate
     * instance.
     */
    internal val `lambda$-23672731`:
        @Composable () -> Unit =
        {
              Icon(imageVector= Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }


    internal val `lambda$-438999548`:
        @Composable () -> Unit =
        {
              Icon(imageVector= Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }


    /**
     * No contentDescription here either, so the back action needs its label from the enclosing
     * element.
     */
    internal val `lambda$-1126507610`:
        @Composable () -> Unit =
        {
              Icon(imageVector= Icons.Filled.ArrowBack, contentDescription = null)
            }


    /**
     * The RowScope receiver means these can only be passed where RowScope content is expected,
     * such as a Button's content slot.
     */
    internal val `lambda$-387802118`:
        @Composable RowScope.() -> Unit =
        {
              Text(text = stringResource(R.string.Filter),)
        }


    /**
     * h6 makes this label larger than the other RowScope labels here, which use the inherited text
     * style.
     */
    internal val `lambda$1035402184`:
        @Composable RowScope.() -> Unit =
        {
              Text(text = stringResource(R.string.Done), style = MaterialTheme.typography.h6)
            }


    internal val `lambda$-1140668832`:
        @Composable RowScope.() -> Unit =
        {
              Text(text = "OK",)
        }
    internal val `lambda$-851849442`:
        @Composable RowScope.() -> Unit =
    {
        Text(text = stringResource(R.string.Cancel),)
    }


    internal val `lambda$-484168617`:
        @Composable () -> Unit =
        {
              Text(text = "Select date range")
            }


    /**
     * Same content as the next val, yet a distinct object, so changing one leaves the other as is.
     */
    internal val `lambda$1540718280`:
        @Composable () -> Unit =
        {
              Icon(imageVector = Icons.Default.ArrowDropDown,
           contentDescription = "Drop-Down Arrow")
            }


    internal val `lambda$1710333719`:
        @Composable () -> Unit =
        {
              Icon(imageVector = Icons.Default.ArrowDropDown,
           contentDescription = "Drop-Down Arrow")
            }


    /**
     * The onPrimary tint replaces the inherited content colour, so the icon stays readable on a
     * primary-coloured background.
     */
    internal val `lambda$-1257801543`:
        @Composable () -> Unit =
        {
              Icon(imageVector = Icons.Filled.Delete,
           contentDescription = "Delete Icon",
          tint = MaterialTheme.colors.onPrimary) }
  }
}
