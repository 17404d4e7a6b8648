/*
 * Builds one factory with an initializer for each of five view models and wires each to
 * repositories taken from AppData. The factory picks the initializer by the requested ViewModel
 * class, and asking it for any class not listed here throws. Only WorkoutSessionViewModel also
 * gets a SavedStateHandle.
 */
package com.wellalix.gyms.viewmodels

import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.wellalix.gyms.data.AppData

/**
 * Provides Factory to create instance of ViewModel for the entire app
 */
object AppViewModelProvider {
    val Factory = viewModelFactory {
        // Initializer for WorkoutSessionViewModel
        initializer {
            // createSavedStateHandle reads the requesting owner's CreationExtras, so this
            // initializer needs those extras to carry a saved-state registry owner and a view
            // model store owner, or creation fails.
            WorkoutSessionViewModel(
                this.createSavedStateHandle(),
                AppData.workoutRepository,
                AppData.userPreferencesRepository
            )
        }
        // Initializer for BodyMeasurementViewModel
        initializer {
            // This view model receives bodyMeasurementPreferencesRepository under the parameter
            // name userPreferencesRepository, not AppData.userPreferencesRepository.
            BodyMeasurementViewModel(
                bodyMeasurementRepository = AppData.bodyMeasurementRepository,
                userPreferencesRepository = AppData.bodyMeasurementPreferencesRepository
            )
        }
        // Initializer for ProgressViewModel
        initializer {
            ProgressViewModel(
                dataSource = AppData.workoutRepository,
                bodyMeasurementRepository = AppData.bodyMeasurementRepository,
                weightDynamicPreferencesRepository = AppData.weightDynamicPreferencesRepository
            )
        }
        // Initializer for HistoryViewModel
        initializer {
            HistoryViewModel(
                dataSource = AppData.workoutRepository
            )
        }
        // Initializer for WeightDynamicViewModel
        initializer {
            WeightDynamicViewModel(
                workoutDataSource = AppData.workoutRepository,
                weightDynamicPreferencesRepository = AppData.weightDynamicPreferencesRepository
            )
        }
    }
}
