/*
 * Marks the subscription offer complete by passing true to the view model.
 */
package com.wellalix.gyms.subscription

import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel

internal suspend fun completeOffer(model: SubscriptionOfferViewModel) {
    model.updateAppSubscriptionOfferComplete(true)
}
