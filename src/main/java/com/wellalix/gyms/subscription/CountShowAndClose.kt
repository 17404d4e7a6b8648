/*
 * Saves the show count read from the current preferences snapshot plus one (a stored 2 becomes 3),
 * then invokes the close callback after that update returns.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

internal suspend fun countShowAndClose(
    model: SubscriptionOfferViewModel,
    onPageClose: () -> Unit,
    userPreferences: State<UserPreferences>
) {
    val showCount = userPreferences.value.appSubscriptionOfferShowCount + 1
    model.updateAppSubscriptionOfferShowCount(showCount)
    onPageClose.invoke()
}
