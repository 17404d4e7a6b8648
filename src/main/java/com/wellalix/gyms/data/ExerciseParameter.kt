/*
 * Measurable quantities of an exercise set, each with its label resource.
 */
package com.wellalix.gyms.data

import com.wellalix.gyms.R

enum class ExerciseParameter(val text: Int)
{
    Reps(R.string.Reps),
    Weight(R.string.Weight),
    Time(R.string.Time),
    Distance(R.string.Distance)
}
