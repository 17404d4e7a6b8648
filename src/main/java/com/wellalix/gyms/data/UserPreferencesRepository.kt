/*
 * Stores a few app-state counters and flags in a Preferences DataStore and exposes them together
 * as one flow of UserPreferences. Readers collect userPreferences, which turns each stored
 * snapshot into the data class and fills absent keys with defaults. Writers call the suspend
 * setters, and each one runs a single edit transaction on one key. Reads and writes share the same
 * private key objects, so both sides always agree on names and types.
 */
package com.wellalix.gyms.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class UserPreferencesRepository(
    private val dataStore: DataStore<Preferences>
) {
    val userPreferences: Flow<UserPreferences> = dataStore.data
        // Read errors fall back to empty preferences; anything else is rethrown.
        .catch { exception ->
            if (exception is IOException) {
                // The map step below turns this empty snapshot into all defaults, so collectors
                // see a never-written state instead of an error.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            val bonusPoints = preferences[PreferencesKeys.APP_REVIEW_BONUS_POINTS] ?: 0
            // Each missing key falls back here, so a store that was never written yields zero
            // counts, request time 0L and every flag false.
            val timeRequest = preferences[PreferencesKeys.APP_REVIEW_REQUEST_TIME] ?: 0L
            val surveyComplete = preferences[PreferencesKeys.APP_SURVEY_COMPLETE] ?: false
            val subscriptionOfferComplete = preferences[PreferencesKeys.APP_SUBSCRIPTION_OFFER_COMPLETE] ?: false
            val subscriptionOfferShowCount = preferences[PreferencesKeys.APP_SUBSCRIPTION_OFFER_SHOW_COUNT] ?: 0
            val workoutBlockComplete = preferences[PreferencesKeys.WORKOUT_BLOCK_COMPLETE] ?: false

            UserPreferences(
                appReviewBonusPoints = bonusPoints,
                appReviewRequestTime = timeRequest,
                appSurveyComplete = surveyComplete,
                appSubscriptionOfferComplete = subscriptionOfferComplete,
                appSubscriptionOfferShowCount = subscriptionOfferShowCount,
                workoutBlockComplete = workoutBlockComplete
            )
        }

    /**
     * Overwrites the stored total, whereas addAppReviewBonusPoints adds to it.
     */
    suspend fun updateAppReviewBonusPoints(bonusPoints: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_REVIEW_BONUS_POINTS] = bonusPoints
        }
    }

    suspend fun addAppReviewBonusPoints(bonusPoints: Int) {
        // The read and the write share one edit transaction, so the sum is based on the value
        // current at commit. For example, stored 5 plus 3 gives 8, and an absent key counts as 0.
        // Int addition wraps on overflow.
        dataStore.edit { preferences ->
            val currentBonusPoints = preferences[PreferencesKeys.APP_REVIEW_BONUS_POINTS] ?: 0
            preferences[PreferencesKeys.APP_REVIEW_BONUS_POINTS] = currentBonusPoints + bonusPoints
        }
    }

    suspend fun updateAppReviewRequestTime(requestTime: Long) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_REVIEW_REQUEST_TIME] = requestTime
        }
    }

    suspend fun updateAppSurveyComplete(complete: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_SURVEY_COMPLETE] = complete
        }
    }

    suspend fun updateAppSubscriptionOfferComplete(complete: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_SUBSCRIPTION_OFFER_COMPLETE] = complete
        }
    }

    /**
     * Stores the value as given rather than incrementing, so the caller must supply the new total.
     */
    suspend fun updateAppSubscriptionOfferShowCount(count: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_SUBSCRIPTION_OFFER_SHOW_COUNT] = count
        }
    }

    suspend fun updateWorkoutBlockComplete(complete: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.WORKOUT_BLOCK_COMPLETE] = complete
        }
    }

    /**
     * These strings are the persisted key names, and renaming one makes earlier saved values read
     * back as defaults.
     */
    private object PreferencesKeys {
        val APP_REVIEW_BONUS_POINTS = intPreferencesKey("app_review_bonus_points")
        val APP_REVIEW_REQUEST_TIME = longPreferencesKey("app_review_request_time")
        val APP_SURVEY_COMPLETE = booleanPreferencesKey("app_survey_complete")
        val APP_SUBSCRIPTION_OFFER_COMPLETE = booleanPreferencesKey("app_subscription_offer_complete")
        val APP_SUBSCRIPTION_OFFER_SHOW_COUNT = intPreferencesKey("app_subscription_offer_show_count")
        val WORKOUT_BLOCK_COMPLETE = booleanPreferencesKey("workout_block_complete")
    }
}
