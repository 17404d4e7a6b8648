package com.wellalix.gyms.billing

import com.android.billingclient.api.ProductDetails

/**
 * What the store offers and what the user holds: trialPeriod is in days.
 */
data class BillingState(
    val hasTrial: Boolean,
    val hasRenewableSubscription: Boolean,
    val productsForSale: List<ProductDetails>,
    val currentSubscriptions: ProductDetails?,
    val trialPeriod: Long
)
