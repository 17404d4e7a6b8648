/*
 * Turns a per-item content-type function into an index-based one by reading the item at each
 * index.
 */
package com.wellalix.gyms.myplan

import com.wellalix.gyms.data.WorkoutAndGroup

class ExtraWorkoutItemContentType(private val contentType: (WorkoutAndGroup) -> Any?, private val items: List<WorkoutAndGroup>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
