/*
 * Builds a dated value from the measurement's kind and passes it to the view model's repository
 * for insertion.
 */
package com.wellalix.gyms.viewmodels

import com.wellalix.gyms.data.BodyMeasurement
import com.wellalix.gyms.data.BodyMeasurementValue
import java.time.LocalDate

internal suspend fun BodyMeasurementViewModel.addBodyMeasurementValue(
    bodyMeasurement: BodyMeasurement?,
    date: LocalDate,
    value: Float
) {
    // A null measurement is skipped, and nothing is stored.
    if (bodyMeasurement != null) {
        bodyMeasurementRepository.insertBodyMeasurementValue(
            BodyMeasurementValue(
                bodyMeasurement.kind,
                date,
                value
            )
        )
    }
}
