/*
 * Turns a key producer that takes a measurement value into a key lookup by index over a fixed
 * list.
 */
package com.wellalix.gyms.bodymeasurements

import com.wellalix.gyms.data.BodyMeasurementValue

internal class HistoryItemsKey(
    private val keyProducer: (BodyMeasurementValue) -> Any, 
    private val items: List<BodyMeasurementValue>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyProducer(items[index])
}
