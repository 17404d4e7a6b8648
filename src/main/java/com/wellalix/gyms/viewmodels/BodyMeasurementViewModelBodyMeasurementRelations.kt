/*
 * Maps each selected parameter item to its measurement relation, then sorts the result by the
 * item's position in the parameter list.
 */
package com.wellalix.gyms.viewmodels

import com.wellalix.gyms.data.BodyMeasurement
import com.wellalix.gyms.data.BodyMeasurementRelation

/**
 * A selected kind with no stored relation gets a new measurement of that kind with no values.
 */
internal fun bodyMeasurementRelations(
    bodyMeasurementRelations: List<BodyMeasurementRelation>,
    bodyParameters: List<BodyMeasurementViewModel.BodyParameterItem>
) = bodyParameters.filter { it.isSelected }.map { item ->
    bodyMeasurementRelations.find { it.bodyMeasurement.kind == item.bodyMeasurementKind }
        ?: BodyMeasurementRelation(BodyMeasurement(kind = item.bodyMeasurementKind), listOf())
}.sortedBy { measurement ->
    bodyParameters.indexOfFirst { it.bodyMeasurementKind == measurement.bodyMeasurement.kind }
}
