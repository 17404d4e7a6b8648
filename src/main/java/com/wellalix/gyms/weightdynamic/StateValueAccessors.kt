package com.wellalix.gyms.weightdynamic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.wellalix.gyms.data.ExerciseHistoryRelation
import com.wellalix.gyms.data.HistoryExerciseRelation
import java.time.LocalDateTime

// Small state-reading and state-writing helpers used by the expandable card and the screen.
// Чистый геттер состояния, не в lambda
private fun expandedValue(state: MutableState<Boolean>): Boolean = state.value

// Чистый сеттер состояния, не в lambda
private fun setExpandedValue(state: MutableState<Boolean>, value: Boolean) {
    // Writing MutableState.value goes through the Compose snapshot system, so composables that
    // read this flag recompose and the card expands or collapses. Writing the value it already
    // holds may not recompose anything, depending on the state's equality policy.
    state.value = value
}

// Чистый геттер состояния, не в lambda
private fun exerciseHistoryRelationValue(state: State<ExerciseHistoryRelation>): ExerciseHistoryRelation =
    state.value

// Чистый геттер состояния, не в lambda
private fun historyExerciseRelationValue(state: State<HistoryExerciseRelation>): HistoryExerciseRelation =
    state.value

// Чистый геттер состояния, не в lambda
private fun dateTimeStateValue(state: State<LocalDateTime>): LocalDateTime = state.value

// Чистый геттер состояния, не в lambda
private fun otherDateTimeStateValue(state: State<LocalDateTime>): LocalDateTime = state.value

// Чистый геттер состояния, не в lambda
private fun floatStateValue(state: State<Float>): Float = state.value
