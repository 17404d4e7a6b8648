@file:JvmName("FitnessAppStateKt")

package com.wellalix.gyms

import android.content.res.Resources

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

/**
 * Builds one FitnessAppState per controller that survives recomposition.
 */
@Composable
fun rememberFitnessAppState(
    controller: NavHostController = rememberNavController(),
    resources: Resources = resources(),
): FitnessAppState {
    // Keyed on the controller only; a new Resources value alone keeps the old state.
    return remember(controller) {
        FitnessAppState(controller, resources)
    }
}

@Composable
@ReadOnlyComposable
private fun resources(): Resources {
    // Ensure the resources are updated when the configuration is changed
    LocalConfiguration.current
    return LocalContext.current.resources
}
