/*
 * Wraps a Play Billing client for subscriptions and publishes its results as three StateFlows: the
 * current purchases, product details keyed by product id, and a flag set once a new purchase is
 * acknowledged. startBillingConnection has to run first, because product details and the first
 * purchase list are only requested after an OK setup. Later purchase results arrive through
 * onPurchasesUpdated, which replaces the purchase list and acknowledges each purchased entry that
 * is not yet acknowledged. queryPurchases re-reads purchases on demand, launchBillingFlow opens a
 * purchase, and terminateBillingConnection ends the connection.
 */
package com.wellalix.gyms.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Play Billing client for the app's subscriptions. Until the billing service answers (or when it is
 * absent) it reports no products and no purchases.
 */
class BillingClientWrapper(context: Context) : PurchasesUpdatedListener {

    companion object {
        /**
         * Product ids requested by queryProductDetails; each becomes one SUBS product in the
         * request, and the resulting map is keyed by the productId each returned detail carries.
         */
        private val SUBSCRIPTION_PRODUCT_IDS = listOf("subscription")
    }

    /**
     * Replaced whole, never appended: each OK query or update overwrites the list, and any failed
     * response leaves the previous list in place.
     */
    private val _purchases = MutableStateFlow<List<Purchase>>(emptyList())
    val purchases: StateFlow<List<Purchase>> = _purchases

    private val _subscriptionWithProductDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())
    val subscriptionWithProductDetails: StateFlow<Map<String, ProductDetails>> = _subscriptionWithProductDetails

    /**
     * Only ever set to true in this class and never reset here, so after the first successful
     * acknowledgement it stays true.
     */
    private val _isNewPurchaseAcknowledged = MutableStateFlow(false)
    val isNewPurchaseAcknowledged: StateFlow<Boolean> = _isNewPurchaseAcknowledged

    /**
     * The class registers itself as the purchases listener, so the outcome of launchBillingFlow
     * comes back through onPurchasesUpdated rather than as a return value.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * billingConnectionState belongs to the caller: it becomes true only on an OK setup and false
     * on disconnect, while a non-OK setup leaves it unchanged.
     */
    fun startBillingConnection(billingConnectionState: MutableStateFlow<Boolean>) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingConnectionState.value = true
                    // Both requests are asynchronous and independent, so product details and
                    // purchases may arrive in either order.
                    queryProductDetails()
                    billingClient.queryPurchasesAsync(purchasesParams()) { result, purchaseList ->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) _purchases.value = purchaseList
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                billingConnectionState.value = false
            }
        })
    }

    /**
     * Reads the current purchases again; without a connection they stay as they were.
     */
    suspend fun queryPurchases() {
        if (!billingClient.isReady) return
        // Bridges the callback into the coroutine: a non-OK response resumes with null, which the
        // check below turns into keeping the previous list.
        val purchaseList = suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(purchasesParams()) { result, purchaseList ->
                continuation.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) purchaseList else null)
            }
        }
        if (purchaseList != null) _purchases.value = purchaseList
    }

    private fun purchasesParams() =
        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()

    private fun queryProductDetails() {
        val products = SUBSCRIPTION_PRODUCT_IDS.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient.queryProductDetailsAsync(params) { result, productDetailsList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Keyed by productId so callers can look up a product by the id they requested; a
                // later entry with the same id replaces an earlier one.
                _subscriptionWithProductDetails.value = productDetailsList.associateBy { it.productId }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Any non-OK code or a null list leaves both the purchases and the acknowledgement flag
        // untouched.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            _purchases.value = purchases
            // Pending purchases are stored but not acknowledged; they are acknowledged only when a
            // later update reports them as PURCHASED.
            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
                .forEach { acknowledgePurchase(it) }
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) _isNewPurchaseAcknowledged.value = true
        }
    }

    /**
     * True only means the purchase screen was launched; whether the purchase went through is
     * reported later to onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Boolean =
        billingClient.launchBillingFlow(activity, params).responseCode == BillingClient.BillingResponseCode.OK

    /**
     * After the connection ends, isReady is false, so queryPurchases returns at once until
     * startBillingConnection is called again.
     */
    fun terminateBillingConnection() {
        billingClient.endConnection()
    }
}
