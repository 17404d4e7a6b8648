package com.wellalix.gyms.myplan

import kotlin.jvm.internal.Lambda

class ItemContentTypeLambda (
    private val items: List<Any>
) : Lambda<Any?>(1), Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        // The item is read only for the index check; no content type is given
        items[index]
        // Every index returns null, so all items share one content type.
        return null
    }
}
