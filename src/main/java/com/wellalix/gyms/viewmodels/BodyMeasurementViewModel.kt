/*
 * Exposes body measurements as StateFlows started eagerly in viewModelScope. Stored parameter
 * preferences are widened to every kind and combined with the repository's relations; the chosen
 * relation, defaulting to the first, drives the weight details and the chart, which is further
 * limited by a period set from the quick filters. Writes go straight to the repositories from
 * launched coroutines and leave the local flows untouched.
 */
package com.wellalix.gyms.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.R
import com.wellalix.gyms.data.BodyMeasurementKind
import com.wellalix.gyms.data.BodyMeasurementPreferencesRepository
import com.wellalix.gyms.data.BodyMeasurementRelation
import com.wellalix.gyms.data.BodyMeasurementRepository
import com.wellalix.gyms.data.BodyMeasurementValue
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

@OptIn(ExperimentalCoroutinesApi::class)
class BodyMeasurementViewModel(
    val bodyMeasurementRepository: BodyMeasurementRepository,
    private val userPreferencesRepository: BodyMeasurementPreferencesRepository
) : ViewModel() {

    /**
     * One body parameter in the user's list: its kind, and whether it is shown.
     */
    @Serializable
    data class BodyParameterItem(
        val bodyMeasurementKind: BodyMeasurementKind,
        var isSelected: Boolean = false
    )

    /**
     * Filled by toWeightDetails: the earliest value, the latest value not after today and the
     * stored goal.
     */
    data class BodyMeasurementWeightDetails(val init: Float, val current: Float, val goal: Float)

    enum class QuickFilter(val text: Int, val daysCount: Long) {
        Year(R.string._1_year, 365),
        HalfYear(R.string.Half_a_year, 180),
        Quarter(R.string.Quarter, 90),
        Month(R.string._1_month, 30)
    }

    val quickFilters: List<QuickFilter> = QuickFilter.entries

    /**
     * The stored list, followed by the kinds it does not hold yet (not selected).
     */
    val bodyParameters: StateFlow<List<BodyParameterItem>> =
        userPreferencesRepository.bodyMeasurementParameters.map(::withAllKinds)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Stored order is kept and missing kinds follow in enum order: with kinds A, B, C and stored
     * [B], the result is [B, A, C] with A and C unselected.
     */
    private fun withAllKinds(stored: List<BodyParameterItem>) = stored + BodyMeasurementKind.entries
        .filter { kind -> stored.none { it.bodyMeasurementKind == kind } }
        .map { BodyParameterItem(it) }

    val bodyMeasurementRelations: StateFlow<List<BodyMeasurementRelation>> =
        bodyMeasurementRepository.getBodyMeasurementRelations()
            .combine(bodyParameters, ::bodyMeasurementRelations)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _selectedBodyParameter = MutableStateFlow<BodyMeasurementRelation?>(null)

    /**
     * The chosen relation as it is now stored; the first shown one until the user chooses.
     */
    val selectedBodyMeasurementRelation: StateFlow<BodyMeasurementRelation?> =
        bodyMeasurementRelations.combine(_selectedBodyParameter) { relations, selected ->
            selectedBodyMeasurementRelation(relations, selected) ?: relations.firstOrNull()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun selectBodyParameter(relation: BodyMeasurementRelation) {
        _selectedBodyParameter.value = relation
    }

    /**
     * Repeated kinds are dropped, so a new emission for the same kind keeps the running repository
     * collection; flatMapLatest cancels it only when the kind changes. Stays null until a kind is
     * first seen.
     */
    val weightDetails: StateFlow<BodyMeasurementWeightDetails?> =
        selectedBodyMeasurementRelation
            .map { it?.bodyMeasurement?.kind }
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest { kind -> flow { emitBodyMeasurement(this, kind) } }
            .toWeightDetails()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _selectedQuickFilter = MutableStateFlow(QuickFilter.Month)
    val selectedQuickFilter: StateFlow<QuickFilter>
        get() = _selectedQuickFilter

    private val _beginPeriod = MutableStateFlow(startOfDay(QuickFilter.Month.daysCount))
    /**
     * Midnight tomorrow minus one second is 23:59:59 today; _endPeriod is set only here.
     */
    private val _endPeriod = MutableStateFlow(startOfDay(0).plusDays(1).minusSeconds(1))

    /**
     * Only the begin moves: Quarter sets it to midnight 90 days ago and leaves the end as created.
     */
    fun selectQuickFilter(quickFilter: QuickFilter) {
        _selectedQuickFilter.value = quickFilter
        _beginPeriod.value = startOfDay(quickFilter.daysCount)
    }

    /**
     * The initial pair gives period a value before combine first emits; chartData compares only
     * the dates of these bounds, so both ends are inclusive.
     */
    val period: StateFlow<Pair<LocalDateTime, LocalDateTime>> =
        _beginPeriod.combine(_endPeriod, ::periodOf)
            .stateIn(viewModelScope, SharingStarted.Eagerly, Pair(_beginPeriod.value, _endPeriod.value))

    /**
     * The chosen kind's values inside the period, by date.
     */
    val chartData: StateFlow<List<BodyMeasurementValue>> =
        selectedBodyMeasurementRelation.combine(period) { relation, (from, to) ->
            relation?.bodyMeasurementValues.orEmpty()
                .filter { it.date >= from.toLocalDate() && it.date <= to.toLocalDate() }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * LocalDate.now() uses the system clock and default time zone; startOfDay(0) is today's
     * midnight.
     */
    private fun startOfDay(daysAgo: Long): LocalDateTime =
        LocalDate.now().minusDays(daysAgo).atStartOfDay()

    fun toggleItem(item: BodyParameterItem, isSelected: Boolean) {
        viewModelScope.launch {
            // The whole list from bodyParameters.value is written back, including the kinds
            // withAllKinds appended, so the first toggle also stores every missing kind.
            userPreferencesRepository.updateBodyMeasurementParameters(
                bodyParameters.value.map {
                    if (it.bodyMeasurementKind == item.bodyMeasurementKind) it.copy(isSelected = isSelected) else it
                }
            )
        }
    }

    /**
     * Stores the list with the item at from moved to to.
     */
    suspend fun dragEnd(from: Int, to: Int) {
        // Widened the same way as bodyParameters, so from and to index that list; both must lie
        // within it or removeAt or add throws.
        val items = withAllKinds(userPreferencesRepository.bodyMeasurementParameters.first()).toMutableList()
        // With [A, B, C], from 0 and to 2: removeAt gives A and leaves [B, C], then add puts A at
        // 2 for [B, C, A].
        items.add(to, items.removeAt(from))
        userPreferencesRepository.updateBodyMeasurementParameters(items)
    }

    /**
     * Replaces old by a value of the same kind on date; old goes if its date changes.
     */
    fun editBodyMeasurementValue(old: BodyMeasurementValue, date: LocalDate, value: Float) {
        viewModelScope.launch {
            // The delete finishes before the insert starts; with an unchanged date nothing is
            // deleted, so replacing relies on the insert overwriting that kind and date.
            if (old.date != date) bodyMeasurementRepository.deleteBodyMeasurementValue(old)
            bodyMeasurementRepository.insertBodyMeasurementValue(
                BodyMeasurementValue(old.bodyMeasurementKind, date, value)
            )
        }
    }

    fun deleteBodyMeasurementValue(value: BodyMeasurementValue) {
        viewModelScope.launch {
            bodyMeasurementRepository.deleteBodyMeasurementValue(value)
        }
    }
}
