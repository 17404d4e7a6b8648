/*
 * Groups units by what they measure: Weight for kilogram, stone and pound, and Girth for
 * centimeter and inch.
 */
package com.wellalix.gyms.data

enum class BodyMeasurementUnitCategory {
    Weight,
    Girth
}
