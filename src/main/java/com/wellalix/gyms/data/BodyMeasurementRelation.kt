/*
 * Pairs a BodyMeasurement with its values, reordering the values by ascending date at
 * construction.
 */
package com.wellalix.gyms.data

data class BodyMeasurementRelation(
    val bodyMeasurement: BodyMeasurement,
    var bodyMeasurementValues: List<BodyMeasurementValue> = emptyList()) {

    init {
        bodyMeasurementValues = bodyMeasurementValues.sortedBy { it.date }
    }
}
