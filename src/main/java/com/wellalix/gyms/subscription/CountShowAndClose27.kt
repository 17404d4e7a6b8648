/*
 * Reads the show count from the preferences state, saves it incremented by one (4 becomes 5), and
 * closes the page once the suspending update returns.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

internal suspend fun countShowAndClose27(
    model: SubscriptionOfferViewModel,
    onPageClose: () -> Unit,
    userPreferences: State<UserPreferences>
) {
    val showCount = userPreferences.value.appSubscriptionOfferShowCount + 1
    model.updateAppSubscriptionOfferShowCount(showCount)
    onPageClose.invoke()
}
