/*
 * Maps an index to a key by calling key with the index and items at that index.
 */
package com.wellalix.gyms.myplan

import kotlin.jvm.internal.Lambda

class ItemKeyLambda (
    val key: (index: Int, item: Any) -> Any,
    val items: List<Any>
) : Lambda<Any>(1), Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
