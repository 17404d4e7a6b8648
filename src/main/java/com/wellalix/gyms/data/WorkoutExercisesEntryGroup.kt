/*
 * Pairs an exercise with its superset number; zero or below means none.
 */
package com.wellalix.gyms.data

data class WorkoutExercisesEntryGroup(
    val exercise: Exercise?,
    var superset: Int
) {
    fun hasSuperset(): Boolean {
        return superset > 0
    }
}
