/*
 * Increments the show count taken from the current preferences value (0 becomes 1), saves it
 * through the view model, then calls the close callback.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

internal suspend fun countShowAndClose29(
    model: SubscriptionOfferViewModel,
    onPageClose: () -> Unit,
    userPreferences: State<UserPreferences>
) {
    val showCount = userPreferences.value.appSubscriptionOfferShowCount + 1
    model.updateAppSubscriptionOfferShowCount(showCount)
    onPageClose.invoke()
}
