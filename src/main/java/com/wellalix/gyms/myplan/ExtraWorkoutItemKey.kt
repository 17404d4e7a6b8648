/*
 * Turns a per-item key function into an index-based one; an out-of-range index throws.
 */
package com.wellalix.gyms.myplan

import com.wellalix.gyms.data.WorkoutAndGroup

class ExtraWorkoutItemKey(private val key: (WorkoutAndGroup) -> Any, private val items: List<WorkoutAndGroup>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
