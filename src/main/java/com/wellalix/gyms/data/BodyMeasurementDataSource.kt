/*
 * Holds a body-measurement DAO privately and declares no members.
 */
package com.wellalix.gyms.data

class BodyMeasurementDataSource(private val bodyMeasurementDao: BodyMeasurementDao)
