/*
 * Gives the rest of the app one access point to body measurement data by forwarding each call to
 * the DAO it is built with. Reads return Flows straight from the DAO, and writes are suspend
 * functions. The one method that adds logic is insertBodyMeasurementValue. Before it inserts a
 * value, it creates the parent BodyMeasurement row for that kind if no such row exists. That row
 * is needed because of the foreign key on BodyMeasurementValue.
 */
package com.wellalix.gyms.data

import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

class BodyMeasurementRepository(private val bodyMeasurementDao: BodyMeasurementDao) {
    fun getBodyMeasurement(bodyMeasurementKind: BodyMeasurementKind): Flow<BodyMeasurement> {
        return bodyMeasurementDao
            .getBodyMeasurement(bodyMeasurementKind)
    }

    fun getBodyMeasurements(): Flow<List<BodyMeasurement>> {
        return bodyMeasurementDao
            .getBodyMeasurements()
    }

    fun getBodyMeasurementRelations(): Flow<List<BodyMeasurementRelation>> {
        return bodyMeasurementDao
            .getBodyMeasurementRelations()
    }

    fun getBodyMeasurementValues(
        beginPeriod: LocalDateTime,
        endPeriod: LocalDateTime
    ): Flow<List<BodyMeasurementValue>> {
        return bodyMeasurementDao
            .getBodyMeasurementValues(beginPeriod, endPeriod)
    }

    fun getBodyMeasurementRelation(bodyMeasurementKind: BodyMeasurementKind): Flow<BodyMeasurementRelation> {
        return bodyMeasurementDao
            .getBodyMeasurementRelation(bodyMeasurementKind)
    }

    suspend fun insert(bodyMeasurement: BodyMeasurement): Long {
        return bodyMeasurementDao
            .insert(bodyMeasurement)
    }

    suspend fun insertAll(bodyMeasurements: List<BodyMeasurement>) {
        bodyMeasurementDao
            .insertAll(bodyMeasurements)
    }

    suspend fun update(bodyMeasurement: BodyMeasurement) {
        bodyMeasurementDao
            .update(bodyMeasurement)
    }

    /**
     * The value table has a foreign key from bodyMeasurementKind to BodyMeasurement.kind, so the
     * value can only be stored once a parent row of that kind exists. For example, saving the
     * first value for a new kind makes the count 0, which inserts a bare BodyMeasurement(kind =
     * that kind) and then the value. A second value for the same kind finds a count of 1 and skips
     * the parent insert.
     */
    suspend fun insertBodyMeasurementValue(bodyMeasurementValue: BodyMeasurementValue) {
        // Make sure a body measurement of this kind exists before storing a value for it
        val matchesBodyMeasurementsKindsCount = bodyMeasurementDao
            .countBodyMeasurements(bodyMeasurementValue.bodyMeasurementKind)
        if (matchesBodyMeasurementsKindsCount == 0) {
            val newBodyMeasurement = BodyMeasurement(
                kind = bodyMeasurementValue.bodyMeasurementKind
            )
            bodyMeasurementDao.insert(newBodyMeasurement)
        }

        bodyMeasurementDao
            .insertBodyMeasurementValue(bodyMeasurementValue)
    }

    suspend fun updateBodyMeasurementValue(bodyMeasurementValue: BodyMeasurementValue) {
        bodyMeasurementDao.updateBodyMeasurementValue(bodyMeasurementValue)
    }

    suspend fun deleteBodyMeasurementValue(bodyMeasurementValue: BodyMeasurementValue) {
        bodyMeasurementDao
            .deleteBodyMeasurementValue(bodyMeasurementValue)
    }

    /**
     * Only the value rows of the kind are removed here. The BodyMeasurement row of that kind
     * stays, so the kind can still come back from getBodyMeasurements.
     */
    suspend fun deleteBodyMeasurementValuesForBodyMeasurementKind(bodyMeasurementKind: BodyMeasurementKind) {
        bodyMeasurementDao
            .deleteBodyMeasurementValuesForBodyMeasurementKind(bodyMeasurementKind)
    }

    fun getDistinctBodyMeasurementKinds(): Flow<List<BodyMeasurementKind>> {
        return bodyMeasurementDao
            .getDistinctBodyMeasurementKinds()
    }
}
