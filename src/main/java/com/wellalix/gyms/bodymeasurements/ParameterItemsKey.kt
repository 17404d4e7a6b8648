/*
 * Maps a list position to a lazy-list key and gives the producer both the index and the parameter
 * item at that position.
 */
package com.wellalix.gyms.bodymeasurements

import com.wellalix.gyms.viewmodels.BodyMeasurementViewModel.BodyParameterItem

private class ParameterItemsKey(
            private val keyProducer: (index: Int, item: BodyParameterItem) -> Any,
            private val items: List<BodyParameterItem>
        ) : (Int) -> Any {
            override fun invoke(index: Int): Any = keyProducer(index, items[index])
        }
