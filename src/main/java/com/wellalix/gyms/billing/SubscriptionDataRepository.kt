/*
 * Turns the billing wrapper's purchase list and product-details map into subscription facts that
 * callers can observe. Every property is built once in init as a flow derived with map or combine,
 * so it holds no state of its own and re-evaluates whenever its source emits. trialPeriod is
 * chained on currentSubscriptionDetails, and isTrialOfferActivated joins the acknowledgment flow
 * with hasTrialOffer.
 */
package com.wellalix.gyms.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.time.Period
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

internal class SubscriptionDataRepository(
    billingClientWrapper: BillingClientWrapper
) {
    val hasRenewableSubscription: Flow<Boolean>
    val subscriptionDetails: Flow<List<ProductDetails>>
    val hasTrialOffer: Flow<Boolean>
    val isRussianUserAccount: Flow<Boolean>
    val currentSubscriptionDetails: Flow<ProductDetails?>
    val trialPeriod: Flow<Long>
    val purchases: Flow<List<Purchase>>
    val isNewPurchaseAcknowledged: Flow<Boolean>
    val isTrialOfferActivated: Flow<Boolean>

    init {
        hasRenewableSubscription = billingClientWrapper.purchases
            .map { purchaseList -> purchaseList.any { it.isAutoRenewing } }
        subscriptionDetails =
            billingClientWrapper.subscriptionWithProductDetails.map { it.values.toList() }
        // True when any product has an offer with id freetrial that contains a zero-price phase.
        hasTrialOffer = billingClientWrapper
            .subscriptionWithProductDetails
            .map { detailsMap ->
                detailsMap.values.any { details ->
                    // A product without offer details counts as having a trial offer
                    details.subscriptionOfferDetails?.any { offer ->
                        offer.offerId == "freetrial" && offer.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L }
                    } ?: return@any true
                }
            }

        // The match ignores case, so RUB and rub both count, and products without offer details
        // count as false.
        isRussianUserAccount = billingClientWrapper
                .subscriptionWithProductDetails
                .map { it.values
                        .any { details -> details.subscriptionOfferDetails?.any { offer -> offer.pricingPhases.pricingPhaseList.any { it.priceCurrencyCode.lowercase() == "rub" } } ?: false}}

        // Picks the product whose cheapest pricing phase is lowest; products without offer details
        // rank at 0 and so win, and an empty map gives null.
        currentSubscriptionDetails =
            billingClientWrapper
                .subscriptionWithProductDetails
                .map { it.values.minByOrNull { details -> details.subscriptionOfferDetails?.minOf { offer -> offer.pricingPhases.pricingPhaseList.minOf { phase -> phase.priceAmountMicros } } ?: 0L } }

        trialPeriod = currentSubscriptionDetails
            .map { details ->
                var periodDays = 0L
                details?.subscriptionOfferDetails?.forEach { offer ->
                    if (offer.offerId == "freetrial") {
                        offer.pricingPhases.pricingPhaseList.forEach { phase ->
                            if (phase.priceAmountMicros == 0L) {
                                // A month is counted as 30 days
                                val period = Period.parse(phase.billingPeriod)
                                // For example, P1M gives 30, P1W gives 7 and P1Y gives 360; if
                                // several zero-price phases match, the last one visited wins, and
                                // with none the result stays 0.
                                periodDays = (period.toTotalMonths() * 30) + period.days.toLong()
                            }
                        }
                    }
                }
                periodDays
            }
        purchases = billingClientWrapper.purchases
        isNewPurchaseAcknowledged = billingClientWrapper.isNewPurchaseAcknowledged
        // combine emits only after both sources have produced a value, then again on each later
        // change of either.
        isTrialOfferActivated = combine(
            isNewPurchaseAcknowledged,
            hasTrialOffer
        ) { left, right -> left && right }
    }
}
