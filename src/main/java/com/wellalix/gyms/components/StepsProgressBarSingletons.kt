/*
 * Holds a composable preview lambda for the vertical steps progress bar, drawn in a 200 dp box
 * with the padding it receives applied inside.
 */
package com.wellalix.gyms.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object StepsProgressBarSingletons {
    internal val verticalStepsPreviewContent: @Composable (PaddingValues) -> Unit = { innerPadding ->
        val value = remember { mutableStateOf(3) }
        VerticalStepsProgressBar(
            modifier = Modifier
                .size(200.dp)
                .padding(innerPadding),
            lastIndex = 5,
            currentStep = value.value,
        )
    }
}
