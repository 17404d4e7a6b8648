/*
 * Stores and reads the weight-dynamic settings in a Preferences DataStore: an exercise id string
 * and two dates kept as epoch milliseconds. The flow turns each stored snapshot into
 * WeightDynamicPreferences. Each suspend updater writes one key, and the flow then emits again.
 * Dates pass through UTC in both directions, so a written date reads back unchanged.
 */
package com.wellalix.gyms.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import java.io.IOException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class WeightDynamicPreferencesRepository(private val dataStore: DataStore<Preferences>) {
    val weightDynamicPreferences: Flow<WeightDynamicPreferences> = dataStore.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }
        .map { preferences ->
            val exerciseId = preferences[PreferencesKeys.WEIGHT_DYNAMIC_SELECTED_EXERCISE] ?: ""
            val beginUTCTime = preferences[PreferencesKeys.WEIGHT_DYNAMIC_BEGIN_DATE]
            // A missing key falls back to the current time, read again on each emission, so an
            // unset range comes out as now to now.
            val beginDate = fromTimestamp(beginUTCTime) ?: LocalDateTime.now()
            val endUTCTime = preferences[PreferencesKeys.WEIGHT_DYNAMIC_END_DATE]
            val endDate = fromTimestamp(endUTCTime) ?: LocalDateTime.now()
            WeightDynamicPreferences(exerciseId, beginDate, endDate)
        }

    suspend fun updateSelectedExerciseId(exerciseId: String) {
        // Each edit writes one key, and the other keys keep their stored values.
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.WEIGHT_DYNAMIC_SELECTED_EXERCISE] = exerciseId
        }
    }

    suspend fun updateBeginDate(date: LocalDateTime) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.WEIGHT_DYNAMIC_BEGIN_DATE] = dateToTimestamp(date) ?: 0
        }
    }

    suspend fun updateEndDate(date: LocalDateTime) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.WEIGHT_DYNAMIC_END_DATE] = dateToTimestamp(date) ?: 0
        }
    }

    /**
     * Reads the date as UTC wall time, so 1970-01-01T00:00:01 gives 1000.
     */
    private fun dateToTimestamp(date: LocalDateTime?): Long? {
        return date?.atZone(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
    }

    private fun fromTimestamp(value: Long?): LocalDateTime? {
        return value?.let {
            java.time.LocalDateTime.ofInstant(
                Instant.ofEpochMilli(value),
                ZoneOffset.UTC
            )
        }
    }

    /**
     * These key names are what is stored, so renaming one leaves saved values under the old name
     * unread.
     */
    private object PreferencesKeys {
        val WEIGHT_DYNAMIC_SELECTED_EXERCISE = stringPreferencesKey("weight_dynamic_selected_exercise")
        val WEIGHT_DYNAMIC_BEGIN_DATE = longPreferencesKey("weight_dynamic_begin_date")
        val WEIGHT_DYNAMIC_END_DATE = longPreferencesKey("weight_dynamic_end_date")
    }
}
