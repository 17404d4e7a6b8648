/*
 * Plain data holder for an exercise group: an id plus two Int values.
 */
package com.wellalix.gyms.data

data class ExerciseGroup(
    val id: String,
    val name: Int,
    val picture: Int
)
