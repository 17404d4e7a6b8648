/*
 * Reads and writes body measurements, keyed by kind, and their dated values through Room. Writes
 * suspend, and reads return Flows that emit again when the queried tables change. upsert builds on
 * insert's conflict result, so insert must keep its IGNORE strategy for upsert to work. Relation
 * reads are transactional, so each measurement and its related rows come from one consistent
 * snapshot.
 */
package com.wellalix.gyms.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

@Dao
interface BodyMeasurementDao {
    /**
     * Returns -1 when a row of the same kind already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(bodyMeasurement: BodyMeasurement): Long

    /**
     * With IGNORE, any row whose key already exists is skipped without error, and the stored row
     * keeps its old values.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(bodyMeasurements: List<BodyMeasurement>)

    /**
     * REPLACE removes any stored value with the same key before inserting this one, so saving a
     * value twice keeps a single row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBodyMeasurementValue(bodyMeasurementValue: BodyMeasurementValue): Long

    @Delete
    suspend fun delete(bodyMeasurement: BodyMeasurement)

    @Delete
    suspend fun deleteBodyMeasurementValue(bodyMeasurementValue: BodyMeasurementValue)

    @Update
    suspend fun update(bodyMeasurement: BodyMeasurement)

    @Update
    suspend fun updateBodyMeasurementValue(bodyMeasurementValue: BodyMeasurementValue)

    @Transaction
    suspend fun upsert(bodyMeasurement: BodyMeasurement) {
        // A result of -1 means the kind already exists, so update overwrites it. Because both
        // steps share one transaction, no other write can land between them.
        if (insert(bodyMeasurement) == -1L) update(bodyMeasurement)
    }

    @Query("SELECT * FROM body_measurements WHERE `kind` == :bodyMeasurementKind")
    fun getBodyMeasurement(bodyMeasurementKind: BodyMeasurementKind): Flow<BodyMeasurement>

    @Transaction
    @Query("SELECT * FROM body_measurements WHERE `kind` == :bodyMeasurementKind")
    fun getBodyMeasurementRelation(bodyMeasurementKind: BodyMeasurementKind): Flow<BodyMeasurementRelation>

    @Query("SELECT COUNT(*) FROM body_measurements WHERE kind = :bodyMeasurementKind")
    suspend fun countBodyMeasurements(bodyMeasurementKind: BodyMeasurementKind): Int

    @Query("SELECT * FROM body_measurements")
    fun getBodyMeasurements(): Flow<List<BodyMeasurement>>

    @Transaction
    @Query("SELECT * FROM body_measurements")
    fun getBodyMeasurementRelations(): Flow<List<BodyMeasurementRelation>>

    /**
     * BETWEEN includes both bounds, and the newest dates come first.
     */
    @Query("SELECT * FROM body_measurement_values WHERE `date` BETWEEN :beginPeriod AND :endPeriod ORDER BY `date` DESC")
    fun getBodyMeasurementValues(beginPeriod: LocalDateTime, endPeriod: LocalDateTime): Flow<List<BodyMeasurementValue>>

    /**
     * Lists each kind at most once, and only kinds with at least one stored value.
     */
    @Query("SELECT DISTINCT bodyMeasurementKind FROM body_measurement_values")
    fun getDistinctBodyMeasurementKinds(): Flow<List<BodyMeasurementKind>>

    /**
     * Clears only the values of this kind and leaves the body_measurements row in place.
     */
    @Query("DELETE FROM body_measurement_values WHERE `bodyMeasurementKind` = :bodyMeasurementKind")
    suspend fun deleteBodyMeasurementValuesForBodyMeasurementKind(bodyMeasurementKind: BodyMeasurementKind)
}
