/*
 * Room access to user_settings: suspend calls insert, update, or delete every row.
 */
package com.wellalix.gyms.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface UserSettingsDao {

    @Insert
    suspend fun insertUserSettings(userSettings: UserSettings)

    @Update
    suspend fun updateUserSettings(userSettings: UserSettings)

    /**
     * Emits again on each table change; null when the table is empty, otherwise the first row
     * returned.
     */
    @Query("SELECT * FROM user_settings")
    fun getUserSettings(): Flow<UserSettings?>

    @Query("DELETE FROM user_settings")
    suspend fun clear()
}
