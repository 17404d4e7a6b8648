/*
 * Turns a workout's plan session rows into a playlist of video clips, then starts the workout. The
 * rows from the data source are grouped by exercise and superset and flattened into _clipItems on
 * the main thread, and each new emission rebuilds that list and calls startWorkout again. After a
 * session, onGetStat counts the completed clips and adds up timed cardio. During rest, onRestStart
 * announces the next exercise and starts the rest timer.
 */
package com.wellalix.gyms.viewmodels

import com.wellalix.gyms.FitnessApplication
import com.wellalix.gyms.data.UserPreferencesRepository
import com.wellalix.gyms.data.WorkoutDataSource
import com.wellalix.gyms.data.WorkoutSessionEntryRelation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkoutSessionIntervalCombined(
    dataSource: WorkoutDataSource,
    userPreferencesRepository: UserPreferencesRepository,
    workoutId: String
) : WorkoutSessionVideoViewModel(dataSource, userPreferencesRepository, workoutId) {
    override suspend fun initialize() {
        // Each emission of the plan session flow runs this whole block again, so the clip list is
        // rebuilt and startWorkout is called again.
        dataSource.getWorkoutPlanSession(workoutId).collect { planRelations: List<WorkoutSessionEntryRelation> ->
            val entries = mutableListOf<ExerciseEntries>()
            if (planRelations.any()) {
                // An empty list leaves the workout set by an earlier emission unchanged.
                workout = planRelations.first().workout
            }
            // Group by exercise and superset, skipping groups without an exercise
            entries.addAll(planRelations.groupBy {
                // Rows with the same exercise and superset fall into one group, and groupBy keeps
                // the order in which groups first appear.
                ExerciseGroup(it.exercise, it.superset)
            }.mapNotNull {
                val exercise = it.key.exercise
                exercise?.let { ent ->
                    ExerciseEntries(
                        exercise = ent,
                        entries = it.value
                    )
                }
            })
            // The clips hold Compose state that the screen reads: they are built on the main thread.
            withContext(Dispatchers.Main) {
                // Every clip goes into a single cycle, so exerciseCountPerCycle equals the clip
                // count; for example, 3 groups of 2 entries give 6.
                _cycleCount = 1
                // A re-emission rebuilds the clip list instead of appending to it.
                _clipItems.clear()

                entries.forEach { exerciseEntries ->
                    exerciseEntries.entries.forEach { entry ->
                        _clipItems.add(
                            ClipItem(
                                entry,
                                _cycleCount,
                                "${FitnessApplication.context.filesDir.path}/videos/exercises/"
                            )
                        )
                    }
                }

                exerciseCountPerCycle = _clipItems.size
            }

            startWorkout()
        }
    }

    override fun onGetStat() {
        exerciseCount = 0
        cardioTime = 0

        val completedByEntry = clipItems.filter { it.isComplete }.groupBy { it.value }
        // Every item here is already complete, so exerciseCount ends as the number of completed
        // clips.
        completedByEntry.forEach {
            it.value.forEach { item ->
                if (item.isComplete) {
                    exerciseCount += 1
                }
            }
        }

        // A clip counts toward cardio only if it is complete and its entry's time is positive; a
        // clip with time 30 adds 30000.
        val timedItems = clipItems.filter { it.isComplete && it.value.time > 0 }
        timedItems.forEach {
            // Clip time is in seconds, cardio time in milliseconds
            cardioTime += it.time * 1000L
        }
    }

    override fun onRestStart(restTime: Long) {
        setRestDuration(restTime)

        // Both audio URIs are joined into one string separated by "|", and an empty code is used
        // when there is no current clip.
        playAudio("${getCommonUri("Next exercise")}|${getExerciseUri(currentClip?.code ?: "")}")

        startTimer(restTime)
    }
}
