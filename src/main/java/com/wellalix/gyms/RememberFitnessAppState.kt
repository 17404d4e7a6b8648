/*
 * Creates and remembers one FitnessAppState per navigation controller. By default it supplies a
 * remembered controller, configuration-aware resources and a coroutine scope tied to the
 * composition.
 */
package com.wellalix.gyms

import android.content.res.Resources

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberFitnessAppState(
    controller: NavHostController = rememberNavController(),
    resources: Resources = resources(),
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
): FitnessAppState {
    // Keyed only on controller, so a new resources or scope value alone does not rebuild the
    // state.
    return remember(controller) {
        FitnessAppState(controller, resources, coroutineScope)
    }
}

/**
 * Marked ReadOnlyComposable since it only reads composition locals.
 */
@Composable
@ReadOnlyComposable
private fun resources(): Resources {
    // Ensure the resources are updated when the configuration is changed
    LocalConfiguration.current
    return LocalContext.current.resources
}
