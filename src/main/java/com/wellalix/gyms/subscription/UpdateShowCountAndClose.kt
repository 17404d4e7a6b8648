/*
 * Raises the stored offer show count by one and closes the page, leaving the completed flag
 * untouched.
 */
package com.wellalix.gyms.subscription

import androidx.compose.runtime.State
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

class UpdateShowCountAndClose(
    private val model: SubscriptionOfferViewModel,
    private val onPageClose: () -> Unit,
    private val userPreferences: State<UserPreferences>
) {
    suspend fun run() {
        // Uses the current preference value, so 0 becomes 1.
        model.updateAppSubscriptionOfferShowCount(userPreferences.value.appSubscriptionOfferShowCount + 1)
        onPageClose()
    }
}
