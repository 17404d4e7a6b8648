package com.wellalix.gyms.survey

import com.wellalix.gyms.data.AgeGroup
import com.wellalix.gyms.data.Gender
import com.wellalix.gyms.data.Goal
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.data.TrainingPlace

/**
 * The fields are var: each question's action writes its answer into them.
 */
data class SurveyResult(
    var ageGroup: AgeGroup,
    var gender: Gender,
    var goals: List<Goal>,
    var level: Level,
    var name: String,
    var weight: Float,
    var goalWeight: Float,
    var place: TrainingPlace,
)
