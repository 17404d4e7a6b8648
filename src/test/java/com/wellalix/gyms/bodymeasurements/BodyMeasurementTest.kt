/*
 * Drives BodyMeasurementScreen and BodyMeasurementViewModel against the app's real measurement
 * repository, with a preferences store of each test's own for the parameter list. Work lands on
 * the Robolectric main looper, so every wait idles that looper in a polling loop until a condition
 * holds or thirty seconds pass, and model calls go through await for the same reason. Before each
 * test it waits until the app has seeded one row per kind. The tests then cover adding, editing
 * and deleting values on screen, the saved order of parameters, and how future-dated values are
 * kept out of the current figure and the chart.
 */
package com.wellalix.gyms.bodymeasurements

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewModelScope
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.BodyMeasurementKind
import com.wellalix.gyms.data.BodyMeasurementPreferencesRepository
import com.wellalix.gyms.data.BodyMeasurementKind.Hip
import com.wellalix.gyms.data.BodyMeasurementKind.Waist
import com.wellalix.gyms.data.BodyMeasurementKind.Weight
import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel
import com.wellalix.gyms.viewmodels.addBodyMeasurementValue
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1600dp")
class BodyMeasurementTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Polls every 20 ms, and each pass idles the main looper so that posted flow emissions and
     * recompositions run. Once the deadline passes, check throws IllegalStateException.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs block in the model's scope; the main thread keeps its looper turning meanwhile. */
    private fun BodyMeasurementViewModel.await(block: suspend () -> Unit) {
        var done = false
        // done flips only after block returns, so waitFor keeps idling the looper until the
        // suspend work has finished.
        viewModelScope.launch { block(); done = true }
        waitFor { done }
    }

    /** The app fills in one row per kind at start; relations read while it runs can miss rows. */
    @Before
    fun waitForBodyMeasurementRows() {
        var count = 0
        // The IO coroutine suspends in first until a list holding every kind arrives, and only
        // then sets count, which the main thread polls.
        CoroutineScope(Dispatchers.IO).launch {
            AppData.bodyMeasurementRepository.getBodyMeasurements().first { it.size == BodyMeasurementKind.entries.size }
            count = BodyMeasurementKind.entries.size
        }
        waitFor { count > 0 }
    }

    /**
     * The app's DataStore is a process-wide singleton that outlives each test's application, so
     * every test keeps its body-parameter list in a file of its own.
     */
    private val preferences = BodyMeasurementPreferencesRepository(
        PreferenceDataStoreFactory.create {
            // JUnit builds a new instance for each test, so this initializer and its nanoTime file
            // name run once per test.
            ApplicationProvider.getApplicationContext<Context>().preferencesDataStoreFile("body_${System.nanoTime()}")
        }
    )

    /**
     * Models made within one test share this preferences store, which is what lets a second model
     * see what the first one saved.
     */
    private fun newModel() = BodyMeasurementViewModel(AppData.bodyMeasurementRepository, preferences)

    /**
     * first throws NoSuchElementException when no relation of that kind is present.
     */
    private fun BodyMeasurementViewModel.values(kind: BodyMeasurementKind) =
        bodyMeasurementRelations.value.first { it.bodyMeasurement.kind == kind }.bodyMeasurementValues

    private fun addOnScreen(text: String) {
        rule.onNodeWithText("Add value").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithText("Done").performClick()
        // The dialog is taken as closed once the count of Add value nodes falls back to one.
        waitFor { rule.onAllNodesWithText("Add value").fetchSemanticsNodes().size == 1 }
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun valuesAreAddedEditedAndDeletedOnTheScreen() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val model = newModel()
        activity.setContent { BodyMeasurementScreen(onBackClick = {}, model = model) }
        // Show Weight and Waist through the parameters sheet.
        rule.onNodeWithContentDescription("Body parameters").performClick()
        rule.onNodeWithText("Weight").performClick()
        // Waiting for Weight to register before tapping Waist keeps the two taps applied in order.
        waitFor { model.bodyParameters.value.first { it.bodyMeasurementKind == Weight }.isSelected }
        rule.onNodeWithText("Waist").performClick()
        waitFor { model.bodyMeasurementRelations.value.size == 2 }
        rule.onNodeWithText("Done").performClick()
        // Done disappears once the sheet has closed.
        waitFor { rule.onAllNodesWithText("Done").fetchSemanticsNodes().isEmpty() }

        // An empty number is refused: Done stays disabled.
        rule.onNodeWithText("Add value").performClick()
        rule.onNodeWithText("Done").assertIsNotEnabled()
        // Weight (the first shown kind): today on the screen, four days ago through the model.
        rule.onNode(hasSetTextAction()).performTextInput("80.5")
        rule.onNodeWithText("Done").performClick()
        // The value reaches the model's relation asynchronously, so the test waits before reading
        // the selected relation.
        waitFor { model.values(Weight).size == 1 }
        val fourDaysAgo = LocalDate.now().minusDays(4)
        val weight = model.selectedBodyMeasurementRelation.value!!.bodyMeasurement
        model.await { model.addBodyMeasurementValue(weight, fourDaysAgo, 82f) }
        waitFor { shown("82.0") && shown("80.5") }
        // The chart lists values oldest first: 82 from four days ago, then today's 80.5.
        assertEquals(listOf(82f, 80.5f), model.chartData.value.map { it.value })
        // Initial is the earliest value (82) and current the newest (80.5); the goal stays 0
        // because none is set.
        assertEquals(BodyMeasurementViewModel.BodyMeasurementWeightDetails(82f, 80.5f, 0f), model.weightDetails.value)

        // Waist.
        rule.onNodeWithText("Waist").performClick()
        waitFor { model.selectedBodyMeasurementRelation.value?.bodyMeasurement?.kind == Waist }
        addOnScreen("70")
        waitFor { shown("70.0") }
        // Once Waist is selected, the chart follows it alone, while Weight's two rows stay stored.
        assertEquals(listOf(70f), model.chartData.value.map { it.value })
        assertEquals(2, model.values(Weight).size)

        // Edit today's weight (the newest row comes first), then delete the older one.
        rule.onNodeWithText("Weight").performClick()
        waitFor { shown("80.5") }
        // Index 0 is today's 80.5, the newest row.
        rule.onAllNodesWithContentDescription("Edit")[0].performClick()
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("79.5")
        rule.onNodeWithText("Done").performClick()
        waitFor { shown("79.5") && !shown("80.5") }
        // Index 1 is now the older 82 row, below the edited 79.5.
        rule.onAllNodesWithContentDescription("Delete")[1].performClick()
        waitFor { !shown("82.0") }
        assertEquals(listOf(79.5f), model.values(Weight).map { it.value })
        assertEquals(listOf(79.5f), model.chartData.value.map { it.value })
        controller.destroy()
    }

    @Test
    fun reorderedParametersKeepTheirOrderAfterReopening() {
        val first = newModel()
        waitFor { first.bodyParameters.value.isNotEmpty() }
        val before = first.bodyParameters.value.map { it.bodyMeasurementKind }
        // dragEnd(0, 1) moves the first parameter to the second place: a list A, B, C becomes B,
        // A, C.
        first.await { first.dragEnd(0, 1) }

        // A fresh model reads the order back from the same preferences file.
        val reopened = newModel()
        waitFor { reopened.bodyParameters.value.isNotEmpty() }
        val after = reopened.bodyParameters.value.map { it.bodyMeasurementKind }
        assertEquals(listOf(before[1], before[0]) + before.drop(2), after)
    }

    @Test
    fun currentFigureIgnoresFutureValues() {
        val model = newModel()
        waitFor { model.bodyParameters.value.isNotEmpty() }
        // Selecting Hip makes it the selected relation, which is awaited before its measurement is
        // read.
        model.toggleItem(model.bodyParameters.value.first { it.bodyMeasurementKind == Hip }, true)
        waitFor { model.selectedBodyMeasurementRelation.value?.bodyMeasurement?.kind == Hip }
        val hip = model.selectedBodyMeasurementRelation.value!!.bodyMeasurement
        model.await {
            // The offsets are in days from today: ten days before carries 60, one day before
            // carries 58, and five days ahead carries 55.
            listOf(-10L to 60f, -1L to 58f, 5L to 55f).forEach { (days, value) ->
                model.addBodyMeasurementValue(hip, LocalDate.now().plusDays(days), value)
            }
        }
        // Initial is the earliest value, current the latest not after today (the goal is unset).
        waitFor { model.weightDetails.value == BodyMeasurementViewModel.BodyMeasurementWeightDetails(60f, 58f, 0f) }
        // The chart count settles at two before its values are compared.
        waitFor { model.chartData.value.size == 2 }
        // The future value is outside the month shown by the chart.
        assertEquals(listOf(60f, 58f), model.chartData.value.map { it.value })
    }
}
