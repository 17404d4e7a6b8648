/*
 * Turns a per-item content-type function into an index lookup over items.
 */
package com.wellalix.gyms.weightdynamic

class ExerciseItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(it: Int) = contentType(items[it])
}
