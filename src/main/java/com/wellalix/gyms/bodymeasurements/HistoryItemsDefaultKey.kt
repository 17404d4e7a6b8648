/*
 * A key function that ignores its argument and always returns null.
 */
package com.wellalix.gyms.bodymeasurements

internal object HistoryItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
