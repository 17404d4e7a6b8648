/*
 * Maps a list index to the key computed for the item at that index.
 */
package com.wellalix.gyms.history

class ItemKeyProvider<T : Any>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
