/*
 * Marks the offer complete, then writes the show count from preferences plus one; no close
 * callback is taken.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

internal suspend fun completeOfferAndCountShowB(
    model: SubscriptionOfferViewModel,
    userPreferences: State<UserPreferences>,
) {
    model.updateAppSubscriptionOfferComplete(true)
    // The count is read at call time, so 5 becomes 6.
    model.updateAppSubscriptionOfferShowCount(
        userPreferences.value.appSubscriptionOfferShowCount + 1
    )
}
