package com.wellalix.gyms.exercises

// Content type of every list item: none.
private object ExerciseItemKeyNull : (Any?) -> Any? {
    /**
     * The input is ignored, so every item lands in one shared content-type bucket.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
