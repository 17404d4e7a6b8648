/*
 * Marks which measuring system each BodyMeasurementUnit belongs to.
 */
package com.wellalix.gyms.data

enum class BodyMeasurementUnitType {
    Metric,
    Imperial
}
