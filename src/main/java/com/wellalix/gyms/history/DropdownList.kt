/*
 * Provides two composables: a button that opens a dropdown list of strings, and a switch that
 * picks a month or year body measurement chart. DropdownList keeps its open flag and the button's
 * measured size in remembered state, and uses that size as the menu width so the menu lines up
 * with the button. A selection is reported as an index, and the caller passes back the new
 * selectedValue. BodyMeasurementChart groups the raw values by filter first, then hands them to
 * one of two chart composables.
 */
package com.wellalix.gyms.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.wellalix.gyms.data.BodyMeasurementValue
import com.wellalix.gyms.viewmodels.ProgressViewModel.QuickFilter

/**
 * Create a button with a dropdown menu.
 * Selected value is centered in the button.
 * You can control whether the dropdown menu is enabled or not.
 *
 * @param values List of values for selection.
 * @param selectedValue The selected value.
 * @param onValueSelect A call-back to handle selecting a new value.
 * @param modifier A modifier maybe used to set desired width, height, padding.
 * @param enabled A flag whether the dropdown is enabled or not.
 */
@Composable
fun DropdownList(
    values: List<String>,
    selectedValue: String,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(8.dp),
    onValueSelect: (Int) -> Unit,
    enabled: Boolean = true,
) {
    // True while the menu is shown. The button toggles it, and picking an item or dismissing the
    // menu resets it to false.
    val expanded = remember { mutableStateOf(false) }

    // Device pixels are used for computing popup size
    var anchorSize by remember { mutableStateOf(Size.Zero) }

    val openMenuModifier = modifier
        .onGloballyPositioned {
            // Stores the button's laid-out size in pixels. It starts as Size.Zero, so the menu
            // width is 0 dp until the first layout pass, when the menu is still closed.
            anchorSize = it.size.toSize()
        }

    val colors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary
    )
    // Button's own enabled flag is left at its default, so a disabled list still looks active. The
    // enabled check inside onClick only stops it from opening.
    Button(
        onClick = { if (enabled) expanded.value = !expanded.value },
        modifier = openMenuModifier,
        shape = shape,
        colors = colors,
    ) {
        Text(
            text = selectedValue,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1.merge(),
        )

        // Button content is laid out in a row, so the weighted spacer pushes the arrow icon to the
        // far end.
        Spacer(Modifier.weight(1f))
        Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)

        DropdownMenu(
            expanded = expanded.value,
            modifier = Modifier.width(with(LocalDensity.current) { anchorSize.width.toDp() }),
            onDismissRequest = { expanded.value = false }
        ) {
            // The index from withIndex follows the order of values, and it is the only thing sent
            // to onValueSelect. For example, choosing the third entry calls onValueSelect(2).
            for ((index, item) in values.withIndex()) {
                // Selection is matched by string equality, so duplicate entries equal to
                // selectedValue are all highlighted and show a check mark.
                val textColor = if (item == selectedValue)
                    MaterialTheme.colors.onPrimary
                else
                    MaterialTheme.colors.onBackground
                val backgroundColor = if (item == selectedValue)
                    MaterialTheme.colors.primary
                else
                    MaterialTheme.colors.background
                // Passing enabled here still blocks item clicks if the list becomes disabled while
                // the menu is open.
                DropdownMenuItem(
                    onClick = {
                        onValueSelect(index)
                        expanded.value = false
                    },
                    modifier = Modifier.background(backgroundColor),
                    enabled = enabled,
                ) {
                    Text(
                        text = item,
                        modifier = Modifier.background(backgroundColor),
                        color = textColor
                    )

                    // Only the highlighted item gets the check icon. The spacer pushes the icon to
                    // the end of the row.
                    if (item == selectedValue) {
                        Spacer(Modifier.weight(1f))
                        Icon(
                            Icons.Filled.Check,
                            contentDescription = null,
                            tint = MaterialTheme.colors.onPrimary,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the month chart or the year chart depending on the given filter.
 */
@Composable
fun BodyMeasurementChart(
    chartData: List<BodyMeasurementValue>,
    compareData: List<BodyMeasurementValue> = listOf(),
    filter: QuickFilter
) {
    // Grouping runs once, before the branch, so both chart variants get data grouped for the same
    // filter.
    val groupedChartData = getGroupedChartData(filter, chartData)

    when (filter) {
        // Only Month picks the month chart. Every other filter value goes to the year chart, which
        // also receives the filter.
        QuickFilter.Month ->
            BodyMeasurementChartMonth(
                groupedChartData,
                compareData,
            )
        else ->
            BodyMeasurementChartYear(
                groupedChartData,
                compareData,
                filter
            )
    }
}
