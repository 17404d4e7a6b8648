/*
 * Pairs two composable slots, the page content and the front content, for one subscription page.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.Composable

data class SubscriptionPage(
    val pageContent: @Composable () -> Unit,
    val frontContent: @Composable () -> Unit
)
