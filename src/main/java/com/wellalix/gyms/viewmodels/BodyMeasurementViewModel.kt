package com.wellalix.gyms.viewmodels

import androidx.lifecycle.ViewModel
import com.wellalix.gyms.data.BodyMeasurementKind
import com.wellalix.gyms.data.BodyMeasurementPreferencesRepository
import com.wellalix.gyms.data.BodyMeasurementRepository
import kotlinx.serialization.Serializable

class BodyMeasurementViewModel(
    val bodyMeasurementRepository: BodyMeasurementRepository,
    private val userPreferencesRepository: BodyMeasurementPreferencesRepository
) : ViewModel() {

    /**
     * One body parameter in the user's list: its kind, and whether it is shown.
     */
    @Serializable
    data class BodyParameterItem(
        val bodyMeasurementKind: BodyMeasurementKind,
        var isSelected: Boolean = false
    )
}
