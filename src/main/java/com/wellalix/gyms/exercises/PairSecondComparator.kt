package com.wellalix.gyms.exercises

import kotlin.Pair
import kotlin.comparisons.compareValues

/**
 * Orders pairs by their nullable Int second value; compareValues places null before any number.
 */
private class PairSecondComparator<T> : Comparator<Pair<T, Int?>> {
    override fun compare(a: Pair<T, Int?>, b: Pair<T, Int?>): Int = compareValues(a.second, b.second)
}
