package com.wellalix.gyms.workouts

import com.wellalix.gyms.data.ExerciseParameter

/**
 * Sorts pairs ascending by their Int only, so pairs with equal Ints compare as 0.
 */
class BySecondComparator : Comparator<Pair<ExerciseParameter, Int>> {
    override fun compare(p1: Pair<ExerciseParameter, Int>, p2: Pair<ExerciseParameter, Int>): Int {
        return compareValues(p1.second, p2.second)
    }
}
