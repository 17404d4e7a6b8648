/*
 * Content-type function that returns null for every argument.
 */
package com.wellalix.gyms.myplan

object ExtraWorkoutNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
