/*
 * Turns a key function of index and item into a lookup by index alone, for lazy-list keys.
 */
package com.wellalix.gyms.bodymeasurements

import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel.BodyParameterItem

class BodyParameterKey(
    private val key: (index: Int, item: BodyParameterItem) -> Any,
    private val items: List<BodyParameterItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
