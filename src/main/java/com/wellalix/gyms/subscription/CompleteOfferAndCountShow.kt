/*
 * Flags the subscription offer complete and stores its show count plus one, without closing any
 * page.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

internal suspend fun completeOfferAndCountShow(
    model: SubscriptionOfferViewModel,
    userPreferences: State<UserPreferences>,
) {
    model.updateAppSubscriptionOfferComplete(true)
    // For example, a stored count of 2 is written back as 3.
    model.updateAppSubscriptionOfferShowCount(
        userPreferences.value.appSubscriptionOfferShowCount + 1
    )
}
