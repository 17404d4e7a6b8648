package com.wellalix.gyms.weightdynamic

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.history.recordGymSession
import com.wellalix.gyms.viewmodels.WeightDynamicViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WeightDynamicTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun closeActivity() {
        activity.pause().stop().destroy()
    }

    private fun newModel() =
        WeightDynamicViewModel(AppData.workoutRepository, AppData.weightDynamicPreferencesRepository)

    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(5000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    @Test
    fun chosenExerciseChartsAndSurvivesReopening() {
        recordGymSession("w1", "e9")
        val model = newModel()
        activity.setup().get().setContent { WeightDynamicScreen(model, onBackClick = {}) }
        // The chooser's rows: the exercise under its muscle group, chosen as the sheet does.
        waitUntil { model.items.any { group -> group.items.any { it.value?.exerciseId == "e9" } } }
        model.onItemSelect(model.items.flatMap { it.items }.first { it.value?.exerciseId == "e9" })
        waitUntil { compose.onAllNodesWithText("Press e9").fetchSemanticsNodes().isNotEmpty() }
        // One averaged point per day for the chart's lines.
        waitUntil { model.exerciseHistory.value?.entries?.size == 3 }

        model.selectRangePeriod(model.quickFilters[1].beginPeriod, model.quickFilters[1].endPeriod)
        val reopened = newModel()
        waitUntil { reopened.selectedExercise.value?.exerciseId == "e9" }
        assertEquals(model.quickFilters[1].beginPeriod, reopened.beginPeriod.value)
    }
}
