/*
 * Exposes two composable label lambdas, each showing one localized string resource as h6 text
 * inside a button's row scope, so the review screen can pass them straight in as button content.
 */
package com.wellalix.gyms.review

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.wellalix.gyms.R

// Button labels used by the review screen.
internal object AppReviewButtonLabels {

    /**
     * Because this is a stored value rather than a function, every caller gets the same lambda
     * instance.
     */
    val rateFiveStarsLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(
                R.string.Rate_5_Stars
            ),
            style = MaterialTheme.typography.h6
        )
    }

    val sendFeedbackLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(
                R.string.Send_a_Feedback
            ),
            style = MaterialTheme.typography.h6
        )
    }
}
