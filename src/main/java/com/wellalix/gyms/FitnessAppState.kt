/*
 * Holds app-wide UI state around a navigation controller: a snackbar host, a bottom-bar visibility
 * flow, and helpers for the current route and for navigating up. Snackbars run in the supplied
 * coroutine scope because showSnackbar suspends until the snackbar is dismissed.
 */
package com.wellalix.gyms

import android.content.res.Resources

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.wellalix.gyms.navigation.FitnessNavDestination

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FitnessAppState(
    val navController: NavHostController,
    private val resources: Resources,
    private val coroutineScope: CoroutineScope
) {
    val snackbarHostState = SnackbarHostState()


    val mainDestinations: List<FitnessNavDestination>
        get() = FitnessNavDestination.mainDestinations

    /**
     * Route strings are cached once at construction for the lookup in isMainRoute.
     */
    private val mainRoutes = mainDestinations.map { it.route }

    val isMainRoute: Boolean
        @Composable
        get() {
            // Reading the back stack as Compose state makes callers recompose on navigation, and a
            // null route yields false.
            val currentRoute = navController
                .currentBackStackEntryAsState().value?.destination?.route

            return mainRoutes.contains(currentRoute)
        }

    private var _isBottomBarShown = MutableStateFlow(true)
    val isBottomBarShown: StateFlow<Boolean>
        get() = _isBottomBarShown


    /**
     * Unlike isMainRoute, this is a plain read and does not trigger recomposition.
     */
    val currentRoute: String?
        get() = navController.currentDestination?.route

    fun upPress() {
        navController.navigateUp()
    }

    fun showSnackbar(message: String) {
        coroutineScope.launch { snackbarHostState.showSnackbar(message) }
    }

    fun showBottomBar(show: Boolean) {
        _isBottomBarShown.value = show
    }

}
