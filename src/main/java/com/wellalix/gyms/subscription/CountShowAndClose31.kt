/*
 * Saves the preferences' show count plus one through the view model, so a stored 7 becomes 8, and
 * invokes the close callback only afterward.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

internal suspend fun countShowAndClose31(
    model: SubscriptionOfferViewModel,
    onPageClose: () -> Unit,
    userPreferences: State<UserPreferences>
) {
    val showCount = userPreferences.value.appSubscriptionOfferShowCount + 1
    model.updateAppSubscriptionOfferShowCount(showCount)
    onPageClose.invoke()
}
