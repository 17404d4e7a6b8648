/*
 * Builds and runs an interval session on top of WorkoutSessionVideoViewModel. initialize collects
 * the plan session rows for workoutId and groups them by exercise and superset. It expands them
 * into one clip per exercise per cycle and then starts the workout, so each new emission rebuilds
 * the clips and starts again. onGetStat derives counts from the completed clips, and onRestStart
 * plays the next-exercise audio before starting the rest timer.
 */
package com.wellalix.gyms.viewmodels

import com.wellalix.gyms.FitnessApplication
import com.wellalix.gyms.data.UserPreferencesRepository
import com.wellalix.gyms.data.WorkoutDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkoutSessionInterval(
    dataSource: WorkoutDataSource, userPreferencesRepository: UserPreferencesRepository,
    workoutId: String
) :  WorkoutSessionVideoViewModel(dataSource, userPreferencesRepository, workoutId) {


    override suspend fun initialize() {
        dataSource.getWorkoutPlanSession(workoutId).collect {
            if(it.isNotEmpty())
                workout = it[0].workout
            // A re-emission rebuilds the clip list instead of appending to it.
            _clipItems.clear()
            // Rows sharing an exercise and superset form one entry list, and groups whose exercise
            // is null are dropped.
            val exerciseEntries =
                it.groupBy { item -> ExerciseGroup(item.exercise, item.superset) }
                    .mapNotNull {  g ->
                        g.key.exercise?.let { exercise ->
                            ExerciseEntries(
                                exercise,
                                g.value
                            )
                        }
                    }
            exerciseCountPerCycle = exerciseEntries.size
            withContext(Dispatchers.Main) {
                // This takes the longest entry list or circuitAmount, whichever is larger: lists
                // of 3 and 2 with circuitAmount 4 give 4 cycles, and no entries give 1.
                _cycleCount =
                    if (exerciseEntries.isNotEmpty()) {
                        val maxCount = exerciseEntries.maxOf { it.entries.size }
                        maxOf(maxCount, workout.circuitAmount)
                    } else
                        1
            }

            // Each cycle takes the entry for its set number, falling back to the first entry
            for (i in 1..cycleCount) {
                for (e in exerciseEntries) {
                    val exercise = if (e.entries.isNotEmpty()) {
                        // With 2 entries, cycles 1 and 2 use entries[0] and entries[1], while
                        // cycle 3 falls back to entries[0].
                        if (e.entries.size < i) e.entries[0] else e.entries[i - 1]
                    } else {
                        null
                    }
                    if (exercise != null) {
                        // Each clip gets its own copy, so a reused entry keeps its cycle's set.
                        _clipItems.add(
                            ClipItem(
                                exercise.copy(set = i), i,
                                "${FitnessApplication.context.filesDir.path}/videos/exercises/"
                            )
                        )
                    }
                }
            }
            startWorkout()
        }
    }

    override fun onGetStat() {
        exerciseCount = 0
        cardioTime = 0
        // Grouping does not change the total, so exerciseCount ends up as the number of completed
        // clips.
        clipItems.filter { it.isComplete }
            .groupBy { it.value }
            .forEach { entry ->
                entry.value.forEach { item ->
                    if (item.isComplete)
                        exerciseCount++
                }
            }
        // Only completed clips whose value has a positive time add to cardioTime, with each clip's
        // time multiplied by 1000.
        clipItems.filter { it.isComplete && it.value.time > 0 }.forEach {
            cardioTime += (it.time * 1000L )
        }
    }

    override fun onRestStart(restTime:Long) {
        setRestDuration(restTime)
        // Both audio URIs are sent as one string joined by "|", and an empty code is used when
        // there is no current clip.
        playAudio(getCommonUri("Next exercise") + "|" + getExerciseUri(currentClip?.code ?: ""))
        startTimer(restTime)
    }
}
