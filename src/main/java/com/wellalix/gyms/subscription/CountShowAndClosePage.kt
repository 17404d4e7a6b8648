/*
 * Raises the subscription offer show count by one, then calls onPageClose, leaving the completion
 * flag untouched.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

internal suspend fun countShowAndClosePage(
    model: SubscriptionOfferViewModel,
    onPageClose: () -> Unit,
    userPreferences: State<UserPreferences>,
) {
    // The value comes from the preferences snapshot, so 0 is written as 1.
    model.updateAppSubscriptionOfferShowCount(
        userPreferences.value.appSubscriptionOfferShowCount + 1
    )
    onPageClose()
}
