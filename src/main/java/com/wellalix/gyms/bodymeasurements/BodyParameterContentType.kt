/*
 * Maps each list index to a lazy-list content type, and every index yields null.
 */
package com.wellalix.gyms.bodymeasurements

import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel.BodyParameterItem

class BodyParameterContentType(private val items: List<BodyParameterItem>) :
    (Int) -> Any? {
    // Items have no distinct content type.
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an index outside the list.
        items[index]
        return null
    }
}
