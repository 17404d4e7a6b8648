/*
 * Pairs a selected exercise with a fixed superset number and forwards the pair; a null exercise
 * fails the cast.
 */
package com.wellalix.gyms.exercises

import com.wellalix.gyms.data.Exercise

internal class ExerciseSelectHandler(
    private val onSelectItem: (Pair<Exercise, Int>) -> Unit,
    private val selectedSuperset: Int,
) : (Exercise?) -> Unit {
    override fun invoke(exercise: Exercise?) = onSelectItem((exercise as Exercise) to selectedSuperset)
}
