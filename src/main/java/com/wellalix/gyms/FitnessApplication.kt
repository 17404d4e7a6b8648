/*
 * Sets up the app process: supplies the WorkManager configuration, keeps the application context
 * in a static field, and hands the data layer an app-wide coroutine scope. On the first launch it
 * also seeds one body measurement for each measurement kind. A boolean flag in DataStore is
 * checked before seeding and set afterwards, so later launches skip it.
 */
package com.wellalix.gyms

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.work.Configuration
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.AppData.dataStore
import com.wellalix.gyms.data.BodyMeasurement
import com.wellalix.gyms.data.BodyMeasurementKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FitnessApplication: Application(), Configuration.Provider {

    // WorkManager starts on demand with this configuration (the library's own initializer is not
    // merged into the manifest).
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /**
     * SupervisorJob stops one failing child coroutine from cancelling the others in this scope,
     * which AppData receives in onCreate.
     */
    private val applicationScope = CoroutineScope(SupervisorJob())

    companion object {
        // Assigned at the start of onCreate; reading it before then throws
        // UninitializedPropertyAccessException.
        lateinit var context: Context
        private val HAS_POPULATED_BODY_MEASUREMENTS_KEY = booleanPreferencesKey("has_populated_body_measurements")
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        // AppData must be provided before the coroutine below uses its repository.
        AppData.provide(this, applicationScope)

        // Однократно создаёт замеры тела для всех видов
        CoroutineScope(Dispatchers.IO).launch {
            if (hasPopulatedBodyMeasurements()) return@launch
            // Inserts one default row per enum entry, so three kinds would give three rows.
            AppData.bodyMeasurementRepository.insertAll(BodyMeasurementKind.entries.map { BodyMeasurement(kind = it) })
            // The flag is written only after insertAll returns, so an insert that throws leaves it
            // unset and seeding runs again on the next launch.
            markBodyMeasurementsPopulated()
        }
    }

    private suspend fun hasPopulatedBodyMeasurements(): Boolean {
        val preferences = dataStore.data.first()
        // A missing key reads as null, and null == true is false, so a fresh install counts as not
        // yet populated.
        return preferences[HAS_POPULATED_BODY_MEASUREMENTS_KEY] == true
    }

    private suspend fun markBodyMeasurementsPopulated() {
        dataStore.edit { preferences ->
            preferences[HAS_POPULATED_BODY_MEASUREMENTS_KEY] = true
        }
    }
}
