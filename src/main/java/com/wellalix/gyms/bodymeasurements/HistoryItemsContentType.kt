/*
 * Turns a content-type function that takes a measurement value into one that takes a list index.
 */
package com.wellalix.gyms.bodymeasurements

import com.wellalix.gyms.data.BodyMeasurementValue

internal class HistoryItemsContentType(
    private val type: (BodyMeasurementValue) -> Any?, 
    private val items: List<BodyMeasurementValue>
) : (Int) -> Any? {
    /**
     * The index must lie within items.
     */
    public override fun invoke(index: Int): Any? = type(items[index])
}
