/*
 * Resets the stored subscription-offer state, then opens the offer screen, popping the survey
 * entry so Back cannot return to it.
 */
package com.wellalix.gyms

import androidx.navigation.NavHostController

import com.wellalix.gyms.data.AppData

suspend fun navigateToSubscriptionOfferAfterSurvey(navController: NavHostController) {
    AppData.userPreferencesRepository.updateAppSubscriptionOfferComplete(false)
    AppData.userPreferencesRepository.updateAppSubscriptionOfferShowCount(0)

    navController.navigate("subscriptionOffer") {
        popUpTo("survey") { inclusive = true }
    }
}
