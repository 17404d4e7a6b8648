/*
 * Orders parameter pairs ascending by their Int second value; pairs with equal values compare as
 * equal.
 */
package com.wellalix.gyms.workouts

import com.wellalix.gyms.data.ExerciseParameter

class BySecondComparator : Comparator<Pair<ExerciseParameter, Int>> {
    override fun compare(a: Pair<ExerciseParameter, Int>, b: Pair<ExerciseParameter, Int>): Int {
        return compareValues(a.second, b.second)
    }
}
