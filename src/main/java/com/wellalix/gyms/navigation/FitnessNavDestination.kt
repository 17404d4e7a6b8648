/*
 * Defines the navigation destinations as a closed set of singleton objects. Each destination
 * carries a route string, an icon resource and a title resource. The companion lists the
 * destinations shown in the main navigation.
 */
package com.wellalix.gyms.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.wellalix.gyms.R

sealed class FitnessNavDestination(
    val route: String,
    val isMainRoute: Boolean = true,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
) {
    object MyPlan : FitnessNavDestination("MyPlan", icon = R.drawable.ic_workouts_24, title = R.string.My_plan)
    object Exercises : FitnessNavDestination(
        route = "exercises",
        icon = R.drawable.ic_exercises_24,
        title = R.string.Exercises,
    )

    object Progress : FitnessNavDestination(
        route = "progress",
        icon = R.drawable.ic_progress_24,
        title = R.string.Progress,
    )

    object Settings : FitnessNavDestination(
        route = "settings",
        icon = R.drawable.ic_settings_24,
        title = R.string.Settings,
    )

    object Workouts : FitnessNavDestination(
        route = "workouts",
        icon = R.drawable.ic_workouts_24,
        title = R.string.Workouts,
    )

    companion object {
        /**
         * A getter, so each access builds a new list; Workouts is not in it.
         */
        val mainDestinations: List<FitnessNavDestination>
            get() = listOf(
                MyPlan,
                Exercises,
                Progress,
                Settings,
            )
    }
}
