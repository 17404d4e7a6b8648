/*
 * Passes every relation that the repository's flow yields for the chosen kind on to the given
 * collector, suspending until that flow completes.
 */
package com.wellalix.gyms.viewmodels

import com.wellalix.gyms.data.BodyMeasurementKind
import com.wellalix.gyms.data.BodyMeasurementRelation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun BodyMeasurementViewModel.emitBodyMeasurement(
    flowCollector: FlowCollector<BodyMeasurementRelation>,
    selectedBodyMeasurement: BodyMeasurementKind
) {
    flowCollector.emitAll(bodyMeasurementRepository.getBodyMeasurementRelation(selectedBodyMeasurement))
}
