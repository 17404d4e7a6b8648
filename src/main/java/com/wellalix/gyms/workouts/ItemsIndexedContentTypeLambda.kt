package com.wellalix.gyms.workouts

class ItemsIndexedContentTypeLambda<T>(
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * Returns null for every index, so all items share one content type.
     */
    override fun invoke(index: Int): Any? {
        // No content type is used; the lookup still checks the index
        items[index]
        return null
    }
}
