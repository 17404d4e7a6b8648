/*
 * Turns a per-item content-type function into an index lookup over items.
 */
package com.wellalix.gyms.exercises

class ExerciseItemType (
    val contentType: (item: Any?) -> Any?,
    val items: List<Any?>
): (Int)->Any?{
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
