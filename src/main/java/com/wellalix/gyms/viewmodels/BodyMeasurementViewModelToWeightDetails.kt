/*
 * Maps each relation to weight details: the earliest value, the latest value dated today or
 * earlier, and the measurement's goal.
 */
package com.wellalix.gyms.viewmodels

import com.wellalix.gyms.data.BodyMeasurementRelation
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<BodyMeasurementRelation>.toWeightDetails() = map { bodyParameterDetails ->
    val bodyMeasurementValues = bodyParameterDetails.bodyMeasurementValues.sortedBy { it.date }

    // With no values, the start value is 0.
    val initValue = bodyMeasurementValues.firstOrNull()?.value ?: 0f
    // Entries dated after today are ignored, so if every entry is in the future the current value
    // is 0.
    val currentValue = bodyMeasurementValues
        .lastOrNull { it.date <= LocalDate.now() }?.value ?: 0f
    val goalValue = bodyParameterDetails.bodyMeasurement.goalValue

    BodyMeasurementViewModel.BodyMeasurementWeightDetails(initValue, currentValue, goalValue)
}
