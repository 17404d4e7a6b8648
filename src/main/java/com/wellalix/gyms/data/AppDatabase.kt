/*
 * Defines the app's Room database as one lazily built, process-wide instance and fills it with
 * starting data when it is first created. getInstance builds the database once under a lock. The
 * creation callback then launches a coroutine on the IO dispatcher. That coroutine writes default
 * settings, then exercises and workouts read from bundled JSON assets, in that order. Exercise
 * text is looked up by code, and workout text fields are passed through TextLocale before each
 * list is inserted through its data source. Room's auto-migrations upgrade schema versions 1
 * through 4.
 */
package com.wellalix.gyms.data

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Database(
    entities = [
        Exercise::class,
        Workout::class,
        WorkoutExercisesEntry::class,
        WorkoutHistoryEntry::class,
        BodyMeasurement::class,
        BodyMeasurementValue::class,
        UserSettings::class,
        StoredFile::class
    ],
    version = 4,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4)
    ],
    exportSchema = true
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun exerciseDao(): ExerciseDao
    abstract fun workoutDao(): WorkoutDao
    abstract fun workoutExercisesDao(): WorkoutExercisesDao
    abstract fun workoutHistoryDao(): WorkoutHistoryDao
    abstract fun bodyMeasurementDao(): BodyMeasurementDao
    abstract fun userSettingsDao(): UserSettingsDao
    abstract fun storedFileDao(): StoredFileDao

    companion object {
        /**
         * Volatile makes a fully built instance, written inside the lock, visible to threads that
         * read the field without locking.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context, scope: CoroutineScope): AppDatabase {
            // Double-checked locking: the fast path returns an existing instance, and the second
            // check inside synchronized stops two threads that both saw null from building two
            // databases.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context, scope).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context, scope: CoroutineScope): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "fitness_database"
            )
                .addCallback(PopulateDatabaseCallback(context, scope))
                .build()
        }

        private class PopulateDatabaseCallback(
            private val applicationContext: Context,
            private val scope: CoroutineScope
        ) : RoomDatabase.Callback() {

            /**
             * Room calls onCreate only when the database file is first created, not on later
             * opens, so seeding happens once per install of the data.
             */
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                // Populate db during creation
                instance?.also {
                    // Launching on the caller's scope with the IO dispatcher lets the callback
                    // return at once while the asset reads and inserts run in the background.
                    scope.launch(Dispatchers.IO) {
                        populateDatabaseJSON(applicationContext, it)
                    }
                }
            }
        }


        /**
         * Populates the database with default settings, exercises and workouts from json files
         */
        suspend fun populateDatabaseJSON(applicationContext: Context, database: AppDatabase) {

            val exerciseDao = database.exerciseDao()
            val workoutDao = database.workoutDao()
            val workoutExercisesDao = database.workoutExercisesDao()
            val workoutHistoryDao = database.workoutHistoryDao()
            val storedFileDao = database.storedFileDao()
            val userSettingsDao = database.userSettingsDao()

            val exerciseSource = ExerciseDataSource(
                exerciseDao,
                storedFileDao
            )

            val workoutSource = WorkoutDataSource(
                workoutDao,
                workoutExercisesDao,
                workoutHistoryDao,
                storedFileDao
            )
            val settingsSource = SettingsDataSource(userSettingsDao)
            // Each step suspends until it finishes, so settings are stored before exercises, and
            // exercises before workouts.
            settingsSource.insertSettings(AppData.defaultUserSettings)

            loadExercises(applicationContext, exerciseSource)
            loadMappedWorkouts(applicationContext, workoutSource)
        }

        suspend fun loadExercises(
            applicationContext: Context,
            exerciseDataSource: ExerciseDataSource,
        ) {
            try {
                // The nested use blocks close the reader and the asset stream even when parsing
                // throws.
                applicationContext.assets.open("exercises.json").use {
                    JsonReader(InputStreamReader(it, Charsets.UTF_8)).use {
                        // The anonymous TypeToken subclass keeps the generic List<Exercise> type,
                        // so Gson builds Exercise elements instead of untyped maps.
                        val myType = object : TypeToken<List<Exercise>>() {}.type
                        val exercises: List<Exercise> = Gson().fromJson(it, myType)

                        // add name, description and details by code
                        for (e: Exercise in exercises) {
                            // Name, description and details come from lookups keyed by the
                            // exercise code, overwriting whatever the asset held for those fields.
                            e.name = Exercise.getNameByCode(e.code)
                            e.description = Exercise.getDescriptionByCode(e.code)
                            e.details = Exercise.getDetailsByCode(e.code)
                        }

                        exerciseDataSource.insertExercises(exercises)
                    }
                }
            } catch (ex: Exception) {
                // a missing or malformed asset leaves the exercises unloaded
            }
        }

        suspend fun loadMappedWorkouts(
            applicationContext: Context,
            workoutDataSource: WorkoutDataSource
        ) {
            try {
                applicationContext.assets.open("workouts_mapped.json").use {
                    JsonReader(InputStreamReader(it, Charsets.UTF_8)).use {
                        val myType = object : TypeToken<List<Workout>>() {}.type
                        val workouts: List<Workout> = Gson().fromJson(it, myType)
                        val gson = Gson()
                        for (w: Workout in workouts) {
                            // Each text field is replaced by the result of TextLocale.fromJson
                            // applied to its own parsed value.
                            w.name = TextLocale.fromJson(gson, w.name)
                            w.shortName = TextLocale.fromJson(gson, w.shortName)
                            w.description = TextLocale.fromJson(gson, w.description)
                        }

                        // All workouts are inserted in one call after the loop, so an exception
                        // during parsing or conversion leaves no workouts stored.
                        workoutDataSource.insertWorkouts(workouts)
                    }
                }
            } catch (ex: Exception) {
                // a missing or malformed asset leaves the workouts unloaded
            }
        }
    }

}
