/*
 * Stores a list of BodyParameterItem values as a single JSON string under one key of a Preferences
 * DataStore. The bodyMeasurementParameters flow emits the decoded list each time the stored data
 * changes. updateBodyMeasurementParameters replaces the whole string, so each write must carry the
 * complete list rather than a change.
 */
package com.wellalix.gyms.data

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel.BodyParameterItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.IOException

class BodyMeasurementPreferencesRepository(private val dataStore: DataStore<Preferences>) {

    private object PreferencesKeys {
        val BODY_MEASUREMENT_PARAMETER_LIST = stringPreferencesKey("body_measurement_parameter_list")
    }

    val bodyMeasurementParameters : Flow<List<BodyParameterItem>> = dataStore.data
            .catch { exception ->
                // Read errors fall back to empty preferences; anything else is rethrown
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                val json = preferences[PreferencesKeys.BODY_MEASUREMENT_PARAMETER_LIST] ?: "[]"
                Log.d("BodyMeasurementPreferences", "bodyMeasurementParameters json = $json")
                var list = listOf<BodyParameterItem>()
                // Malformed JSON is only logged, and the empty list set above is emitted, so
                // collection of the flow continues.
                try {
                    list = Json.decodeFromString<List<BodyParameterItem>>(json)
                } catch (e: SerializationException) {
                    Log.e("BodyMeasurementPreferences", "Deserialize JSON error: ${PreferencesKeys.BODY_MEASUREMENT_PARAMETER_LIST}")
                }
                list
            }


    suspend fun updateBodyMeasurementParameters(parameters: List<BodyParameterItem>) {
        // The whole list is encoded and overwrites the previous value; for example, an empty list
        // is stored as "[]".
        dataStore.edit { preferences ->
            val json = Json.encodeToString(parameters)
            Log.d("BodyMeasurementPreferences", "updateBodyMeasurementParameters() json = $json")
            preferences[PreferencesKeys.BODY_MEASUREMENT_PARAMETER_LIST] = json
        }
    }
}
