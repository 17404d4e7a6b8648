/*
 * Room row for one body-measurement kind, keyed by kind so each kind has at most one row. Room
 * ignores values, which is filled only in memory.
 */
package com.wellalix.gyms.data

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.time.LocalDate

@Entity(tableName = "body_measurements")
data class BodyMeasurement(
    val goalDate: LocalDate?,
    val goalSettingsDate: LocalDate?,
    val goalValue: Float,
    val historyStartDate: LocalDate?,
    val historyEndDate: LocalDate?,
    @PrimaryKey val kind: BodyMeasurementKind,
    @Ignore val values: List<BodyMeasurementValue> = emptyList(),
) {
    /**
     * Leaves values empty; all arguments except kind default, giving null dates and goal 0.
     */
    constructor(
        goalDate: LocalDate? = null,
        goalSettingsDate: LocalDate? = null,
        goalValue: Float = 0f,
        historyStartDate: LocalDate? = null,
        historyEndDate: LocalDate? = null,
        kind: BodyMeasurementKind,
    ) : this(goalDate, goalSettingsDate, goalValue, historyStartDate, historyEndDate, kind, emptyList())
}
