/*
 * Marks the subscription offer complete, raises its stored show count by one, then closes the page
 * after both updates return.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

class CompleteOfferAndClose(
    private val model: SubscriptionOfferViewModel,
    private val onPageClose: () -> Unit,
    private val userPreferences: State<UserPreferences>
) {
    suspend fun run() {
        model.updateAppSubscriptionOfferComplete(true)
        // The count comes from the current snapshot, so 2 is written as 3.
        model.updateAppSubscriptionOfferShowCount(userPreferences.value.appSubscriptionOfferShowCount + 1)
        onPageClose()
    }
}
