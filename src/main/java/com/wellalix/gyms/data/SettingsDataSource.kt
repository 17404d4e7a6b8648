/*
 * Wraps UserSettingsDao: exposes stored settings as a Flow and forwards insert, update and clear,
 * running inserts and updates on the IO dispatcher.
 */
package com.wellalix.gyms.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class SettingsDataSource(
    private val userSettingsDao: UserSettingsDao
) {
    val settings: Flow<UserSettings?> = userSettingsDao.getUserSettings()

    suspend fun insertSettings(userSettings: UserSettings) {
        withContext(Dispatchers.IO) {
            userSettingsDao.insertUserSettings(userSettings)
        }
    }

    suspend fun updateSettings(userSettings: UserSettings) {
        withContext(Dispatchers.IO) {
            userSettingsDao.updateUserSettings(userSettings)
        }
    }

    suspend fun clearSettings() {
        // Unlike insert and update, this runs on the caller's dispatcher.
        userSettingsDao.clear()
    }
}
