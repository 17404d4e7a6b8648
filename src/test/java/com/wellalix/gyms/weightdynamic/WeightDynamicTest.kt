/*
 * Tests that WeightDynamicViewModel charts a chosen exercise and restores the choices on
 * reopening, using the shared AppData repositories. The test records gym sessions, picks an
 * exercise from the model's grouped items, and waits for its history entries. It then stores a
 * quick-filter range and builds a second model over the same preference repository to check that
 * both choices return. Finally it records further sessions, which refill the items, and checks
 * that the selection survives the reload.
 */
package com.wellalix.gyms.weightdynamic

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.history.recordGymSession
import com.wellalix.gyms.viewmodels.WeightDynamicViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WeightDynamicTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private fun newModel() =
        WeightDynamicViewModel(AppData.workoutRepository, AppData.weightDynamicPreferencesRepository)

    /**
     * Polls for up to 5000 ms. Each poll idles the Robolectric main looper before reading the
     * condition, so work the models post there runs; without that, most conditions would never
     * turn true.
     */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(5000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    @Test
    fun chosenExerciseChartsAndSurvivesReopening() {
        recordGymSession("w1", "e9")
        val model = newModel()
        // The chooser's rows: the exercise under its muscle group, chosen as the sheet does.
        waitUntil { model.items.any { group -> group.items.any { it.value?.exerciseId == "e9" } } }
        model.onItemSelect(model.items.flatMap { it.items }.first { it.value?.exerciseId == "e9" })
        // The entries the chart averages per day, collected as the screen does.
        val job = model.viewModelScope.launch { model.exerciseHistory.collect {} }
        // Waits for three history entries from the single session recorded above.
        waitUntil { model.exerciseHistory.value?.entries?.size == 3 }
        // Cancelling stops the collection so the job does not outlive the check.
        job.cancel()

        model.selectRangePeriod(model.quickFilters[1].beginPeriod, model.quickFilters[1].endPeriod)
        // Reopening once both choices are stored.
        waitUntil {
            // Each poll reads the current stored preferences. The second model is built only after
            // both choices are persisted, so it cannot start from stale values.
            runBlocking { AppData.weightDynamicPreferencesRepository.weightDynamicPreferences.first() }
                .let { it.selectedExerciseId == "e9" && it.beginDate == model.quickFilters[1].beginPeriod }
        }
        // A fresh model over the same repositories stands for the screen opened again.
        val reopened = newModel()
        waitUntil { reopened.selectedExercise.value?.exerciseId == "e9" }
        assertEquals(model.quickFilters[1].beginPeriod, reopened.beginPeriod.value)

        // Another exercise chosen, then a new session lists the exercises again: the choice stays.
        recordGymSession("w2", "e8")
        waitUntil { reopened.items.any { group -> group.items.any { it.value?.exerciseId == "e8" } } }
        reopened.onItemSelect(reopened.items.flatMap { it.items }.first { it.value?.exerciseId == "e8" })
        // Waiting for e7 to appear proves the exercise list was rebuilt before the selection is
        // checked.
        recordGymSession("w3", "e7")
        waitUntil { reopened.items.any { group -> group.items.any { it.value?.exerciseId == "e7" } } }
        assertEquals("e8", reopened.selectedExercise.value?.exerciseId)
    }
}
