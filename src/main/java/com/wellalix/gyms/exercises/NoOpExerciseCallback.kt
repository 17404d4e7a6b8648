/*
 * Shared do-nothing exercise callback, passed as the row's quick-add action.
 */
package com.wellalix.gyms.exercises

import com.wellalix.gyms.data.Exercise

internal object NoOpExerciseCallback : (Exercise?) -> Unit {
    override fun invoke(exercise: Exercise?) = Unit
}
