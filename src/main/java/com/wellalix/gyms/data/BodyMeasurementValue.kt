package com.wellalix.gyms.data

import java.time.LocalDate

data class BodyMeasurementValue(
    val bodyMeasurementKind: BodyMeasurementKind,
    val bodyMeasurement: BodyMeasurement?,
    val date: LocalDate,
    val value: Float
) {
    /**
     * Leaves bodyMeasurement null, so only kind, date and value are needed.
     */
    constructor(bodyMeasurementKind: BodyMeasurementKind, date: LocalDate, value: Float) :
            this(bodyMeasurementKind, null, date, value)
}
