package com.wellalix.gyms.workouts

/**
 * Applies key to the item at index; index must be within items.
 */
class ItemKeySelectorAlt(
    private val key: ((value: String) -> Any),
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
