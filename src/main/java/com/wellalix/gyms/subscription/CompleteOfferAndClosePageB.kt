/*
 * Flags the offer complete, stores the show count plus one, and only after both calls invokes
 * onPageClose.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

internal suspend fun completeOfferAndClosePageB(
    model: SubscriptionOfferViewModel,
    onPageClose: () -> Unit,
    userPreferences: State<UserPreferences>,
) {
    model.updateAppSubscriptionOfferComplete(true)
    // The new count is the preferences snapshot plus one, so a count of 0 becomes 1.
    model.updateAppSubscriptionOfferShowCount(
        userPreferences.value.appSubscriptionOfferShowCount + 1
    )
    onPageClose()
}
