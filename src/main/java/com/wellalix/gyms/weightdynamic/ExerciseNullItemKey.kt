/*
 * A key function that returns null for any item.
 */
package com.wellalix.gyms.weightdynamic

object ExerciseNullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
