/*
 * Maps a list index to a content type by applying the given function to the element at that index;
 * an out-of-range index throws.
 */
package com.wellalix.gyms.workouts

private class SupersetStickyHeaderContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
