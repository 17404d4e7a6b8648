/*
 * Pairs the chosen exercise with a fixed superset number and passes it to the selection callback;
 * null fails the cast.
 */
package com.wellalix.gyms.exercises

import com.wellalix.gyms.data.Exercise

internal class ItemSelectHandler(
    private val onSelectItem: (Pair<Exercise, Int>) -> Unit,
    private val selectedSuperset: Int,
) : (Exercise?) -> Unit {
    override fun invoke(exercise: Exercise?) {
        onSelectItem((exercise as Exercise) to selectedSuperset)
    }
}
