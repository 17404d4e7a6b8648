package com.wellalix.gyms.workouts

/**
 * Applies contentType to the item at index; index must be within items.
 */
class ItemContentTypeSelectorAlt(
    private val contentType: ((value: String) -> Any?),
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
