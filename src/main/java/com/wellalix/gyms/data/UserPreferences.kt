/*
 * Per-user flags and counters; all default to zero or false except appSurveyComplete, which
 * defaults to true.
 */
package com.wellalix.gyms.data

data class UserPreferences(

    val appReviewBonusPoints: Int = 0,

    val appReviewRequestTime: Long = 0,

    val appSurveyComplete: Boolean = true,

    val appSubscriptionOfferComplete: Boolean = false,

    val appSubscriptionOfferShowCount: Int = 0,

    val workoutBlockComplete: Boolean = false
)
