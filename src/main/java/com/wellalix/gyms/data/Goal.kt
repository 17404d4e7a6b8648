/*
 * Training goals to choose from, each paired with the string resource used as its label.
 */
package com.wellalix.gyms.data

import com.wellalix.gyms.R

enum class Goal(val text: Int)
{
    LoseWeight(R.string.Lose_weight),
    ImproveBodyComposition(R.string.Improve_body_composition),
    GainMuscle(R.string.Gain_muscle),
    IncreaseMuscleDefinition(R.string.Increase_muscle_definition)
}
