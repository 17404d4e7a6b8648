/*
 * Lists the workout categories, each carrying the string resource ID of its label, which must be
 * resolved through Android resources before display.
 */
package com.wellalix.gyms.data

import com.wellalix.gyms.R

enum class WorkoutType(val text: Int) {
    Program4Day(R.string._4Day_program),
    Program3Day(R.string._3Day_program),
    Program2Day(R.string._2Day_program),
    IFB(R.string.Intense_Fat_Burning),
    HIIT(R.string.HIIT_Workouts),
    Focus(R.string.Focused),
    Home(R.string.Home_Workouts),
    Own(R.string.Own)
}
