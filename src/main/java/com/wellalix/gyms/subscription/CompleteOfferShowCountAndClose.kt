/*
 * Marks the offer complete, then saves the preferences' show count plus one, and calls the close
 * callback only after both suspending updates have returned.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

internal suspend fun completeOfferShowCountAndClose(
    model: SubscriptionOfferViewModel,
    onPageClose: () -> Unit,
    userPreferences: State<UserPreferences>
) {
    model.updateAppSubscriptionOfferComplete(true)
    val showCount = userPreferences.value.appSubscriptionOfferShowCount + 1
    model.updateAppSubscriptionOfferShowCount(showCount)
    onPageClose.invoke()
}
