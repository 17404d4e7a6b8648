/*
 * Lists the units a body measurement can be recorded in. Each unit pairs a display text with a
 * Metric or Imperial system and a Weight or Girth category.
 */
package com.wellalix.gyms.data

/**
 * unitType and unitCategory are plain constructor parameters, not properties, so code outside the
 * constructor cannot read them.
 */
enum class BodyMeasurementUnit(
    val text: String,
    unitType: BodyMeasurementUnitType,
    unitCategory: BodyMeasurementUnitCategory
) {
    Kilogram(
        "kg",
        BodyMeasurementUnitType.Metric,
        BodyMeasurementUnitCategory.Weight
    ),
    Centimeter(
        "cm",
        BodyMeasurementUnitType.Metric,
        BodyMeasurementUnitCategory.Girth
    ),
    Stone(
        "stone",
        BodyMeasurementUnitType.Imperial,
        BodyMeasurementUnitCategory.Weight
    ),
    Pound(
        "pound",
        BodyMeasurementUnitType.Imperial,
        BodyMeasurementUnitCategory.Weight
    ),
    Inch(
        "inch",
        BodyMeasurementUnitType.Imperial,
        BodyMeasurementUnitCategory.Girth
    )
}
