/*
 * Room entity holding one profile per userId, with gender, names and level.
 */
package com.wellalix.gyms.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Profile(
    @PrimaryKey val userId: String,
    var gender: Gender,
    var name: String,
    var displayName: String,
    var level: Level
)
