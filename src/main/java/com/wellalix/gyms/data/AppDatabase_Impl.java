package com.wellalix.gyms.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile ExerciseDao _exerciseDao;

  private volatile WorkoutDao _workoutDao;

  private volatile WorkoutExercisesDao _workoutExercisesDao;

  private volatile WorkoutHistoryDao _workoutHistoryDao;

  private volatile BodyMeasurementDao _bodyMeasurementDao;

  private volatile UserSettingsDao _userSettingsDao;

  private volatile StoredFileDao _storedFileDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(4, "a0ef31e68b59744b80abe6a2bc0437aa", "4cda98984376abca9aca27a154349365") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `exercises` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL, `details` TEXT NOT NULL, `group` TEXT NOT NULL, `type` TEXT NOT NULL, `reps` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `time` INTEGER NOT NULL, `distance` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `workouts` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `shortName` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL, `picture` INTEGER NOT NULL, `gender` TEXT NOT NULL, `level` TEXT NOT NULL, `option` TEXT, `workoutType` TEXT, `workoutExecution` TEXT, `exerciseRestTime` INTEGER NOT NULL, `setRestTime` INTEGER NOT NULL, `supersetRestTime` INTEGER NOT NULL, `circuitRestTime` INTEGER NOT NULL, `circuitAmount` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `parentId` TEXT NOT NULL, `optionalCode` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `workout_exercises` (`entryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workoutId` TEXT NOT NULL, `exerciseId` TEXT NOT NULL, `set` INTEGER NOT NULL, `superset` INTEGER NOT NULL, `reps` INTEGER NOT NULL, `weight` REAL NOT NULL, `time` INTEGER NOT NULL, `distance` REAL NOT NULL, FOREIGN KEY(`exerciseId`) REFERENCES `exercises`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`workoutId`) REFERENCES `workouts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_workout_exercises_workoutId` ON `workout_exercises` (`workoutId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_workout_exercises_exerciseId` ON `workout_exercises` (`exerciseId`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `workout_history` (`entryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workoutId` TEXT NOT NULL, `exerciseId` TEXT NOT NULL, `period` INTEGER NOT NULL, `set` INTEGER NOT NULL, `superset` INTEGER NOT NULL, `reps` INTEGER NOT NULL, `weight` REAL NOT NULL, `time` INTEGER NOT NULL, `distance` REAL NOT NULL, FOREIGN KEY(`exerciseId`) REFERENCES `exercises`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_workout_history_exerciseId` ON `workout_history` (`exerciseId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_workout_history_workoutId` ON `workout_history` (`workoutId`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `body_measurements` (`goalDate` INTEGER, `goalSettingsDate` INTEGER, `goalValue` REAL NOT NULL, `historyStartDate` INTEGER, `historyEndDate` INTEGER, `kind` TEXT NOT NULL, PRIMARY KEY(`kind`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `body_measurement_values` (`bodyMeasurementKind` TEXT NOT NULL, `date` INTEGER NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`date`, `bodyMeasurementKind`), FOREIGN KEY(`bodyMeasurementKind`) REFERENCES `body_measurements`(`kind`) ON UPDATE CASCADE ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_body_measurement_values_bodyMeasurementKind` ON `body_measurement_values` (`bodyMeasurementKind`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user_settings` (`userId` TEXT NOT NULL, `currentWorkoutId` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `ageGroup` TEXT NOT NULL, `gender` TEXT NOT NULL, `goals` TEXT NOT NULL, `level` TEXT NOT NULL, `name` TEXT NOT NULL, `weight` REAL NOT NULL DEFAULT 0, `goalWeight` REAL NOT NULL DEFAULT 0, `place` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `stored_files` (`workoutId` TEXT NOT NULL, `exerciseId` TEXT NOT NULL, `data` BLOB, PRIMARY KEY(`workoutId`, `exerciseId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0ef31e68b59744b80abe6a2bc0437aa')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `exercises`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `workouts`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `workout_exercises`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `workout_history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `body_measurements`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `body_measurement_values`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user_settings`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `stored_files`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsExercises = new HashMap<String, TableInfo.Column>(11);
        _columnsExercises.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("reps", new TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercises.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysExercises = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesExercises = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercises = new TableInfo("exercises", _columnsExercises, _foreignKeysExercises, _indicesExercises);
        final TableInfo _existingExercises = TableInfo.read(connection, "exercises");
        if (!_infoExercises.equals(_existingExercises)) {
          return new RoomOpenDelegate.ValidationResult(false, "exercises(com.wellalix.gyms.data.Exercise).\n"
                  + " Expected:\n" + _infoExercises + "\n"
                  + " Found:\n" + _existingExercises);
        }
        final Map<String, TableInfo.Column> _columnsWorkouts = new HashMap<String, TableInfo.Column>(19);
        _columnsWorkouts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("shortName", new TableInfo.Column("shortName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("picture", new TableInfo.Column("picture", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("option", new TableInfo.Column("option", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("workoutType", new TableInfo.Column("workoutType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("workoutExecution", new TableInfo.Column("workoutExecution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("exerciseRestTime", new TableInfo.Column("exerciseRestTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("setRestTime", new TableInfo.Column("setRestTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("supersetRestTime", new TableInfo.Column("supersetRestTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("circuitRestTime", new TableInfo.Column("circuitRestTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("circuitAmount", new TableInfo.Column("circuitAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkouts.put("optionalCode", new TableInfo.Column("optionalCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysWorkouts = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesWorkouts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkouts = new TableInfo("workouts", _columnsWorkouts, _foreignKeysWorkouts, _indicesWorkouts);
        final TableInfo _existingWorkouts = TableInfo.read(connection, "workouts");
        if (!_infoWorkouts.equals(_existingWorkouts)) {
          return new RoomOpenDelegate.ValidationResult(false, "workouts(com.wellalix.gyms.data.Workout).\n"
                  + " Expected:\n" + _infoWorkouts + "\n"
                  + " Found:\n" + _existingWorkouts);
        }
        final Map<String, TableInfo.Column> _columnsWorkoutExercises = new HashMap<String, TableInfo.Column>(9);
        _columnsWorkoutExercises.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutExercises.put("workoutId", new TableInfo.Column("workoutId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutExercises.put("exerciseId", new TableInfo.Column("exerciseId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutExercises.put("set", new TableInfo.Column("set", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutExercises.put("superset", new TableInfo.Column("superset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutExercises.put("reps", new TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutExercises.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutExercises.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutExercises.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysWorkoutExercises = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysWorkoutExercises.add(new TableInfo.ForeignKey("exercises", "CASCADE", "NO ACTION", Arrays.asList("exerciseId"), Arrays.asList("id")));
        _foreignKeysWorkoutExercises.add(new TableInfo.ForeignKey("workouts", "CASCADE", "NO ACTION", Arrays.asList("workoutId"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesWorkoutExercises = new HashSet<TableInfo.Index>(2);
        _indicesWorkoutExercises.add(new TableInfo.Index("index_workout_exercises_workoutId", false, Arrays.asList("workoutId"), Arrays.asList("ASC")));
        _indicesWorkoutExercises.add(new TableInfo.Index("index_workout_exercises_exerciseId", false, Arrays.asList("exerciseId"), Arrays.asList("ASC")));
        final TableInfo _infoWorkoutExercises = new TableInfo("workout_exercises", _columnsWorkoutExercises, _foreignKeysWorkoutExercises, _indicesWorkoutExercises);
        final TableInfo _existingWorkoutExercises = TableInfo.read(connection, "workout_exercises");
        if (!_infoWorkoutExercises.equals(_existingWorkoutExercises)) {
          return new RoomOpenDelegate.ValidationResult(false, "workout_exercises(com.wellalix.gyms.data.WorkoutExercisesEntry).\n"
                  + " Expected:\n" + _infoWorkoutExercises + "\n"
                  + " Found:\n" + _existingWorkoutExercises);
        }
        final Map<String, TableInfo.Column> _columnsWorkoutHistory = new HashMap<String, TableInfo.Column>(10);
        _columnsWorkoutHistory.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutHistory.put("workoutId", new TableInfo.Column("workoutId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutHistory.put("exerciseId", new TableInfo.Column("exerciseId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutHistory.put("period", new TableInfo.Column("period", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutHistory.put("set", new TableInfo.Column("set", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutHistory.put("superset", new TableInfo.Column("superset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutHistory.put("reps", new TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutHistory.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutHistory.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysWorkoutHistory = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWorkoutHistory.add(new TableInfo.ForeignKey("exercises", "RESTRICT", "NO ACTION", Arrays.asList("exerciseId"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesWorkoutHistory = new HashSet<TableInfo.Index>(2);
        _indicesWorkoutHistory.add(new TableInfo.Index("index_workout_history_exerciseId", false, Arrays.asList("exerciseId"), Arrays.asList("ASC")));
        _indicesWorkoutHistory.add(new TableInfo.Index("index_workout_history_workoutId", false, Arrays.asList("workoutId"), Arrays.asList("ASC")));
        final TableInfo _infoWorkoutHistory = new TableInfo("workout_history", _columnsWorkoutHistory, _foreignKeysWorkoutHistory, _indicesWorkoutHistory);
        final TableInfo _existingWorkoutHistory = TableInfo.read(connection, "workout_history");
        if (!_infoWorkoutHistory.equals(_existingWorkoutHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "workout_history(com.wellalix.gyms.data.WorkoutHistoryEntry).\n"
                  + " Expected:\n" + _infoWorkoutHistory + "\n"
                  + " Found:\n" + _existingWorkoutHistory);
        }
        final Map<String, TableInfo.Column> _columnsBodyMeasurements = new HashMap<String, TableInfo.Column>(6);
        _columnsBodyMeasurements.put("goalDate", new TableInfo.Column("goalDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyMeasurements.put("goalSettingsDate", new TableInfo.Column("goalSettingsDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyMeasurements.put("goalValue", new TableInfo.Column("goalValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyMeasurements.put("historyStartDate", new TableInfo.Column("historyStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyMeasurements.put("historyEndDate", new TableInfo.Column("historyEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyMeasurements.put("kind", new TableInfo.Column("kind", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBodyMeasurements = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBodyMeasurements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBodyMeasurements = new TableInfo("body_measurements", _columnsBodyMeasurements, _foreignKeysBodyMeasurements, _indicesBodyMeasurements);
        final TableInfo _existingBodyMeasurements = TableInfo.read(connection, "body_measurements");
        if (!_infoBodyMeasurements.equals(_existingBodyMeasurements)) {
          return new RoomOpenDelegate.ValidationResult(false, "body_measurements(com.wellalix.gyms.data.BodyMeasurement).\n"
                  + " Expected:\n" + _infoBodyMeasurements + "\n"
                  + " Found:\n" + _existingBodyMeasurements);
        }
        final Map<String, TableInfo.Column> _columnsBodyMeasurementValues = new HashMap<String, TableInfo.Column>(3);
        _columnsBodyMeasurementValues.put("bodyMeasurementKind", new TableInfo.Column("bodyMeasurementKind", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyMeasurementValues.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBodyMeasurementValues.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBodyMeasurementValues = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBodyMeasurementValues.add(new TableInfo.ForeignKey("body_measurements", "CASCADE", "CASCADE", Arrays.asList("bodyMeasurementKind"), Arrays.asList("kind")));
        final Set<TableInfo.Index> _indicesBodyMeasurementValues = new HashSet<TableInfo.Index>(1);
        _indicesBodyMeasurementValues.add(new TableInfo.Index("index_body_measurement_values_bodyMeasurementKind", false, Arrays.asList("bodyMeasurementKind"), Arrays.asList("ASC")));
        final TableInfo _infoBodyMeasurementValues = new TableInfo("body_measurement_values", _columnsBodyMeasurementValues, _foreignKeysBodyMeasurementValues, _indicesBodyMeasurementValues);
        final TableInfo _existingBodyMeasurementValues = TableInfo.read(connection, "body_measurement_values");
        if (!_infoBodyMeasurementValues.equals(_existingBodyMeasurementValues)) {
          return new RoomOpenDelegate.ValidationResult(false, "body_measurement_values(com.wellalix.gyms.data.BodyMeasurementValue).\n"
                  + " Expected:\n" + _infoBodyMeasurementValues + "\n"
                  + " Found:\n" + _existingBodyMeasurementValues);
        }
        final Map<String, TableInfo.Column> _columnsUserSettings = new HashMap<String, TableInfo.Column>(11);
        _columnsUserSettings.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("currentWorkoutId", new TableInfo.Column("currentWorkoutId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("ageGroup", new TableInfo.Column("ageGroup", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("goals", new TableInfo.Column("goals", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("weight", new TableInfo.Column("weight", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("goalWeight", new TableInfo.Column("goalWeight", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("place", new TableInfo.Column("place", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUserSettings = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUserSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSettings = new TableInfo("user_settings", _columnsUserSettings, _foreignKeysUserSettings, _indicesUserSettings);
        final TableInfo _existingUserSettings = TableInfo.read(connection, "user_settings");
        if (!_infoUserSettings.equals(_existingUserSettings)) {
          return new RoomOpenDelegate.ValidationResult(false, "user_settings(com.wellalix.gyms.data.UserSettings).\n"
                  + " Expected:\n" + _infoUserSettings + "\n"
                  + " Found:\n" + _existingUserSettings);
        }
        final Map<String, TableInfo.Column> _columnsStoredFiles = new HashMap<String, TableInfo.Column>(3);
        _columnsStoredFiles.put("workoutId", new TableInfo.Column("workoutId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoredFiles.put("exerciseId", new TableInfo.Column("exerciseId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoredFiles.put("data", new TableInfo.Column("data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysStoredFiles = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesStoredFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoredFiles = new TableInfo("stored_files", _columnsStoredFiles, _foreignKeysStoredFiles, _indicesStoredFiles);
        final TableInfo _existingStoredFiles = TableInfo.read(connection, "stored_files");
        if (!_infoStoredFiles.equals(_existingStoredFiles)) {
          return new RoomOpenDelegate.ValidationResult(false, "stored_files(com.wellalix.gyms.data.StoredFile).\n"
                  + " Expected:\n" + _infoStoredFiles + "\n"
                  + " Found:\n" + _existingStoredFiles);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exercises", "workouts", "workout_exercises", "workout_history", "body_measurements", "body_measurement_values", "user_settings", "stored_files");
  }

  @Override
  public void clearAllTables() {
    super.performClear(true, "exercises", "workouts", "workout_exercises", "workout_history", "body_measurements", "body_measurement_values", "user_settings", "stored_files");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ExerciseDao.class, ExerciseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkoutDao.class, WorkoutDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkoutExercisesDao.class, WorkoutExercisesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkoutHistoryDao.class, WorkoutHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BodyMeasurementDao.class, BodyMeasurementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserSettingsDao.class, UserSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoredFileDao.class, StoredFileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new AppDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_3_4_Impl());
    return _autoMigrations;
  }

  @Override
  public ExerciseDao exerciseDao() {
    if (_exerciseDao != null) {
      return _exerciseDao;
    } else {
      synchronized(this) {
        if(_exerciseDao == null) {
          _exerciseDao = new ExerciseDao_Impl(this);
        }
        return _exerciseDao;
      }
    }
  }

  @Override
  public WorkoutDao workoutDao() {
    if (_workoutDao != null) {
      return _workoutDao;
    } else {
      synchronized(this) {
        if(_workoutDao == null) {
          _workoutDao = new WorkoutDao_Impl(this);
        }
        return _workoutDao;
      }
    }
  }

  @Override
  public WorkoutExercisesDao workoutExercisesDao() {
    if (_workoutExercisesDao != null) {
      return _workoutExercisesDao;
    } else {
      synchronized(this) {
        if(_workoutExercisesDao == null) {
          _workoutExercisesDao = new WorkoutExercisesDao_Impl(this);
        }
        return _workoutExercisesDao;
      }
    }
  }

  @Override
  public WorkoutHistoryDao workoutHistoryDao() {
    if (_workoutHistoryDao != null) {
      return _workoutHistoryDao;
    } else {
      synchronized(this) {
        if(_workoutHistoryDao == null) {
          _workoutHistoryDao = new WorkoutHistoryDao_Impl(this);
        }
        return _workoutHistoryDao;
      }
    }
  }

  @Override
  public BodyMeasurementDao bodyMeasurementDao() {
    if (_bodyMeasurementDao != null) {
      return _bodyMeasurementDao;
    } else {
      synchronized(this) {
        if(_bodyMeasurementDao == null) {
          _bodyMeasurementDao = new BodyMeasurementDao_Impl(this);
        }
        return _bodyMeasurementDao;
      }
    }
  }

  @Override
  public UserSettingsDao userSettingsDao() {
    if (_userSettingsDao != null) {
      return _userSettingsDao;
    } else {
      synchronized(this) {
        if(_userSettingsDao == null) {
          _userSettingsDao = new UserSettingsDao_Impl(this);
        }
        return _userSettingsDao;
      }
    }
  }

  @Override
  public StoredFileDao storedFileDao() {
    if (_storedFileDao != null) {
      return _storedFileDao;
    } else {
      synchronized(this) {
        if(_storedFileDao == null) {
          _storedFileDao = new StoredFileDao_Impl(this);
        }
        return _storedFileDao;
      }
    }
  }
}
