/*
 * Loads a workout by id as soon as the ViewModel is created and reports whether it has loaded and
 * whether it plays as video. The collection runs in viewModelScope, and each emission replaces the
 * workout and recomputes the video flag. isVideoWorkout returns false until the first emission
 * arrives, so callers should wait for isReady to become true.
 */
package com.wellalix.gyms.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellalix.gyms.data.Workout
import com.wellalix.gyms.data.WorkoutDataSource
import com.wellalix.gyms.data.WorkoutExecution
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WorkoutSessionSharedViewModel (val dataSource: WorkoutDataSource, val workoutId: String): ViewModel() {
    var workout: Workout? = null
    private var _isVideoWorkout: Boolean = false
    private val _isReady = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            dataSource.getWorkout(workoutId).collect { w ->
                workout = w
                // Only the Interval and IntervalCombined executions count as video, and a null
                // workout gives false.
                _isVideoWorkout = workout?.workoutExecution == WorkoutExecution.Interval ||
                        workout?.workoutExecution == WorkoutExecution.IntervalCombined
                // The ready flag is set after the workout and the video flag, and nothing here
                // sets it back to false.
                _isReady.value = true
            }
        }
    }

    fun isReady(): StateFlow<Boolean> {
        return _isReady
    }

    fun isVideoWorkout(): Boolean {
        return _isVideoWorkout
    }
}
