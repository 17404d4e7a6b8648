package com.wellalix.gyms.exercises

/**
 * Maps a list index to a key by applying key to items[index]; an index outside items throws.
 */
internal class ExerciseItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
