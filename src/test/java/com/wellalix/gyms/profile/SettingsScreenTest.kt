/*
 * A Robolectric test that the gender chosen on the settings screen reaches storage. It reads the
 * stored settings and picks the other of Male and Female. It then shows SettingsScreen bound to
 * AppData's shared settings view model and clicks the new gender's label. Finally it idles the
 * main looper until the view model reports the change, and reads the repository again.
 */
package com.wellalix.gyms.profile

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Gender
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w420dp-h960dp")
class SettingsScreenTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun genderChangeIsStoredAndReadBack() {
        // Waits up to 60 s for the first non-null settings, the row the test changes.
        val stored = runBlocking { withTimeout(60_000) { AppData.userSettingsRepository.settings.filterNotNull().first() } }
        // Any gender other than Male switches to Male, so the click always asks for a different
        // value.
        val newGender = if (stored.gender == Gender.Male) Gender.Female else Gender.Male
        val viewModel = AppData.settingsViewModel
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val settings by viewModel.userSettings.collectAsState()
            SettingsScreen(settings = settings, onSubscriptionOfferSelect = {}, onWorkoutListShow = {})
        }
        composeRule.waitForIdle()
        // The label comes from the new gender's text resource, the text the click looks for on
        // screen.
        val label = ApplicationProvider.getApplicationContext<Context>().getString(newGender.text)
        composeRule.onNodeWithText(label).performClick()

        // The view model stores the change and reads it back through its settings flow (main looper).
        composeRule.waitUntil(60_000) {
            // The view model's update and its read-back run on the main looper, which is drained
            // on each poll.
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.userSettings.value.gender == newGender
        }
        // Read straight from the repository, so the assertion checks storage rather than the view
        // model.
        val readBack = runBlocking { AppData.userSettingsRepository.settings.filterNotNull().first() }
        assertEquals(newGender, readBack.gender)
    }
}
