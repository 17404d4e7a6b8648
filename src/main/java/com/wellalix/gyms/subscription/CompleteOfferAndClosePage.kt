/*
 * Marks the subscription offer complete, raises its show count by one, then calls onPageClose
 * after both updates.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

internal suspend fun completeOfferAndClosePage(
    model: SubscriptionOfferViewModel,
    onPageClose: () -> Unit,
    userPreferences: State<UserPreferences>,
) {
    model.updateAppSubscriptionOfferComplete(true)
    // The count is read from the current preferences value, so 3 is written as 4.
    model.updateAppSubscriptionOfferShowCount(
        userPreferences.value.appSubscriptionOfferShowCount + 1
    )
    onPageClose()
}
