package com.wellalix.gyms.workouts

/** What the workout screen's bottom sheet shows. */
enum class BottomSheetMenuMode {
    Buttons,
    WorkoutSettings,
    ExerciseChoice
}
