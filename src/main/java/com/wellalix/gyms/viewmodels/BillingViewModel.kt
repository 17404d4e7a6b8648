/*
 * Runs subscription purchases. At construction it opens a billing connection through
 * BillingClientWrapper, merges the repository's flows into one BillingState for display, and
 * derives a lock flag. buy() filters a product's offers by tag, picks the cheapest offer token,
 * and launches either a first purchase or a full-price replacement of the single current purchase.
 * When a trial purchase is launched it sets isTrialOfferPurchase, and a collector started in init
 * reads that flag to schedule one reminder notification. The connection is closed in onCleared.
 */
package com.wellalix.gyms.viewmodels

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.wellalix.gyms.billing.BillingClientWrapper
import com.wellalix.gyms.billing.BillingState
import com.wellalix.gyms.R
import com.wellalix.gyms.billing.SubscriptionDataRepository
import com.wellalix.gyms.workers.WorkManagerNotificationRepository
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class BillingViewModel(application: Application) : AndroidViewModel(application)  {

    var billingClient: BillingClientWrapper
    private val repo: SubscriptionDataRepository

    /**
     * Starts false and is handed to the wrapper in init, so its value is changed there and not in
     * this class.
     */
    private val _billingConnectionState = MutableStateFlow(false)
    val billingConnectionState: StateFlow<Boolean> = _billingConnectionState

    val subscriptionsForSaleFlows : Flow<BillingState>

    val currentPurchasesFlow : Flow<List<Purchase>>

    val isNewPurchaseAcknowledged : Flow<Boolean>

    val hasRenewableSubscription: Flow<Boolean>

    val isLocked: Flow<Boolean>

    val isTrialOfferActivated: Flow<Boolean>

    /**
     * Set by buy() just before a billing flow launches and cleared by the init collector once it
     * schedules the reminder, so a trial activation that no trial buy() came before schedules
     * nothing.
     */
    var isTrialOfferPurchase: Boolean = false

    /**
     * Built on first use, so no notification repository exists until a reminder is actually
     * scheduled.
     */
    private val notificationViewModel by lazy {
        NotificationViewModel(WorkManagerNotificationRepository(application))
    }

    companion object {
        private const val TAG = "BillingViewModel"
        private const val MAX_CURRENT_PURCHASES_ALLOWED = 1
    }
    init {
        billingClient = BillingClientWrapper(application)
        repo = SubscriptionDataRepository(billingClient)
        billingClient.startBillingConnection(_billingConnectionState)
        // Emits a new BillingState whenever any of the five repository flows emits, but only after
        // each one has emitted at least once, as combine requires.
        subscriptionsForSaleFlows = combine(
            repo.hasTrialOffer,
            repo.hasRenewableSubscription,
            repo.subscriptionDetails,
            repo.currentSubscriptionDetails,
            repo.trialPeriod
        ) { hasTrial,
            hasRenewableSubscription,
            subProductDetailsList,
            currentSubId,
            trialPeriod ->
            BillingState(
                hasTrial = hasTrial,
                hasRenewableSubscription = hasRenewableSubscription,
                productsForSale = subProductDetailsList,
                currentSubscriptions = currentSubId,
                trialPeriod = trialPeriod)
        }
        currentPurchasesFlow = repo.purchases
        isNewPurchaseAcknowledged = repo.isNewPurchaseAcknowledged
        hasRenewableSubscription = repo.hasRenewableSubscription
        // True only when both inputs are false; for example, a renewable subscription or a flagged
        // isRussianUserAccount each turn the lock off on their own.
        isLocked = combine(
            repo.hasRenewableSubscription,
            repo.isRussianUserAccount,
        ) { hasRenewableSubscription,isRussianUserAccount ->
                !isRussianUserAccount && !hasRenewableSubscription
        }
        isTrialOfferActivated = repo.isTrialOfferActivated
        // Once a free-trial purchase launched by buy() is acknowledged, the reminder is scheduled
        // for two days before the trial ends.
        viewModelScope.launch {
            // Pairing activation with trialPeriod keeps the latest trial length at hand when
            // activation turns true; later trialPeriod changes do nothing once the flag has been
            // cleared.
            combine(isTrialOfferActivated, repo.trialPeriod) { activated, trialPeriod -> activated to trialPeriod }
                .collect { (activated, trialPeriod) ->
                    if (activated && isTrialOfferPurchase) {
                        // Cleared before scheduling so that repeated emissions of true do not
                        // schedule further reminders.
                        isTrialOfferPurchase = false
                        scheduleTrialReminder(trialPeriod)
                    }
                }
        }
    }

    private fun scheduleTrialReminder(trialPeriod: Long) {
        // The trial length is counted in days from now, not from the purchase time; for example, 7
        // puts the end seven days ahead and the reminder five days ahead.
        val trialEnd = LocalDateTime.now().plusDays(trialPeriod)
        // The pattern "dd MMMM" formats the day and the full month name in the default locale, for
        // example "09 March".
        val message = getApplication<Application>().getString(
            R.string.Expire_in_2_days_placeholder_string,
            trialEnd.format(DateTimeFormatter.ofPattern("dd MMMM"))
        )
        notificationViewModel.sendMessage(message, trialEnd.minusDays(2))
    }

    private fun retrieveEligibleOffers(offerDetails: MutableList<ProductDetails.SubscriptionOfferDetails>,
                                       planId: String): MutableList<ProductDetails.SubscriptionOfferDetails> {
        val eligibleOffers = emptyList<ProductDetails.SubscriptionOfferDetails>().toMutableList()
        // An empty planId keeps every offer; otherwise an offer is kept only if its offerTags hold
        // exactly the lowercased tag that buy() passes in.
        offerDetails.forEach { offerDetail ->
            if (planId.isEmpty() || offerDetail.offerTags.contains(planId)) {
                eligibleOffers.add(offerDetail)
            }
        }

        return eligibleOffers
    }

    private fun leastPricedOfferToken(
        offerDetails: MutableList<ProductDetails.SubscriptionOfferDetails>
    ): String {
        var offerToken = String()
        var leastPricedOffer: ProductDetails.SubscriptionOfferDetails
        var lowestPrice = Long.MAX_VALUE

        if (!offerDetails.isNullOrEmpty()) {
            // Checks every pricing phase of every offer and keeps the token of the offer owning
            // the smallest priceAmountMicros. Because the test is strict, a tie keeps the earlier
            // offer. For example, offer A with phases [0, 4990000] beats offer B with [2990000]
            // because of A's free phase. With no offers the returned token stays empty.
            for (offer in offerDetails) {
                for (price in offer.pricingPhases.pricingPhaseList) {
                    if (price.priceAmountMicros < lowestPrice) {
                        lowestPrice = price.priceAmountMicros
                        leastPricedOffer = offer
                        offerToken = leastPricedOffer.offerToken
                    }
                }
            }
        }

        return offerToken
    }

    /**
     * Builds params that replace the purchase named by oldToken with the chosen offer;
     * CHARGE_FULL_PRICE makes the new plan start at once at its full price.
     */
    private fun upDowngradeBillingFlowParamsBuilder(
        productDetails: ProductDetails,
        offerToken: String,
        oldToken: String,
    ): BillingFlowParams {
        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )

        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldToken)
                    .setSubscriptionReplacementMode(
                        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE
                    )
                    .build()
            )
            .build()
    }

    /**
     * Returns the builder rather than finished params; buy() calls build() only on this
     * first-purchase path.
     */
    private fun billingFlowParamsBuilder(
        productDetails: ProductDetails,
        offerToken: String
    ): BillingFlowParams.Builder {
        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )

        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
    }


    fun buy(productDetails: ProductDetails, currentPurchases: List<Purchase>?,
            activity: Activity,
            tag: String = "",
            isTrialPurchase: Boolean) {

        var upgradeDowngradeProductDetailsParams: BillingFlowParams? = null
        var billingFlowParams: BillingFlowParams.Builder? = null

        // Null when the product has no subscription offers, which leaves offerToken null, so
        // neither branch below builds params and nothing launches.
        val offerDetails =
            productDetails.subscriptionOfferDetails?.let {
                val planIdLower = tag.lowercase()
                retrieveEligibleOffers(
                    offerDetails = it,
                    planId = planIdLower
                )
            }
        val offerToken = offerDetails?.let {
            leastPricedOfferToken(
                offerDetails = it
            )
        }

        // Exactly one current purchase leads to a replacement of its token, and null leads to a
        // first purchase. A non-null empty list, or more than one purchase, builds no params, so
        // no flow launches.
        if (currentPurchases?.isNotEmpty() == true){
            when (currentPurchases.size) {
                1 -> {
                    //get offer token and old purchase token
                    val unifiedOfferToken = offerToken

                    val oldToken = currentPurchases.first().purchaseToken

                    upgradeDowngradeProductDetailsParams =
                                unifiedOfferToken?.let {
                                    upDowngradeBillingFlowParamsBuilder(
                                        productDetails = productDetails,
                                        offerToken = unifiedOfferToken,
                                        oldToken = oldToken)
                                }
                }
                MAX_CURRENT_PURCHASES_ALLOWED -> {
                }
                else -> {

                }
            }
        } else if (currentPurchases == null) { //first purchase
                //get offer token
                billingFlowParams = offerToken?.let {
                    billingFlowParamsBuilder(
                        productDetails = productDetails,
                        offerToken = it,
                    )
                }
            }
        // At most one of the two can be non-null here, because each is assigned only in its own
        // branch above.
        val billingParams = upgradeDowngradeProductDetailsParams ?: billingFlowParams?.build()
        billingParams?.let {
            // Recorded only when a flow actually launches, and each later launch overwrites it.
            isTrialOfferPurchase = isTrialPurchase
            billingClient.launchBillingFlow(activity, it)
        }
    }

    /**
     * Reads the purchases from the store again, so that isLocked follows a purchase just made.
     */
    suspend fun updateSubscription() {
        billingClient.queryPurchases()
    }

    override fun onCleared() {
        // Ends the connection that init opened, once the view model is being discarded.
        billingClient.terminateBillingConnection()
    }
}
