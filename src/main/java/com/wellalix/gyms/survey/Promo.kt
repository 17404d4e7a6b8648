package com.wellalix.gyms.survey

import androidx.compose.runtime.Composable
import com.wellalix.gyms.data.AgeGroup
import com.wellalix.gyms.data.Gender
import com.wellalix.gyms.data.Goal
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.data.TrainingPlace

/**
 * the var fields start null and can be filled in on the same instance later; backgroundImage and
 * pageContent draw nothing by default
 */
data class Promo(
    val id: Int,
    val stage: PromoStage,
    val title: Int,
    val subtitle: Int? = null,
    val description: Int? = null,
    var ageGroup: AgeGroup? = null,
    var gender: Gender? = null,
    var goals: List<Goal>? = null,
    var level: Level? = null,
    var name: String? = null,
    var weight: Float? = null,
    var goalWeight: Float? = null,
    var place: TrainingPlace? = null,
    val minWeight: Float? = null,
    val maxWeight: Float? = null,
    val backgroundImage: @Composable () -> Unit = {},
    val pageContent: @Composable (SurveyResult) -> Unit = {}

)
