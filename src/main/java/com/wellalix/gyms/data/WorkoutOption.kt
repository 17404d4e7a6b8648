/*
 * Lists the two workout options, each paired with a string resource id for its label.
 */
package com.wellalix.gyms.data

import com.wellalix.gyms.R

enum class WorkoutOption(val text: Int) {
    Option1(R.string.Option_1),
    Option2(R.string.Option_2)
}
