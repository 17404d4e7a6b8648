/*
 * Draws step-progress indicators for a sequence of steps numbered 0 through lastIndex, in either a
 * horizontal row or a vertical column. Each bar loops over the step indices and compares each one
 * with currentStep. A step below currentStep counts as completed, and the step equal to it counts
 * as current. That state goes to a per-step composable, which draws a connecting line and a marker
 * for that step. No state is kept between recompositions except the animated check-mark size in
 * the vertical variant.
 */
package com.wellalix.gyms.components

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Draws lastIndex + 1 steps, each 20dp wide. With lastIndex = 5 the row holds six steps and is
 * 120dp wide. If currentStep is negative, no step is completed or current; if it is above
 * lastIndex, every step is completed.
 */
@Composable
fun HorizontalStepsProgressBar(
    modifier: Modifier = Modifier,
    lastIndex: Int,
    currentStep: Int,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The range is inclusive, so lastIndex = 0 still draws one step, while a negative
        // lastIndex draws nothing.
        for (step in 0..lastIndex) {
            HorizontalStep(
                modifier = Modifier.width(20.dp),
                isCurrent = step == currentStep,
                isCompleted = step < currentStep,
            )
        }
    }
}

/**
 * Draws a line that fills whatever width remains, then a 10dp circle at its end. The circle's
 * outline and line share one colour, and the circle's fill is green only when the step is
 * completed.
 */
@Composable
fun HorizontalStep(
    modifier: Modifier = Modifier,
    isCurrent: Boolean = false,
    isCompleted: Boolean = false,
    isFirst: Boolean = false,
    isLast: Boolean = false,
) {
    // The current step gets a green outline with a transparent centre, so only completed steps
    // look filled.
    val color = if (isCurrent || isCompleted) Color.Green else MaterialTheme.colors.primary
    val backgroundColor = if (isCompleted) Color.Green else Color.Transparent

    Row(modifier = modifier) {
        // The weight of 1f lets the line take the width left after the 10dp circle. In a 20dp step
        // that leaves a 10dp line.
        HorizontalDivider(
            modifier = Modifier
                .align(CenterVertically)
                .weight(weight = 1f),
            color = color,
        )
        // The border draws the outline, and drawCircle fills the canvas area with backgroundColor.
        Canvas(
            modifier = Modifier
                .size(10.dp)
                .align(CenterVertically)
                .border(1.dp, color, CircleShape),
        ) { drawCircle(color = backgroundColor) }
    }
}

/**
 * Stacks steps downward. Step 0 is 40dp tall and the others are 60dp, so lastIndex = 3 gives 40 +
 * 3 × 60 = 220dp in total.
 */
@Composable
fun VerticalStepsProgressBar(
    modifier: Modifier = Modifier,
    lastIndex: Int,
    currentStep: Int,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val defaultHeight = 60.dp
        // Step 0 is 20dp shorter because it draws no connecting line above its indicator.
        for (step in 0..lastIndex) {
            VerticalStep(
                modifier = Modifier.height(
                    if (step == 0) defaultHeight - 20.dp
                    else defaultHeight
                ),
                isCurrent = step == currentStep,
                isCompleted = step < currentStep,
                isFirst = step == 0,
                isBeforeLast = step == (lastIndex - 1),
                isChecked = step < currentStep,
            )
        }
    }
}

/**
 * Draws an optional line above a 24dp circular indicator. When isChecked is true, a check mark
 * grows to fill the circle.
 */
@Composable
fun VerticalStep(
    modifier: Modifier = Modifier,
    isCurrent: Boolean = false,
    isCompleted: Boolean = false,
    isFirst: Boolean = false,
    isBeforeLast: Boolean = false,
    isChecked: Boolean = false,
) {
    val color = if (isCurrent || isCompleted) Color.Green else MaterialTheme.colors.primary
    val backgroundColor = if (isCompleted) Color.Green else Color.Transparent

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        val lineColor = Color(0xFFE4DFFF)
        // The line takes all height left over after the 24dp indicator. In a 60dp step that is
        // 36dp.
        if (!isFirst) {
            VerticalDivider(
                modifier = Modifier
                    .align(CenterHorizontally)
                    .weight(weight = 1f),
                thickness = 1.dp,
                color = lineColor,
            )
        }

        IconButton(
            modifier = Modifier.size(24.dp),
            onClick = { },
        ) {
            // The transition tracks isChecked so that the size below animates when the value
            // changes, rather than jumping.
            val transition = updateTransition(isChecked, label = "Checked indicator")

            // Used for the circle border first, then as the check mark background
            var indicatorColor = Color(0xFFE4DFFF)
            // The target size is 24dp when checked and 0dp otherwise. The spring's low stiffness
            // of 50 gives a slow grow or shrink.
            val indicatorSize by transition.animateDp(
                transitionSpec = {
                    spring(stiffness = 50f)
                },
                label = "Size"
            ) {
                if (it) 24.dp else 0.dp
            }

            Box(
                modifier = Modifier
                    .size(24.dp)
                    .border(1.dp, indicatorColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // This reassignment runs after the Box border has already read the lavender value.
                // Only the Icon background picks up the theme background when the step is
                // unchecked.
                if (!isChecked) {
                    indicatorColor = MaterialTheme.colors.background
                }
                Icon(
                    modifier = Modifier
                        .size(indicatorSize)
                        .background(indicatorColor, CircleShape)
                        .padding(2.dp),
                    imageVector = Icons.Filled.Check,
                    contentDescription = "Option",
                    tint = if (isChecked) Color(0xFF5E30E8) else MaterialTheme.colors.primary,
                )
            }
        }
    }
}

@Preview
@Composable
fun HorizontalStepsProgressBarPreview() {
    // Starts at step 1, so step 0 renders as completed, step 1 as current, and steps 2 to 5 as
    // pending.
    val currentStep = remember { mutableStateOf(1) }
    HorizontalStepsProgressBar(
        modifier = Modifier.size(200.dp),
        lastIndex = 5,
        currentStep = currentStep.value,
    )
}

@Preview
@Composable
fun VerticalStepsProgressBarPreview() {
    Scaffold(content = StepsProgressBarSingletons.verticalStepsPreviewContent)
}
