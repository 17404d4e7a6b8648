/*
 * Sets the subscription offer's completed flag to true through the view model, without closing
 * anything.
 */
package com.wellalix.gyms.subscription

import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

class MarkOfferComplete(private val model: SubscriptionOfferViewModel) {
    suspend fun run() {
        model.updateAppSubscriptionOfferComplete(true)
    }
}
