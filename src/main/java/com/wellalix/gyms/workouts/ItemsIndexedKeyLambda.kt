/*
 * Adapts an index-and-item key function into an index-only key lookup over items.
 */
package com.wellalix.gyms.workouts

class ItemsIndexedKeyLambda<T>(
    private val key: ((index: Int, item: T) -> Any),
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
