/*
 * Robolectric tests of the subscription offer screen and the preferences it writes. Before each
 * test the offer is marked incomplete with a show count of 2. The screen is then shown in a fresh
 * activity with a back callback that counts closes, and the looping preview timer is cleared so
 * Compose can go idle. The tests then close or skip the offer and read the stored count and
 * completion flag back. One test instead tears the activity down and checks the registered network
 * callbacks.
 */
package com.wellalix.gyms.subscription

import android.net.ConnectivityManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.components.Timer
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SubscriptionOfferScreenTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val prefs = AppData.userPreferencesRepository
    /**
     * Counts calls of the screen's back callback. Each test expects exactly one.
     */
    private var closed = 0
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    /**
     * One read of the currently stored preferences.
     */
    private fun stored(): UserPreferences = runBlocking { prefs.userPreferences.first() }

    @Before
    fun openOffer() {
        runBlocking {
            prefs.updateAppSubscriptionOfferComplete(false)
            // A known start of 2, so a counted show reads back as 3.
            prefs.updateAppSubscriptionOfferShowCount(2)
        }
        activity.setup().get().setContent {
            SubscriptionOfferScreen(onBackClick = { closed++ })
        }
        // The offer's preview timer loops for ever, so Compose would never be idle: stop it.
        Timer.clear()
        composeRule.waitForIdle()
    }

    @Test
    fun closeCountsTheShowAndCloses() {
        composeRule.onNodeWithContentDescription("Close").performClick()
        composeRule.waitUntil(10_000) { closed == 1 }
        // Closing adds one to the show count but leaves the offer incomplete.
        assertEquals(3, stored().appSubscriptionOfferShowCount)
        assertFalse(stored().appSubscriptionOfferComplete)
    }

    @Test
    fun skipToLastPageCompletesOfferThenCloseCounts() {
        composeRule.onNodeWithContentDescription("Skip").performClick()
        // Skip is expected to reach the last page and mark the offer complete, after which its own
        // button is gone.
        composeRule.waitUntil(10_000) { stored().appSubscriptionOfferComplete }
        composeRule.onNodeWithContentDescription("Skip").assertDoesNotExist()
        // No products without Play's billing service: the buy button stays disabled.
        composeRule.onNodeWithText("Continue").assertIsNotEnabled()
        composeRule.onNodeWithContentDescription("Close").performClick()
        composeRule.waitUntil(10_000) { closed == 1 }
        assertTrue(stored().appSubscriptionOfferComplete)
        assertEquals(3, stored().appSubscriptionOfferShowCount)
    }

    @Test
    fun leavingTheOfferStopsWatchingTheNetwork() {
        val connectivity = shadowOf(activity.get().applicationContext.getSystemService(ConnectivityManager::class.java))
        // The number of network callbacks registered while the offer is shown.
        val registered = connectivity.networkCallbacks.size
        activity.pause().stop().destroy()
        // Destroying the activity removes exactly one callback.
        assertEquals(registered - 1, connectivity.networkCallbacks.size)
    }
}
