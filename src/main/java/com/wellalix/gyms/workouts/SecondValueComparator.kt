/*
 * Orders pairs only by their Int second component and ignores the first.
 */
package com.wellalix.gyms.workouts

class SecondValueComparator<T> : Comparator<Pair<T, Int>> {
    override fun compare(o1: Pair<T, Int>, o2: Pair<T, Int>) =
        compareValues(o1.second, o2.second)
}
