/*
 * Backs a progress screen with Compose-observable state built from workout and body-measurement
 * data. The most recent workout's picture is copied into a state flow by a coroutine started at
 * construction. Body-measurement values are chosen by combining the repository's relations with
 * the selected kind. Exercise history is queried again whenever the stored weight-dynamic
 * preferences change, and the period flows are updated from those preferences. The shared flows
 * use WhileSubscribed(5000), so their upstream work stops five seconds after the last collector
 * leaves.
 */
package com.wellalix.gyms.viewmodels

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.R
import com.wellalix.gyms.data.BodyMeasurementKind
import com.wellalix.gyms.data.BodyMeasurementRelation
import com.wellalix.gyms.data.BodyMeasurementRepository
import com.wellalix.gyms.data.ExerciseHistoryRelation
import com.wellalix.gyms.data.WeightDynamicPreferencesRepository
import com.wellalix.gyms.data.WorkoutDataSource
import com.wellalix.gyms.data.WorkoutHistoryEntryRelation
import java.time.LocalDateTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class ProgressViewModel(
    val dataSource: WorkoutDataSource,
    val bodyMeasurementRepository: BodyMeasurementRepository,
    weightDynamicPreferencesRepository: WeightDynamicPreferencesRepository
): ViewModel() {

    /**
     * Starts as null and keeps the last picture when a later emission is null, because null
     * entries are skipped.
     */
    private val _picture = MutableStateFlow<Bitmap?>(null)
    val picture: StateFlow<Bitmap?>
        get() = _picture

    val lastWorkoutHistory: Flow<WorkoutHistoryEntryRelation?> = dataSource.getLastWorkoutHistory()
    init {
        // Shows the picture of the most recent workout
        viewModelScope.launch {
            lastWorkoutHistory.collect{lastWH ->
                lastWH?.let {
                    _picture.value = it.getWorkoutPicture()
                }
            }
        }
    }

    /**
     * Each filter's window is its day count back from today, with both ends set to midnight.
     */
    enum class QuickFilter(val text: Int, val daysCount: Long) {
        Year(R.string._1_year, 365),
        HalfYear(R.string.Half_a_year, 180),
        Quarter(R.string.Quarter, 90),
        Month(R.string._1_month, 30);

        /**
         * Both bounds are computed once, when the enum is first loaded, and do not move
         * afterwards. For example, at 14:30 Month begins at 00:00 thirty days earlier and ends at
         * 00:00 today.
         */
        val beginPeriod = getStartOfDay(LocalDateTime.now()
            .minusDays(daysCount))
        val endPeriod = getStartOfDay(LocalDateTime.now())

        private fun getStartOfDay(period: LocalDateTime): LocalDateTime {
            return LocalDateTime.of(
                period.year,
                period.month,
                period.dayOfMonth,
                0,
                0,
                0
            )
        }
    }

    val quickFilters: List<QuickFilter> = mutableStateListOf(
        QuickFilter.Year,
        QuickFilter.HalfYear,
        QuickFilter.Quarter,
        QuickFilter.Month
    )
    /**
     * Defaults to the first filter in the list, which is Year.
     */
    private val _selectedQuickFilter: MutableStateFlow<QuickFilter> =
        MutableStateFlow(quickFilters.first())
    val selectedQuickFilter: StateFlow<QuickFilter>
        get() = _selectedQuickFilter

    fun selectQuickFilter(quickFilter: QuickFilter) {
        _selectedQuickFilter.value = quickFilter
    }

    val bodyMeasurementKindList: StateFlow<List<BodyMeasurementKind>> =
        bodyMeasurementRepository.getDistinctBodyMeasurementKinds().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    private val _selectedBodyMeasurementKind = MutableStateFlow(BodyMeasurementKind.Weight)
    val selectedBodyMeasurementKind: StateFlow<BodyMeasurementKind>
        get() = _selectedBodyMeasurementKind

    fun selectBodyMeasurementKind(bodyMeasurementKind: BodyMeasurementKind) {
        _selectedBodyMeasurementKind.value = bodyMeasurementKind
    }

    /**
     * Recomputed whenever either the relations or the selected kind changes. It yields the first
     * relation whose kind matches, or null if none matches.
     */
    val bodyMeasurementRelation: StateFlow<BodyMeasurementRelation?> =
        bodyMeasurementRepository.getBodyMeasurementRelations().combine(selectedBodyMeasurementKind) { relations, kind ->
            relations.firstOrNull { it.bodyMeasurement.kind == kind }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    /**
     * Both period flows start at the construction time. They take the preference dates only while
     * exerciseHistory is being collected, because they are set inside its mapping.
     */
    private val _beginPeriod = MutableStateFlow(LocalDateTime.now())
    val beginPeriod: StateFlow<LocalDateTime>
        get() = _beginPeriod
    private val _endPeriod = MutableStateFlow(LocalDateTime.now())
    val endPeriod: StateFlow<LocalDateTime>
        get() = _endPeriod

    val exerciseHistory: StateFlow<ExerciseHistoryRelation?> =
        weightDynamicPreferencesRepository.weightDynamicPreferences.flatMapLatest {
            _beginPeriod.value = it.beginDate
            _endPeriod.value = it.endDate
            // The range is widened to whole days, so a begin date of day D at 10:15 becomes D at
            // 00:00:00 and an end date on day E becomes E at 23:59:59.
            dataSource.getExerciseHistory(
                it.selectedExerciseId,
                getStartOfDay(it.beginDate),
                getEndOfDay(it.endDate)
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    private fun getStartOfDay(period: LocalDateTime): LocalDateTime {
        return LocalDateTime.of(
            period.year,
            period.month,
            period.dayOfMonth,
            0,
            0,
            0
        )
    }
    /**
     * Truncates the value to whole seconds, so the result is the last whole second of the day.
     */
    private fun getEndOfDay(period: LocalDateTime): LocalDateTime {
        return LocalDateTime.of(
            period.year,
            period.month,
            period.dayOfMonth,
            23,
            59,
            59
        )
    }
}
