/*
 * Orders parameter-value pairs by their integer part, ascending, and ignores the parameter itself.
 */
package com.wellalix.gyms.history

import com.wellalix.gyms.data.ExerciseParameter
import kotlin.comparisons.compareValues

internal object ExerciseParametersComparator : Comparator<Pair<ExerciseParameter, Int>> {
    override fun compare(a: Pair<ExerciseParameter, Int>, b: Pair<ExerciseParameter, Int>): Int {
        // Сортировка по индексу параметра
        val aIndex = a.second
        val bIndex = b.second
        // Equal numbers compare as 0, and sortedWith is stable, so (X,2),(Y,2) keep X before Y.
        return compareValues(aIndex, bIndex)
    }
}
