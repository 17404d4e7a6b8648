/*
 * Acts as a process-wide service locator that holds the Room database handle and lazily builds
 * repositories, preference stores, the review manager and two view models from it and the
 * application context. provide must run before any database-backed member is first read, because
 * database is lateinit and each lazy repository dereferences it on first access. userSettings and
 * muscleGroups go through the lazily built settings view model, so reading them also starts that
 * chain. A StateFlow carries whether the review prompt should show, and getters return fixed
 * catalogues of muscle groups, workout types and execution modes.
 */
package com.wellalix.gyms.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.google.android.play.core.review.ReviewManagerFactory
import com.wellalix.gyms.FitnessApplication
import com.wellalix.gyms.R
import com.wellalix.gyms.viewmodels.BillingViewModel
import com.wellalix.gyms.viewmodels.SettingsViewModel
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object AppData {
    const val daysCountToGetReview = 21
    const val bonusPointsToGetReview = 24

    /**
     * Read when the object first initializes, so FitnessApplication.context must already be set;
     * defaultUserSettings also depends on it at that moment.
     */
    val resources = FitnessApplication.context.resources

    /**
     * Reading this before provide throws UninitializedPropertyAccessException; the private setter
     * leaves provide as the only writer.
     */
    lateinit var database: AppDatabase
        private set
    /**
     * Built once on first access from the DAOs of whatever database is set at that moment.
     */
    val exerciseRepository: ExerciseDataSource by lazy {
        ExerciseDataSource(database.exerciseDao(), database.storedFileDao())
    }
    val workoutRepository: WorkoutDataSource by lazy {
        WorkoutDataSource(
            database.workoutDao(),
            database.workoutExercisesDao(),
            database.workoutHistoryDao(),
            database.storedFileDao()
        )
    }
    val bodyMeasurementRepository: BodyMeasurementRepository by lazy {
        BodyMeasurementRepository(database.bodyMeasurementDao())
    }
    /**
     * The delegate keeps one DataStore per process for this file name, so the three preference
     * repositories below share the same store.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")
    val userSettingsRepository: SettingsDataSource by lazy {
        SettingsDataSource(database.userSettingsDao())
    }


    val userPreferencesRepository: UserPreferencesRepository by lazy {
        UserPreferencesRepository(
            FitnessApplication.context.dataStore
        )
    }

    val reviewManager by lazy {
        ReviewManagerFactory.create(FitnessApplication.context)
    }

    val bodyMeasurementPreferencesRepository: BodyMeasurementPreferencesRepository by lazy {
        BodyMeasurementPreferencesRepository(
            FitnessApplication.context.dataStore
        )
    }

    val weightDynamicPreferencesRepository: WeightDynamicPreferencesRepository by lazy {
        WeightDynamicPreferencesRepository(
            FitnessApplication.context.dataStore
        )
    }

    /**
     * Constructed directly rather than through a ViewModelProvider, so this single instance lives
     * as long as the object.
     */
    val settingsViewModel: SettingsViewModel by lazy {
        SettingsViewModel(
            userSettingsRepository,
            workoutRepository
        )
    }

    /**
     * The cast throws ClassCastException if the application context is not a FitnessApplication.
     */
    val billingViewModel: BillingViewModel by lazy {
        BillingViewModel(
            FitnessApplication.context as FitnessApplication
        )
    }


    /**
     * Starts false, so the review prompt is hidden until showReview runs.
     */
    private val _reviewState = MutableStateFlow(false)

    /**
     * Calling this again swaps database, but lazy repositories already built keep the DAOs of the
     * earlier instance.
     */
    fun provide(context: Context, scope: CoroutineScope) {
        database = AppDatabase.getInstance(context, scope)
    }

    /**
     * Evaluated once at object initialization, so the random userId and createdDate stay fixed for
     * the whole process.
     */
    val defaultUserSettings = UserSettings(
        userId = UUID.randomUUID().toString(),
        currentWorkoutId = 0L,
        createdDate = LocalDateTime.now(),
        ageGroup = AgeGroup.Age18_24,
        gender = Gender.Male,
        goals = listOf(Goal.LoseWeight),
        level = Level.Beginner,
        name = resources.getString(R.string.Account),
        goalWeight = 0f,
        weight = 0f,
        place = TrainingPlace.GYM
    )

    /**
     * Recomputed on every read from the view model's current settings, so it reflects later
     * changes.
     */
    val userSettings: UserSettings
        get() {
            return settingsViewModel.settings.userSettings
        }

    /**
     * Read-only view of the backing flow; only showReview and hideReview change it.
     */
    val reviewState: StateFlow<Boolean>
        get() = _reviewState

    fun showReview() {
        _reviewState.value = true
    }

    fun hideReview() {
        _reviewState.value = false
    }

    /**
     * Rebuilt on every read using the current gender.
     */
    val muscleGroups: List<ExerciseGroup>
        get() = getMuscleGroups(
            userSettings.gender
        )

    /**
     * Any gender other than Male gets the female pictures, while Personal always uses
     * personal_male. For example, Gender.Female gives nine groups from chest_female through
     * cardio_female, followed by personal_male.
     */
    fun getMuscleGroups(gender: Gender): List<ExerciseGroup> =
        listOf(
            ExerciseGroup(
                id = "Chest",
                name = R.string.Chest,
                picture = if (gender == Gender.Male) {
                    R.drawable.chest_male
                } else {
                    R.drawable.chest_female
                }
            ),
            ExerciseGroup(
                id = "Back",
                name = R.string.Back,
                picture = if (gender == Gender.Male) {
                    R.drawable.back_male
                } else {
                    R.drawable.back_female
                }
            ),
            ExerciseGroup(
                id = "Shoulders",
                name = R.string.Shoulders,
                picture = if (gender == Gender.Male) {
                    R.drawable.shoulders_male
                } else {
                    R.drawable.shoulders_female
                }
            ),
            ExerciseGroup(
                id = "Biceps",
                name = R.string.Biceps,
                picture = if (gender == Gender.Male) {
                    R.drawable.biceps_male
                } else {
                    R.drawable.biceps_female
                }
            ),
            ExerciseGroup(
                id = "Triceps",
                name = R.string.Triceps,
                picture = if (gender == Gender.Male) {
                    R.drawable.triceps_male
                } else {
                    R.drawable.triceps_female
                }
            ),
            ExerciseGroup(
                id = "Abdominals",
                name = R.string.Abdominals,
                picture = if (gender == Gender.Male) {
                    R.drawable.abdominals_male
                } else {
                    R.drawable.abdominals_female
                }
            ),
            ExerciseGroup(
                id = "Legs",
                name = R.string.Legs,
                picture = if (gender == Gender.Male) {
                    R.drawable.legs_male
                } else {
                    R.drawable.legs_female
                }
            ),
            ExerciseGroup(
                id = "Cardio",
                name = R.string.Cardio,
                picture = if (gender == Gender.Male) {
                    R.drawable.cardio_male
                } else {
                    R.drawable.cardio_female
                }
            ),
            ExerciseGroup(
                id = "Personal",
                name = R.string.Personal,
                picture = R.drawable.personal_male
            )
        )

    /**
     * Returns a new list of eight types in a fixed order on each read.
     */
    val workoutTypes
        get() = listOf(
            WorkoutType.Program4Day,
            WorkoutType.Program3Day,
            WorkoutType.Program2Day,
            WorkoutType.IFB,
            WorkoutType.HIIT,
            WorkoutType.Focus,
            WorkoutType.Home,
            WorkoutType.Own
        )
    /**
     * Returns the three execution modes in a fixed order.
     */
    val workoutExecution: List<WorkoutExecution>
        get() = listOf(
            WorkoutExecution.GYM,
            WorkoutExecution.Interval,
            WorkoutExecution.IntervalCombined,
        )
}
