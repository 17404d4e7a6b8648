/*
 * Turns a per-item key function into an index lookup over items.
 */
package com.wellalix.gyms.weightdynamic

class ExerciseItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(it: Int) = key(items[it])
}
