/*
 * Maps a list index to whatever key returns for items[index], the same way as SupersetChipKey.
 */
package com.wellalix.gyms.workouts

internal class SupersetHeaderKey<T>(
    private val key: (item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
