/*
 * Turns an item-based contentType lambda into an index-based one through items[index].
 */
package com.wellalix.gyms.workouts

internal class SupersetChipContentType<T>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
