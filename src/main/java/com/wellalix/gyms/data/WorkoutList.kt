package com.wellalix.gyms.data

class WorkoutList(
        val workouts: List<WorkoutAndGroup> = emptyList(),
        var currentWorkoutIndex: Int = 0) {

    /**
     * The index is taken modulo the list size, so stepping past either end wraps. For example,
     * index 5 with 3 workouts selects index 2, and index -1 selects index 2.
     */
    fun getCurrentWorkout() : Workout? {
        if (workouts.isEmpty()) {
            return null
        } else {
            return workouts[currentWorkoutIndex.mod(workouts.size)].workout
        }
    }

    fun selectWorkout(workout: WorkoutAndGroup) {
        val index = workouts.indexOf(workout)

        // A workout not in the list leaves the current selection unchanged.
        if (index == -1) {
            return
        }

        currentWorkoutIndex = index
    }

    fun selectWorkout(workoutIndex: Int) {
        currentWorkoutIndex = workoutIndex
    }

    fun nextWorkout() {
        currentWorkoutIndex++
    }

    fun previousWorkout() {
        currentWorkoutIndex--
    }

    fun isLastWorkoutInBlock() : Boolean {
        return (workouts.isNotEmpty() && currentWorkoutIndex.mod(workouts.size) == workouts.size - 1)
    }
}
