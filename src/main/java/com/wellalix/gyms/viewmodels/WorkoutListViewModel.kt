/*
 * Exposes workout data from a WorkoutDataSource to the UI as flows. The workouts list is passed
 * straight through. workoutAndGroups follows the non-null user settings held in AppData and
 * re-queries the data source with the gender, level and place filters. flatMapLatest drops the
 * previous query each time the settings change. Each read of the getter builds a new flow.
 */
package com.wellalix.gyms.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutAndGroup
import com.wellalix.gyms.data.WorkoutDataSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

class WorkoutListViewModel(val dataSource: WorkoutDataSource) : ViewModel() {
    val workouts: Flow<List<Workout>> = dataSource.workouts

    /**
     * Throws NullPointerException when Workout.getPictureByCode returns null for the code.
     */
    fun getPictureByCode(code: String): Bitmap = Workout.getPictureByCode(code)!!

    // Re-queries the data source whenever the user's filter settings change
    @OptIn(ExperimentalCoroutinesApi::class)
    val workoutAndGroups: Flow<List<WorkoutAndGroup>>
        get() { return AppData.userSettingsRepository.settings.filterNotNull().flatMapLatest { settings ->
            dataSource.getWorkoutAndGroups(settings.gender.filter(), settings.level.filter(), settings.place.filter())
        }
        }
}
