/*
 * Content-type lookup that returns null for every parameter row, so all rows share one type.
 */
package com.wellalix.gyms.bodymeasurements

import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel.BodyParameterItem

private class ParameterItemsNoContentType(private val items: List<BodyParameterItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
