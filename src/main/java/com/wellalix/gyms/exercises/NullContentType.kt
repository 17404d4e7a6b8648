/*
 * Content-type function that returns null for every item.
 */
package com.wellalix.gyms.exercises

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
