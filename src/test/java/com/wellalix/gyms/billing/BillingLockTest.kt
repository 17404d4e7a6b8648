/*
 * Checks the shared billing view model when no billing service is reachable. It starts locked,
 * stays locked after a subscription refresh and reports no connection, while its offer and
 * purchase flows still emit empty values.
 */
package com.wellalix.gyms.billing

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.data.AppData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BillingLockTest {

    @Test
    fun lockedWithoutBillingServiceAndUpdateSubscriptionReturns() = runBlocking {
        val billing = AppData.billingViewModel
        // Each wait is bounded, so a flow that never emits fails the test after ten seconds
        // instead of hanging it.
        withTimeout(10_000) {
            assertTrue(billing.isLocked.first())
            billing.updateSubscription()
            assertTrue(billing.isLocked.first())
        }
        assertFalse(billing.billingConnectionState.value)
    }

    @Test
    fun offerStateEmitsWithNoProductsAndNoTrial() = runBlocking {
        val state = withTimeout(10_000) { AppData.billingViewModel.subscriptionsForSaleFlows.first() }
        assertEquals(BillingState(false, false, emptyList(), null, 0L), state)
        assertTrue(withTimeout(10_000) { AppData.billingViewModel.currentPurchasesFlow.first() }.isEmpty())
    }
}
