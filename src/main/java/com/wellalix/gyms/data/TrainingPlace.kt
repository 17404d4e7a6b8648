/*
 * Lists where a user trains, each with a string resource id for its label, and maps each place
 * through filter to the workout types it allows; every place includes WorkoutType.Own.
 */
package com.wellalix.gyms.data

import com.wellalix.gyms.R

enum class TrainingPlace(val text: Int) {
    GYM(R.string.GYM) {
        override fun filter(): List<WorkoutType> {
            return listOf(
                WorkoutType.Program4Day,
                WorkoutType.Program3Day,
                WorkoutType.Program2Day,
                WorkoutType.Own
            )
        }
    },
    Home(R.string.Home) {
        override fun filter(): List<WorkoutType> {
            return listOf(
                WorkoutType.Home,
                WorkoutType.Own
            )
        }
    },
    HIIT(R.string.HIIT) {
        override fun filter(): List<WorkoutType> {
            return listOf(
                WorkoutType.HIIT,
                WorkoutType.Own
            )
        }
    };

    /**
     * Each constant must supply its own list.
     */
    abstract fun filter(): List<WorkoutType>
}
