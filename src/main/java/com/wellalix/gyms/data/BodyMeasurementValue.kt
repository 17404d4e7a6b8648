/*
 * Room entity holding one value per measurement kind per date. The composite primary key (date,
 * bodyMeasurementKind) means a second value for the same kind on the same day collides with the
 * first. Renaming or deleting the parent kind cascades to these rows, and the index serves the
 * foreign key lookups.
 */
package com.wellalix.gyms.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import java.time.LocalDate

@Entity(
    tableName = "body_measurement_values",
    primaryKeys = ["date", "bodyMeasurementKind"],
    foreignKeys = [ForeignKey(
        entity = BodyMeasurement::class, parentColumns = ["kind"], childColumns = ["bodyMeasurementKind"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("bodyMeasurementKind")]
)
data class BodyMeasurementValue(
    val bodyMeasurementKind: BodyMeasurementKind,
    @Ignore val bodyMeasurement: BodyMeasurement?,
    val date: LocalDate,
    val value: Float
) {
    constructor(bodyMeasurementKind: BodyMeasurementKind, date: LocalDate, value: Float) :
            this(bodyMeasurementKind, null, date, value)
}
