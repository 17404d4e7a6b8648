/*
 * Implements the WorkoutDao interface on Room's connection and statement API. Writes for Workout,
 * WorkoutExercisesEntry and StoredFile rows go through adapters built once in the constructor, and
 * each suspending write runs inside a write transaction through DBUtil. Reads return Kotlin Flows
 * that run their query again whenever a watched table changes. Relation reads take two passes over
 * one statement: the first pass collects keys into ArrayMaps, private fetch helpers fill those
 * maps with batched IN queries, and the second pass builds the result objects from the filled
 * maps. Enums are stored as their constant names, and timestamps and pictures go through one
 * shared Converters instance.
 */
package com.wellalix.gyms.data;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkoutDao_Impl implements WorkoutDao {
  // Every write and every Flow goes through this database. Writes use it to open a connection and
  // transaction. Flows use it to watch the listed tables, so a new result is emitted after a
  // change is committed.
  private final RoomDatabase __db;

  // This is the only Converters instance here. It is shared by getWorkoutSession for LocalDateTime
  // bounds and by both stored-file fetchers for Bitmap decoding. Because this class creates it,
  // getRequiredConverters reports nothing for Room to supply.
  private final Converters __converters = new Converters();

  // This adapter uses INSERT OR IGNORE and is used only by insert. A Workout that conflicts with a
  // uniqueness constraint is skipped, and the stored row keeps its old values.
  private final EntityInsertAdapter<Workout> __insertAdapterOfWorkout;

  // This adapter writes the same 19 columns as the one above but uses INSERT OR REPLACE, and only
  // insertAll uses it. A conflicting row is removed and the new values are written in its place,
  // so a bulk insert overwrites and a single insert does not.
  private final EntityInsertAdapter<Workout> __insertAdapterOfWorkout_1;

  // This adapter is used by insertWorkoutExercises. Its query maps an entryId of 0 to NULL, as
  // explained at the query itself.
  private final EntityInsertAdapter<WorkoutExercisesEntry> __insertAdapterOfWorkoutExercisesEntry;

  // This adapter is used by insertWorkoutStoredFile. It writes the two owner ids and the raw
  // picture bytes with OR REPLACE.
  private final EntityInsertAdapter<StoredFile> __insertAdapterOfStoredFile;

  // This adapter deletes by id only. Every other field of the Workout passed to delete is ignored.
  private final EntityDeleteOrUpdateAdapter<Workout> __deleteAdapterOfWorkout;

  // This adapter rewrites all 19 columns of the row whose id equals the entity's id. It is used
  // only by update.
  private final EntityDeleteOrUpdateAdapter<Workout> __updateAdapterOfWorkout;

  // The constructor only builds statement adapters; no SQL runs until a DAO method is called. Each
  // adapter pairs a fixed query with a bind method whose positions must line up with that query's
  // column list.
  public WorkoutDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfWorkout = new EntityInsertAdapter<Workout>() {
      @Override
      protected String createQuery() {
        // The 19 placeholders follow the column list in order, and the bind method below fills
        // positions 1 to 19 in that same order. Adding a column means changing the list, the
        // placeholders and the binds together.
        return "INSERT OR IGNORE INTO `workouts` (`id`,`name`,`shortName`,`code`,`description`,`picture`,`gender`,`level`,`option`,`workoutType`,`workoutExecution`,`exerciseRestTime`,`setRestTime`,`supersetRestTime`,`circuitRestTime`,`circuitAmount`,`isGroup`,`parentId`,`optionalCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Workout entity) {
        // Each nullable text field is written as SQL NULL when absent, because bindText takes a
        // non-null String. A null id is bound as NULL like the other text fields.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getShortName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getShortName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDescription());
        }
        // picture is an int that is widened to a long for bindLong. Readers cast it back with
        // (int), so values outside the int range do not survive a round trip.
        statement.bindLong(6, entity.getPicture());
        // Gender and level have no null check. Switching on a null enum throws
        // NullPointerException in Java, so every Workout written here must carry both. The helpers
        // store the constant's name, for example Level.Intermediate becomes "Intermediate".
        statement.bindText(7, __Gender_enumToString(entity.getGender()));
        statement.bindText(8, __Level_enumToString(entity.getLevel()));
        // Option, workoutType and workoutExecution may be null; they are stored as NULL. Otherwise
        // they are stored as the constant name, and readers check isNull before converting back.
        if (entity.getOption() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, __WorkoutOption_enumToString(entity.getOption()));
        }
        if (entity.getWorkoutType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, __WorkoutType_enumToString(entity.getWorkoutType()));
        }
        if (entity.getWorkoutExecution() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, __WorkoutExecution_enumToString(entity.getWorkoutExecution()));
        }
        // These five ints are the rest times and the circuit count. They are stored as plain
        // integers and read back with an (int) cast, with no unit conversion in either direction.
        statement.bindLong(12, entity.getExerciseRestTime());
        statement.bindLong(13, entity.getSetRestTime());
        statement.bindLong(14, entity.getSupersetRestTime());
        statement.bindLong(15, entity.getCircuitRestTime());
        statement.bindLong(16, entity.getCircuitAmount());
        // SQLite has no boolean type, so isGroup is written as 1 or 0. Readers treat any non-zero
        // value as true, and the filtered queries bind the flag the same way so that equality
        // comparisons match.
        final int _tmp = entity.isGroup() ? 1 : 0;
        statement.bindLong(17, _tmp);
        if (entity.getParentId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getParentId());
        }
        if (entity.getOptionalCode() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getOptionalCode());
        }
      }
    };
    this.__insertAdapterOfWorkout_1 = new EntityInsertAdapter<Workout>() {
      @Override
      protected String createQuery() {
        // The column list and bind order are identical to the OR IGNORE adapter; only the conflict
        // clause differs. The two must stay in step with each other and with the update adapter.
        return "INSERT OR REPLACE INTO `workouts` (`id`,`name`,`shortName`,`code`,`description`,`picture`,`gender`,`level`,`option`,`workoutType`,`workoutExecution`,`exerciseRestTime`,`setRestTime`,`supersetRestTime`,`circuitRestTime`,`circuitAmount`,`isGroup`,`parentId`,`optionalCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Workout entity) {
        // The binding repeats the OR IGNORE adapter position for position. Positions 1 to 19 are
        // id, name, shortName, code, description, picture, gender, level, option, workoutType,
        // workoutExecution, the four rest times, circuitAmount, isGroup, parentId and
        // optionalCode.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getShortName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getShortName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDescription());
        }
        statement.bindLong(6, entity.getPicture());
        // Gender and level have no null check here either, so insertAll also throws on a Workout
        // missing either value.
        statement.bindText(7, __Gender_enumToString(entity.getGender()));
        statement.bindText(8, __Level_enumToString(entity.getLevel()));
        if (entity.getOption() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, __WorkoutOption_enumToString(entity.getOption()));
        }
        if (entity.getWorkoutType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, __WorkoutType_enumToString(entity.getWorkoutType()));
        }
        if (entity.getWorkoutExecution() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, __WorkoutExecution_enumToString(entity.getWorkoutExecution()));
        }
        statement.bindLong(12, entity.getExerciseRestTime());
        statement.bindLong(13, entity.getSetRestTime());
        statement.bindLong(14, entity.getSupersetRestTime());
        statement.bindLong(15, entity.getCircuitRestTime());
        statement.bindLong(16, entity.getCircuitAmount());
        // isGroup is written as 1 or 0, the same encoding that the readers and the isGroup filters
        // expect.
        final int _tmp = entity.isGroup() ? 1 : 0;
        statement.bindLong(17, _tmp);
        if (entity.getParentId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getParentId());
        }
        if (entity.getOptionalCode() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getOptionalCode());
        }
      }
    };
    this.__insertAdapterOfWorkoutExercisesEntry = new EntityInsertAdapter<WorkoutExercisesEntry>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound entryId of 0 into NULL and leaves any other value as it is,
        // for example 0 becomes NULL and 12 stays 12. If entryId is an integer primary key, SQLite
        // then assigns a new id. A non-zero entryId with OR REPLACE overwrites the row with that
        // key.
        return "INSERT OR REPLACE INTO `workout_exercises` (`entryId`,`workoutId`,`exerciseId`,`set`,`superset`,`reps`,`weight`,`time`,`distance`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WorkoutExercisesEntry entity) {
        // entryId is always bound, even when it is 0; the nullif in the query makes the choice,
        // not this code. Positions 2 and 3 carry the owning workout and exercise ids and may be
        // NULL.
        statement.bindLong(1, entity.getEntryId());
        if (entity.getWorkoutId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getWorkoutId());
        }
        if (entity.getExerciseId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getExerciseId());
        }
        // set, superset, reps and time are ints bound as longs. set and superset are also the keys
        // that getWorkoutSession uses, together with exerciseId, to pair plan rows with history
        // rows.
        statement.bindLong(4, entity.getSet());
        statement.bindLong(5, entity.getSuperset());
        statement.bindLong(6, entity.getReps());
        // Weight and distance are bound as doubles. Readers narrow them back to float with a cast,
        // so values with more precision than a float are rounded when read.
        statement.bindDouble(7, entity.getWeight());
        statement.bindLong(8, entity.getTime());
        statement.bindDouble(9, entity.getDistance());
      }
    };
    this.__insertAdapterOfStoredFile = new EntityInsertAdapter<StoredFile>() {
      @Override
      protected String createQuery() {
        // A stored file row links picture bytes to a workout, an exercise, or both. One fetcher
        // reads these rows by workoutId and another by exerciseId, so one row can appear under
        // either relation depending on which id it carries.
        return "INSERT OR REPLACE INTO `stored_files` (`workoutId`,`exerciseId`,`data`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final StoredFile entity) {
        if (entity.getWorkoutId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getWorkoutId());
        }
        if (entity.getExerciseId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getExerciseId());
        }
        // A null byte array is stored as NULL. The fetchers later pass that NULL on to
        // Converters.toBitmap as a null array.
        if (entity.getData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindBlob(3, entity.getData());
        }
      }
    };
    this.__deleteAdapterOfWorkout = new EntityDeleteOrUpdateAdapter<Workout>() {
      @Override
      protected String createQuery() {
        // Only rows whose id equals the bound value are removed. A Workout whose id matches no row
        // changes nothing, and a null id binds NULL, which matches no row.
        return "DELETE FROM `workouts` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Workout entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfWorkout = new EntityDeleteOrUpdateAdapter<Workout>() {
      @Override
      protected String createQuery() {
        // OR ABORT stops this statement on a constraint violation, and the error reaches the
        // caller through update. There are 20 parameters: 19 SET values, then the id again for
        // WHERE.
        return "UPDATE OR ABORT `workouts` SET `id` = ?,`name` = ?,`shortName` = ?,`code` = ?,`description` = ?,`picture` = ?,`gender` = ?,`level` = ?,`option` = ?,`workoutType` = ?,`workoutExecution` = ?,`exerciseRestTime` = ?,`setRestTime` = ?,`supersetRestTime` = ?,`circuitRestTime` = ?,`circuitAmount` = ?,`isGroup` = ?,`parentId` = ?,`optionalCode` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Workout entity) {
        // Positions 1 to 19 repeat the insert binding exactly. Position 20 below is the WHERE key.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getShortName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getShortName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDescription());
        }
        statement.bindLong(6, entity.getPicture());
        statement.bindText(7, __Gender_enumToString(entity.getGender()));
        statement.bindText(8, __Level_enumToString(entity.getLevel()));
        if (entity.getOption() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, __WorkoutOption_enumToString(entity.getOption()));
        }
        if (entity.getWorkoutType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, __WorkoutType_enumToString(entity.getWorkoutType()));
        }
        if (entity.getWorkoutExecution() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, __WorkoutExecution_enumToString(entity.getWorkoutExecution()));
        }
        statement.bindLong(12, entity.getExerciseRestTime());
        statement.bindLong(13, entity.getSetRestTime());
        statement.bindLong(14, entity.getSupersetRestTime());
        statement.bindLong(15, entity.getCircuitRestTime());
        statement.bindLong(16, entity.getCircuitAmount());
        final int _tmp = entity.isGroup() ? 1 : 0;
        statement.bindLong(17, _tmp);
        if (entity.getParentId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getParentId());
        }
        if (entity.getOptionalCode() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getOptionalCode());
        }
        // Position 20 receives the same getId() as position 1. The row is therefore matched and
        // rewritten under its own id, and update cannot change a workout's id. If no row has this
        // id, nothing changes.
        if (entity.getId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getId());
        }
      }
    };
  }

  @Override
  public Object insert(final Workout workout, final Continuation<? super Long> $completion) {
    // performSuspending is called with isReadOnly false and inTransaction true, so the insert runs
    // in a write transaction off the caller's thread. The Object return value and the Continuation
    // are how a Kotlin suspend function looks from Java.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The id from insertAndReturnId is returned as the Long result of the suspend call. Because
      // of OR IGNORE, a workout that conflicts with an existing row leaves the stored row
      // untouched.
      return __insertAdapterOfWorkout.insertAndReturnId(_connection, workout);
    }, $completion);
  }

  @Override
  public Object insertAll(final List<Workout> workouts, final Continuation<? super Unit> $completion) {
    // The whole list goes through the OR REPLACE adapter in one transaction. If one row throws,
    // the transaction is not committed and none of the list is kept. An empty list runs no
    // statements.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfWorkout_1.insert(_connection, workouts);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertWorkoutExercises(final WorkoutExercisesEntry[] workoutExercises,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The array is written element by element in one transaction, each under the nullif and OR
      // REPLACE rules of its adapter.
      __insertAdapterOfWorkoutExercisesEntry.insert(_connection, workoutExercises);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertWorkoutStoredFile(final StoredFile storedFile,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // A single stored file is written with OR REPLACE inside its own write transaction.
      __insertAdapterOfStoredFile.insert(_connection, storedFile);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final Workout workout, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle binds only the id, so any Workout object carrying the right id deletes the row.
      __deleteAdapterOfWorkout.handle(_connection, workout);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final Workout workout, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The update adapter matches on the Workout's id and rewrites all its columns. Stale field
      // values in the passed object overwrite the stored ones.
      __updateAdapterOfWorkout.handle(_connection, workout);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object upsert(final Workout workout, final boolean withExercises,
      final Continuation<? super Unit> $completion) {
    // The interface's default upsert body runs inside one suspending transaction. Every DAO call
    // it makes on this object shares that transaction and commits or rolls back as a unit.
    return DBUtil.performInTransactionSuspending(__db, (_cont) -> WorkoutDao.super.upsert(workout, withExercises, _cont), $completion);
  }

  @Override
  public Object attachPicture(final Workout workout, final Bitmap picture,
      final Continuation<? super Unit> $completion) {
    // attachPicture also delegates to the interface's default body inside one transaction. Any
    // stored-file and workout writes it makes are therefore committed together.
    return DBUtil.performInTransactionSuspending(__db, (_cont) -> WorkoutDao.super.attachPicture(workout, picture, _cont), $completion);
  }

  @Override
  public Flow<List<Workout>> getWorkouts() {
    // SELECT * returns the columns in table order. That is why the indexes below are looked up by
    // name instead of being hard-coded.
    final String _sql = "SELECT * FROM workouts";
    // The false argument runs the block without a transaction, which is enough for a single plain
    // query. The flow runs this block again whenever the workouts table is invalidated and emits a
    // fresh list each time.
    return FlowUtil.createFlow(__db, false, new String[] {"workouts"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // getColumnIndexOrThrow fails fast if the table lacks a column that Workout needs. This
        // happens once per run, before any row is read, so a schema mismatch surfaces as an
        // exception in the flow.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfShortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortName");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "picture");
        final int _columnIndexOfGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gender");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final int _columnIndexOfOption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "option");
        final int _columnIndexOfWorkoutType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutType");
        final int _columnIndexOfWorkoutExecution = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutExecution");
        final int _columnIndexOfExerciseRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseRestTime");
        final int _columnIndexOfSetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "setRestTime");
        final int _columnIndexOfSupersetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "supersetRestTime");
        final int _columnIndexOfCircuitRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitRestTime");
        final int _columnIndexOfCircuitAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitAmount");
        final int _columnIndexOfIsGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroup");
        final int _columnIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentId");
        final int _columnIndexOfOptionalCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionalCode");
        final List<Workout> _result = new ArrayList<Workout>();
        // step() advances one row at a time and returns false after the last one. Every row
        // becomes a new Workout appended in query order; no ordering is requested, so the order is
        // whatever SQLite returns.
        while (_stmt.step()) {
          final Workout _item;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpShortName;
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName);
          }
          final String _tmpCode;
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpPicture;
          // Integers come back as long and are narrowed with (int), the reverse of the bindLong
          // used on write.
          _tmpPicture = (int) (_stmt.getLong(_columnIndexOfPicture));
          final Gender _tmpGender;
          // Gender and level are converted without a NULL check. The stored text must be one of
          // the names the helpers know, otherwise they throw IllegalArgumentException and the flow
          // fails.
          _tmpGender = __Gender_stringToEnum(_stmt.getText(_columnIndexOfGender));
          final Level _tmpLevel;
          _tmpLevel = __Level_stringToEnum(_stmt.getText(_columnIndexOfLevel));
          final WorkoutOption _tmpOption;
          // Nullable enum columns are checked with isNull first, so a NULL becomes a null field
          // rather than reaching the converter.
          if (_stmt.isNull(_columnIndexOfOption)) {
            _tmpOption = null;
          } else {
            _tmpOption = __WorkoutOption_stringToEnum(_stmt.getText(_columnIndexOfOption));
          }
          final WorkoutType _tmpWorkoutType;
          if (_stmt.isNull(_columnIndexOfWorkoutType)) {
            _tmpWorkoutType = null;
          } else {
            _tmpWorkoutType = __WorkoutType_stringToEnum(_stmt.getText(_columnIndexOfWorkoutType));
          }
          final WorkoutExecution _tmpWorkoutExecution;
          if (_stmt.isNull(_columnIndexOfWorkoutExecution)) {
            _tmpWorkoutExecution = null;
          } else {
            _tmpWorkoutExecution = __WorkoutExecution_stringToEnum(_stmt.getText(_columnIndexOfWorkoutExecution));
          }
          final int _tmpExerciseRestTime;
          _tmpExerciseRestTime = (int) (_stmt.getLong(_columnIndexOfExerciseRestTime));
          final int _tmpSetRestTime;
          _tmpSetRestTime = (int) (_stmt.getLong(_columnIndexOfSetRestTime));
          final int _tmpSupersetRestTime;
          _tmpSupersetRestTime = (int) (_stmt.getLong(_columnIndexOfSupersetRestTime));
          final int _tmpCircuitRestTime;
          _tmpCircuitRestTime = (int) (_stmt.getLong(_columnIndexOfCircuitRestTime));
          final int _tmpCircuitAmount;
          _tmpCircuitAmount = (int) (_stmt.getLong(_columnIndexOfCircuitAmount));
          final boolean _tmpIsGroup;
          final int _tmp;
          // Any non-zero integer reads as true, for example a stored 1 or 2 both give isGroup
          // true, and 0 gives false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsGroup));
          _tmpIsGroup = _tmp != 0;
          final String _tmpParentId;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId);
          }
          final String _tmpOptionalCode;
          if (_stmt.isNull(_columnIndexOfOptionalCode)) {
            _tmpOptionalCode = null;
          } else {
            _tmpOptionalCode = _stmt.getText(_columnIndexOfOptionalCode);
          }
          _item = new Workout(_tmpId,_tmpName,_tmpShortName,_tmpCode,_tmpDescription,_tmpPicture,_tmpGender,_tmpLevel,_tmpOption,_tmpWorkoutType,_tmpWorkoutExecution,_tmpExerciseRestTime,_tmpSetRestTime,_tmpSupersetRestTime,_tmpCircuitRestTime,_tmpCircuitAmount,_tmpIsGroup,_tmpParentId,_tmpOptionalCode);
          _result.add(_item);
        }
        // An empty table produces an empty list, not null.
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a conversion throws partway
        // through the rows.
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<Workout> getWorkout(final String id) {
    // The lookup is by exact id. The flow still watches the whole workouts table, so it emits
    // again after any change to any workout, not only this one.
    final String _sql = "SELECT * FROM workouts WHERE `id` = ?";
    return FlowUtil.createFlow(__db, false, new String[] {"workouts"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null id binds NULL. Because `id = NULL` is never true in SQL, a null id always yields
        // the null result below.
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfShortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortName");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "picture");
        final int _columnIndexOfGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gender");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final int _columnIndexOfOption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "option");
        final int _columnIndexOfWorkoutType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutType");
        final int _columnIndexOfWorkoutExecution = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutExecution");
        final int _columnIndexOfExerciseRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseRestTime");
        final int _columnIndexOfSetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "setRestTime");
        final int _columnIndexOfSupersetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "supersetRestTime");
        final int _columnIndexOfCircuitRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitRestTime");
        final int _columnIndexOfCircuitAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitAmount");
        final int _columnIndexOfIsGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroup");
        final int _columnIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentId");
        final int _columnIndexOfOptionalCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionalCode");
        final Workout _result;
        // Only the first matching row is read. When no row matches, the flow emits null, so
        // collectors must handle a missing workout.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpShortName;
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName);
          }
          final String _tmpCode;
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpPicture;
          _tmpPicture = (int) (_stmt.getLong(_columnIndexOfPicture));
          final Gender _tmpGender;
          _tmpGender = __Gender_stringToEnum(_stmt.getText(_columnIndexOfGender));
          final Level _tmpLevel;
          _tmpLevel = __Level_stringToEnum(_stmt.getText(_columnIndexOfLevel));
          final WorkoutOption _tmpOption;
          if (_stmt.isNull(_columnIndexOfOption)) {
            _tmpOption = null;
          } else {
            _tmpOption = __WorkoutOption_stringToEnum(_stmt.getText(_columnIndexOfOption));
          }
          final WorkoutType _tmpWorkoutType;
          if (_stmt.isNull(_columnIndexOfWorkoutType)) {
            _tmpWorkoutType = null;
          } else {
            _tmpWorkoutType = __WorkoutType_stringToEnum(_stmt.getText(_columnIndexOfWorkoutType));
          }
          final WorkoutExecution _tmpWorkoutExecution;
          if (_stmt.isNull(_columnIndexOfWorkoutExecution)) {
            _tmpWorkoutExecution = null;
          } else {
            _tmpWorkoutExecution = __WorkoutExecution_stringToEnum(_stmt.getText(_columnIndexOfWorkoutExecution));
          }
          final int _tmpExerciseRestTime;
          _tmpExerciseRestTime = (int) (_stmt.getLong(_columnIndexOfExerciseRestTime));
          final int _tmpSetRestTime;
          _tmpSetRestTime = (int) (_stmt.getLong(_columnIndexOfSetRestTime));
          final int _tmpSupersetRestTime;
          _tmpSupersetRestTime = (int) (_stmt.getLong(_columnIndexOfSupersetRestTime));
          final int _tmpCircuitRestTime;
          _tmpCircuitRestTime = (int) (_stmt.getLong(_columnIndexOfCircuitRestTime));
          final int _tmpCircuitAmount;
          _tmpCircuitAmount = (int) (_stmt.getLong(_columnIndexOfCircuitAmount));
          final boolean _tmpIsGroup;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsGroup));
          _tmpIsGroup = _tmp != 0;
          final String _tmpParentId;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId);
          }
          final String _tmpOptionalCode;
          if (_stmt.isNull(_columnIndexOfOptionalCode)) {
            _tmpOptionalCode = null;
          } else {
            _tmpOptionalCode = _stmt.getText(_columnIndexOfOptionalCode);
          }
          _result = new Workout(_tmpId,_tmpName,_tmpShortName,_tmpCode,_tmpDescription,_tmpPicture,_tmpGender,_tmpLevel,_tmpOption,_tmpWorkoutType,_tmpWorkoutExecution,_tmpExerciseRestTime,_tmpSetRestTime,_tmpSupersetRestTime,_tmpCircuitRestTime,_tmpCircuitAmount,_tmpIsGroup,_tmpParentId,_tmpOptionalCode);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<WorkoutRelation>> getWorkoutRelations() {
    // This returns each workout with its parent workout, its exercise entries (each carrying its
    // exercise and pictures), and the pictures stored under the workout's own id.
    final String _sql = "SELECT * FROM workouts";
    // The true argument runs the query and every relation fetch in one transaction, so all the
    // parts come from the same snapshot. exercises is watched because the entry fetcher also loads
    // exercises and their pictures.
    return FlowUtil.createFlow(__db, true, new String[] {"workouts","exercises","stored_files","workout_exercises"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfShortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortName");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "picture");
        final int _columnIndexOfGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gender");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final int _columnIndexOfOption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "option");
        final int _columnIndexOfWorkoutType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutType");
        final int _columnIndexOfWorkoutExecution = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutExecution");
        final int _columnIndexOfExerciseRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseRestTime");
        final int _columnIndexOfSetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "setRestTime");
        final int _columnIndexOfSupersetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "supersetRestTime");
        final int _columnIndexOfCircuitRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitRestTime");
        final int _columnIndexOfCircuitAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitAmount");
        final int _columnIndexOfIsGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroup");
        final int _columnIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentId");
        final int _columnIndexOfOptionalCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionalCode");
        // Three maps collect keys: parentId to the parent Workout, workout id to its exercise
        // entries, and workout id to its stored pictures. The fetchers below fill them, and the
        // second pass reads them.
        final ArrayMap<String, Workout> _collectionRelation = new ArrayMap<String, Workout>();
        final ArrayMap<String, ArrayList<WorkoutExercisesEntryRelation>> _collectionRelation_1 = new ArrayMap<String, ArrayList<WorkoutExercisesEntryRelation>>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionRelation_2 = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        // The first pass only gathers keys; no objects are built yet. This lets every related row
        // be loaded with one IN query per relation instead of one query per workout.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfParentId);
          }
          // A parentId is entered with a null value. The workouts fetcher later replaces the null
          // with the parent Workout if a row with that id exists.
          if (_tmpKey != null) {
            _collectionRelation.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_1 != null) {
            // The containsKey check keeps one list per id even if the same id shows up on several
            // rows. Putting a new list again would drop entries already attached to the first one.
            if (!_collectionRelation_1.containsKey(_tmpKey_1)) {
              _collectionRelation_1.put(_tmpKey_1, new ArrayList<WorkoutExercisesEntryRelation>());
            }
          }
          final String _tmpKey_2;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_2 != null) {
            if (!_collectionRelation_2.containsKey(_tmpKey_2)) {
              _collectionRelation_2.put(_tmpKey_2, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        // reset() rewinds the statement to before the first row while keeping its bindings. The
        // second loop then reads the same rows again after the relation fetches have run.
        _stmt.reset();
        // The three fetchers run on the same connection, inside this flow's transaction. Each one
        // fills its map in place.
        __fetchRelationshipworkoutsAscomWellalixGymsDataWorkout(_connection, _collectionRelation);
        __fetchRelationshipworkoutExercisesAscomWellalixGymsDataWorkoutExercisesEntryRelation(_connection, _collectionRelation_1);
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation_1(_connection, _collectionRelation_2);
        final List<WorkoutRelation> _result = new ArrayList<WorkoutRelation>();
        // The second pass reads every column, builds the Workout, and pairs it with values taken
        // from the maps that are now filled.
        while (_stmt.step()) {
          final WorkoutRelation _item;
          final Workout _tmpLocal;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpShortName;
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName);
          }
          final String _tmpCode;
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpPicture;
          _tmpPicture = (int) (_stmt.getLong(_columnIndexOfPicture));
          final Gender _tmpGender;
          _tmpGender = __Gender_stringToEnum(_stmt.getText(_columnIndexOfGender));
          final Level _tmpLevel;
          _tmpLevel = __Level_stringToEnum(_stmt.getText(_columnIndexOfLevel));
          final WorkoutOption _tmpOption;
          if (_stmt.isNull(_columnIndexOfOption)) {
            _tmpOption = null;
          } else {
            _tmpOption = __WorkoutOption_stringToEnum(_stmt.getText(_columnIndexOfOption));
          }
          final WorkoutType _tmpWorkoutType;
          if (_stmt.isNull(_columnIndexOfWorkoutType)) {
            _tmpWorkoutType = null;
          } else {
            _tmpWorkoutType = __WorkoutType_stringToEnum(_stmt.getText(_columnIndexOfWorkoutType));
          }
          final WorkoutExecution _tmpWorkoutExecution;
          if (_stmt.isNull(_columnIndexOfWorkoutExecution)) {
            _tmpWorkoutExecution = null;
          } else {
            _tmpWorkoutExecution = __WorkoutExecution_stringToEnum(_stmt.getText(_columnIndexOfWorkoutExecution));
          }
          final int _tmpExerciseRestTime;
          _tmpExerciseRestTime = (int) (_stmt.getLong(_columnIndexOfExerciseRestTime));
          final int _tmpSetRestTime;
          _tmpSetRestTime = (int) (_stmt.getLong(_columnIndexOfSetRestTime));
          final int _tmpSupersetRestTime;
          _tmpSupersetRestTime = (int) (_stmt.getLong(_columnIndexOfSupersetRestTime));
          final int _tmpCircuitRestTime;
          _tmpCircuitRestTime = (int) (_stmt.getLong(_columnIndexOfCircuitRestTime));
          final int _tmpCircuitAmount;
          _tmpCircuitAmount = (int) (_stmt.getLong(_columnIndexOfCircuitAmount));
          final boolean _tmpIsGroup;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsGroup));
          _tmpIsGroup = _tmp != 0;
          final String _tmpParentId;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId);
          }
          final String _tmpOptionalCode;
          if (_stmt.isNull(_columnIndexOfOptionalCode)) {
            _tmpOptionalCode = null;
          } else {
            _tmpOptionalCode = _stmt.getText(_columnIndexOfOptionalCode);
          }
          _tmpLocal = new Workout(_tmpId,_tmpName,_tmpShortName,_tmpCode,_tmpDescription,_tmpPicture,_tmpGender,_tmpLevel,_tmpOption,_tmpWorkoutType,_tmpWorkoutExecution,_tmpExerciseRestTime,_tmpSetRestTime,_tmpSupersetRestTime,_tmpCircuitRestTime,_tmpCircuitAmount,_tmpIsGroup,_tmpParentId,_tmpOptionalCode);
          final Workout _tmpParent;
          final String _tmpKey_3;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfParentId);
          }
          // A parentId with no matching workout row keeps its null value, so _tmpParent is null
          // both when parentId is NULL and when the parent row is missing.
          if (_tmpKey_3 != null) {
            _tmpParent = _collectionRelation.get(_tmpKey_3);
          } else {
            _tmpParent = null;
          }
          final ArrayList<WorkoutExercisesEntryRelation> _tmpExerciseRelations;
          final String _tmpKey_4;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfId);
          }
          // Because the first pass created a list for every non-null id, this get returns the same
          // list object that the fetcher appended to. A workout with no entries gets an empty
          // list.
          if (_tmpKey_4 != null) {
            _tmpExerciseRelations = _collectionRelation_1.get(_tmpKey_4);
          } else {
            _tmpExerciseRelations = new ArrayList<WorkoutExercisesEntryRelation>();
          }
          final ArrayList<StoredPictureEntryRelation> _tmpPlan;
          final String _tmpKey_5;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfId);
          }
          // Pictures are looked up by the workout's own id. They come from the fetcher that
          // matches stored_files on workoutId, not on exerciseId.
          if (_tmpKey_5 != null) {
            _tmpPlan = _collectionRelation_2.get(_tmpKey_5);
          } else {
            _tmpPlan = new ArrayList<StoredPictureEntryRelation>();
          }
          // The four parts are passed straight in: the row itself, the parent or null, and two
          // lists. A NULL id gives fresh empty lists.
          _item = new WorkoutRelation(_tmpLocal,_tmpParent,_tmpExerciseRelations,_tmpPlan);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<WorkoutRelation>> getWorkoutRelations(final boolean isGroup,
      final List<? extends Gender> gender, final List<? extends Level> level) {
    // The SQL is built here, once per call, because the number of IN placeholders depends on the
    // list sizes. For gender [Female, Male] and level [Beginner] the text ends `isGroup = ? AND
    // gender IN (?,?) AND level IN (?)`.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM workouts WHERE `isGroup` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `gender` IN (");
    // Both sizes are fixed when the method is called, while the binding loops read the lists again
    // each time the flow re-runs. The lists must keep these sizes for as long as the flow is
    // collected. An empty list gives `IN ()`, which SQLite accepts and which matches no row.
    final int _inputSize = gender.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND `level` IN (");
    final int _inputSize_1 = level.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The flow watches the same four tables as the unfiltered version, because the same relation
    // fetchers run inside it.
    return FlowUtil.createFlow(__db, true, new String[] {"workouts","exercises","stored_files","workout_exercises"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The flag is bound as 1 or 0, the same encoding the adapters use for isGroup.
        final int _tmp = isGroup ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Gender values take positions 2 onward, after the single isGroup parameter, and each is
        // stored under its constant name.
        _argIndex = 2;
        for (Gender _item : gender) {
          _stmt.bindText(_argIndex, __Gender_enumToString(_item));
          _argIndex++;
        }
        // Level values start right after the genders. With two genders, _argIndex is 1 + 2 + 1 =
        // 4, so the first level goes to position 4.
        _argIndex = 1 + _inputSize + 1;
        for (Level _item_1 : level) {
          _stmt.bindText(_argIndex, __Level_enumToString(_item_1));
          _argIndex++;
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfShortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortName");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "picture");
        final int _columnIndexOfGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gender");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final int _columnIndexOfOption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "option");
        final int _columnIndexOfWorkoutType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutType");
        final int _columnIndexOfWorkoutExecution = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutExecution");
        final int _columnIndexOfExerciseRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseRestTime");
        final int _columnIndexOfSetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "setRestTime");
        final int _columnIndexOfSupersetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "supersetRestTime");
        final int _columnIndexOfCircuitRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitRestTime");
        final int _columnIndexOfCircuitAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitAmount");
        final int _columnIndexOfIsGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroup");
        final int _columnIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentId");
        final int _columnIndexOfOptionalCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionalCode");
        final ArrayMap<String, Workout> _collectionRelation = new ArrayMap<String, Workout>();
        final ArrayMap<String, ArrayList<WorkoutExercisesEntryRelation>> _collectionRelation_1 = new ArrayMap<String, ArrayList<WorkoutExercisesEntryRelation>>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionRelation_2 = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        // From here on the steps match getWorkoutRelations: collect keys, reset, fetch relations,
        // then build one WorkoutRelation per row.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfParentId);
          }
          if (_tmpKey != null) {
            _collectionRelation.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionRelation_1.containsKey(_tmpKey_1)) {
              _collectionRelation_1.put(_tmpKey_1, new ArrayList<WorkoutExercisesEntryRelation>());
            }
          }
          final String _tmpKey_2;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_2 != null) {
            if (!_collectionRelation_2.containsKey(_tmpKey_2)) {
              _collectionRelation_2.put(_tmpKey_2, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshipworkoutsAscomWellalixGymsDataWorkout(_connection, _collectionRelation);
        __fetchRelationshipworkoutExercisesAscomWellalixGymsDataWorkoutExercisesEntryRelation(_connection, _collectionRelation_1);
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation_1(_connection, _collectionRelation_2);
        final List<WorkoutRelation> _result = new ArrayList<WorkoutRelation>();
        while (_stmt.step()) {
          final WorkoutRelation _item_2;
          final Workout _tmp_2Local;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpShortName;
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName);
          }
          final String _tmpCode;
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpPicture;
          _tmpPicture = (int) (_stmt.getLong(_columnIndexOfPicture));
          final Gender _tmpGender;
          _tmpGender = __Gender_stringToEnum(_stmt.getText(_columnIndexOfGender));
          final Level _tmpLevel;
          _tmpLevel = __Level_stringToEnum(_stmt.getText(_columnIndexOfLevel));
          final WorkoutOption _tmpOption;
          if (_stmt.isNull(_columnIndexOfOption)) {
            _tmpOption = null;
          } else {
            _tmpOption = __WorkoutOption_stringToEnum(_stmt.getText(_columnIndexOfOption));
          }
          final WorkoutType _tmpWorkoutType;
          if (_stmt.isNull(_columnIndexOfWorkoutType)) {
            _tmpWorkoutType = null;
          } else {
            _tmpWorkoutType = __WorkoutType_stringToEnum(_stmt.getText(_columnIndexOfWorkoutType));
          }
          final WorkoutExecution _tmpWorkoutExecution;
          if (_stmt.isNull(_columnIndexOfWorkoutExecution)) {
            _tmpWorkoutExecution = null;
          } else {
            _tmpWorkoutExecution = __WorkoutExecution_stringToEnum(_stmt.getText(_columnIndexOfWorkoutExecution));
          }
          final int _tmpExerciseRestTime;
          _tmpExerciseRestTime = (int) (_stmt.getLong(_columnIndexOfExerciseRestTime));
          final int _tmpSetRestTime;
          _tmpSetRestTime = (int) (_stmt.getLong(_columnIndexOfSetRestTime));
          final int _tmpSupersetRestTime;
          _tmpSupersetRestTime = (int) (_stmt.getLong(_columnIndexOfSupersetRestTime));
          final int _tmpCircuitRestTime;
          _tmpCircuitRestTime = (int) (_stmt.getLong(_columnIndexOfCircuitRestTime));
          final int _tmpCircuitAmount;
          _tmpCircuitAmount = (int) (_stmt.getLong(_columnIndexOfCircuitAmount));
          final boolean _tmpIsGroup;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGroup));
          _tmpIsGroup = _tmp_1 != 0;
          final String _tmpParentId;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId);
          }
          final String _tmpOptionalCode;
          if (_stmt.isNull(_columnIndexOfOptionalCode)) {
            _tmpOptionalCode = null;
          } else {
            _tmpOptionalCode = _stmt.getText(_columnIndexOfOptionalCode);
          }
          _tmp_2Local = new Workout(_tmpId,_tmpName,_tmpShortName,_tmpCode,_tmpDescription,_tmpPicture,_tmpGender,_tmpLevel,_tmpOption,_tmpWorkoutType,_tmpWorkoutExecution,_tmpExerciseRestTime,_tmpSetRestTime,_tmpSupersetRestTime,_tmpCircuitRestTime,_tmpCircuitAmount,_tmpIsGroup,_tmpParentId,_tmpOptionalCode);
          final Workout _tmpParent;
          final String _tmpKey_3;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfParentId);
          }
          if (_tmpKey_3 != null) {
            _tmpParent = _collectionRelation.get(_tmpKey_3);
          } else {
            _tmpParent = null;
          }
          final ArrayList<WorkoutExercisesEntryRelation> _tmpExerciseRelations;
          final String _tmpKey_4;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_4 != null) {
            _tmpExerciseRelations = _collectionRelation_1.get(_tmpKey_4);
          } else {
            _tmpExerciseRelations = new ArrayList<WorkoutExercisesEntryRelation>();
          }
          final ArrayList<StoredPictureEntryRelation> _tmpPlan;
          final String _tmpKey_5;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_5 != null) {
            _tmpPlan = _collectionRelation_2.get(_tmpKey_5);
          } else {
            _tmpPlan = new ArrayList<StoredPictureEntryRelation>();
          }
          // Each filtered row becomes a WorkoutRelation with the same parent, entry and picture
          // lookups as the unfiltered query.
          _item_2 = new WorkoutRelation(_tmp_2Local,_tmpParent,_tmpExerciseRelations,_tmpPlan);
          _result.add(_item_2);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<WorkoutRelation> getWorkoutRelation(final String id) {
    // This is the single-workout form of getWorkoutRelations. It uses the same relation maps and
    // fetchers and watches the same four tables.
    final String _sql = "SELECT * FROM workouts WHERE `id` = ?";
    return FlowUtil.createFlow(__db, true, new String[] {"workouts","exercises","stored_files","workout_exercises"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id binds NULL, which matches no row, so the flow then emits null.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfShortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortName");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "picture");
        final int _columnIndexOfGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gender");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final int _columnIndexOfOption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "option");
        final int _columnIndexOfWorkoutType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutType");
        final int _columnIndexOfWorkoutExecution = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutExecution");
        final int _columnIndexOfExerciseRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseRestTime");
        final int _columnIndexOfSetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "setRestTime");
        final int _columnIndexOfSupersetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "supersetRestTime");
        final int _columnIndexOfCircuitRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitRestTime");
        final int _columnIndexOfCircuitAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitAmount");
        final int _columnIndexOfIsGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroup");
        final int _columnIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentId");
        final int _columnIndexOfOptionalCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionalCode");
        final ArrayMap<String, Workout> _collectionRelation = new ArrayMap<String, Workout>();
        final ArrayMap<String, ArrayList<WorkoutExercisesEntryRelation>> _collectionRelation_1 = new ArrayMap<String, ArrayList<WorkoutExercisesEntryRelation>>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionRelation_2 = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        // The first pass collects keys from every row the query returns, even though the second
        // pass below keeps only the first row.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfParentId);
          }
          if (_tmpKey != null) {
            _collectionRelation.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionRelation_1.containsKey(_tmpKey_1)) {
              _collectionRelation_1.put(_tmpKey_1, new ArrayList<WorkoutExercisesEntryRelation>());
            }
          }
          final String _tmpKey_2;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_2 != null) {
            if (!_collectionRelation_2.containsKey(_tmpKey_2)) {
              _collectionRelation_2.put(_tmpKey_2, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshipworkoutsAscomWellalixGymsDataWorkout(_connection, _collectionRelation);
        __fetchRelationshipworkoutExercisesAscomWellalixGymsDataWorkoutExercisesEntryRelation(_connection, _collectionRelation_1);
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation_1(_connection, _collectionRelation_2);
        final WorkoutRelation _result;
        // Only the first row becomes the result. No match yields null rather than an empty
        // WorkoutRelation.
        if (_stmt.step()) {
          final Workout _tmpLocal;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpShortName;
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName);
          }
          final String _tmpCode;
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpPicture;
          _tmpPicture = (int) (_stmt.getLong(_columnIndexOfPicture));
          final Gender _tmpGender;
          _tmpGender = __Gender_stringToEnum(_stmt.getText(_columnIndexOfGender));
          final Level _tmpLevel;
          _tmpLevel = __Level_stringToEnum(_stmt.getText(_columnIndexOfLevel));
          final WorkoutOption _tmpOption;
          if (_stmt.isNull(_columnIndexOfOption)) {
            _tmpOption = null;
          } else {
            _tmpOption = __WorkoutOption_stringToEnum(_stmt.getText(_columnIndexOfOption));
          }
          final WorkoutType _tmpWorkoutType;
          if (_stmt.isNull(_columnIndexOfWorkoutType)) {
            _tmpWorkoutType = null;
          } else {
            _tmpWorkoutType = __WorkoutType_stringToEnum(_stmt.getText(_columnIndexOfWorkoutType));
          }
          final WorkoutExecution _tmpWorkoutExecution;
          if (_stmt.isNull(_columnIndexOfWorkoutExecution)) {
            _tmpWorkoutExecution = null;
          } else {
            _tmpWorkoutExecution = __WorkoutExecution_stringToEnum(_stmt.getText(_columnIndexOfWorkoutExecution));
          }
          final int _tmpExerciseRestTime;
          _tmpExerciseRestTime = (int) (_stmt.getLong(_columnIndexOfExerciseRestTime));
          final int _tmpSetRestTime;
          _tmpSetRestTime = (int) (_stmt.getLong(_columnIndexOfSetRestTime));
          final int _tmpSupersetRestTime;
          _tmpSupersetRestTime = (int) (_stmt.getLong(_columnIndexOfSupersetRestTime));
          final int _tmpCircuitRestTime;
          _tmpCircuitRestTime = (int) (_stmt.getLong(_columnIndexOfCircuitRestTime));
          final int _tmpCircuitAmount;
          _tmpCircuitAmount = (int) (_stmt.getLong(_columnIndexOfCircuitAmount));
          final boolean _tmpIsGroup;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsGroup));
          _tmpIsGroup = _tmp != 0;
          final String _tmpParentId;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId);
          }
          final String _tmpOptionalCode;
          if (_stmt.isNull(_columnIndexOfOptionalCode)) {
            _tmpOptionalCode = null;
          } else {
            _tmpOptionalCode = _stmt.getText(_columnIndexOfOptionalCode);
          }
          _tmpLocal = new Workout(_tmpId,_tmpName,_tmpShortName,_tmpCode,_tmpDescription,_tmpPicture,_tmpGender,_tmpLevel,_tmpOption,_tmpWorkoutType,_tmpWorkoutExecution,_tmpExerciseRestTime,_tmpSetRestTime,_tmpSupersetRestTime,_tmpCircuitRestTime,_tmpCircuitAmount,_tmpIsGroup,_tmpParentId,_tmpOptionalCode);
          final Workout _tmpParent;
          final String _tmpKey_3;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfParentId);
          }
          if (_tmpKey_3 != null) {
            _tmpParent = _collectionRelation.get(_tmpKey_3);
          } else {
            _tmpParent = null;
          }
          final ArrayList<WorkoutExercisesEntryRelation> _tmpExerciseRelations;
          final String _tmpKey_4;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_4 != null) {
            _tmpExerciseRelations = _collectionRelation_1.get(_tmpKey_4);
          } else {
            _tmpExerciseRelations = new ArrayList<WorkoutExercisesEntryRelation>();
          }
          final ArrayList<StoredPictureEntryRelation> _tmpPlan;
          final String _tmpKey_5;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_5 != null) {
            _tmpPlan = _collectionRelation_2.get(_tmpKey_5);
          } else {
            _tmpPlan = new ArrayList<StoredPictureEntryRelation>();
          }
          _result = new WorkoutRelation(_tmpLocal,_tmpParent,_tmpExerciseRelations,_tmpPlan);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<WorkoutAndGroup>> getWorkoutAndGroups(final boolean isGroup,
      final List<? extends Gender> gender, final List<? extends Level> level,
      final List<? extends WorkoutType> workoutType) {
    // This filters on isGroup, gender, level and workoutType, with one IN list per enum filter. An
    // empty list in any filter turns its `IN ()` into a match on nothing.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM workouts WHERE `isGroup` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `gender` IN (");
    final int _inputSize = gender.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND `level` IN (");
    final int _inputSize_1 = level.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND `workoutType` IN (");
    final int _inputSize_2 = workoutType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only workouts and stored_files are watched, because this query loads just the parent workout
    // and the workout's pictures, not exercise entries.
    return FlowUtil.createFlow(__db, true, new String[] {"workouts","stored_files"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = isGroup ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        for (Gender _item : gender) {
          _stmt.bindText(_argIndex, __Gender_enumToString(_item));
          _argIndex++;
        }
        _argIndex = 1 + _inputSize + 1;
        for (Level _item_1 : level) {
          _stmt.bindText(_argIndex, __Level_enumToString(_item_1));
          _argIndex++;
        }
        // workoutType values start after both earlier lists. With two genders and three levels,
        // the first type is bound at 1 + 2 + 3 + 1 = 7.
        _argIndex = 1 + _inputSize + _inputSize_1 + 1;
        for (WorkoutType _item_2 : workoutType) {
          _stmt.bindText(_argIndex, __WorkoutType_enumToString(_item_2));
          _argIndex++;
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfShortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortName");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfPicture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "picture");
        final int _columnIndexOfGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gender");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final int _columnIndexOfOption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "option");
        final int _columnIndexOfWorkoutType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutType");
        final int _columnIndexOfWorkoutExecution = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutExecution");
        final int _columnIndexOfExerciseRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseRestTime");
        final int _columnIndexOfSetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "setRestTime");
        final int _columnIndexOfSupersetRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "supersetRestTime");
        final int _columnIndexOfCircuitRestTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitRestTime");
        final int _columnIndexOfCircuitAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "circuitAmount");
        final int _columnIndexOfIsGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroup");
        final int _columnIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentId");
        final int _columnIndexOfOptionalCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "optionalCode");
        // There are two maps this time: parentId to the parent Workout, and workout id to the
        // pictures stored under that workout.
        final ArrayMap<String, Workout> _collectionRelation = new ArrayMap<String, Workout>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionRelation_1 = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfParentId);
          }
          if (_tmpKey != null) {
            _collectionRelation.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionRelation_1.containsKey(_tmpKey_1)) {
              _collectionRelation_1.put(_tmpKey_1, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshipworkoutsAscomWellalixGymsDataWorkout(_connection, _collectionRelation);
        // Pictures are fetched by workoutId through the _1 fetcher, the same way
        // getWorkoutRelations does it.
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation_1(_connection, _collectionRelation_1);
        final List<WorkoutAndGroup> _result = new ArrayList<WorkoutAndGroup>();
        while (_stmt.step()) {
          final WorkoutAndGroup _item_3;
          final Workout _tmpLocal;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpShortName;
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName);
          }
          final String _tmpCode;
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpPicture;
          _tmpPicture = (int) (_stmt.getLong(_columnIndexOfPicture));
          final Gender _tmpGender;
          _tmpGender = __Gender_stringToEnum(_stmt.getText(_columnIndexOfGender));
          final Level _tmpLevel;
          _tmpLevel = __Level_stringToEnum(_stmt.getText(_columnIndexOfLevel));
          final WorkoutOption _tmpOption;
          if (_stmt.isNull(_columnIndexOfOption)) {
            _tmpOption = null;
          } else {
            _tmpOption = __WorkoutOption_stringToEnum(_stmt.getText(_columnIndexOfOption));
          }
          final WorkoutType _tmpWorkoutType;
          if (_stmt.isNull(_columnIndexOfWorkoutType)) {
            _tmpWorkoutType = null;
          } else {
            _tmpWorkoutType = __WorkoutType_stringToEnum(_stmt.getText(_columnIndexOfWorkoutType));
          }
          final WorkoutExecution _tmpWorkoutExecution;
          if (_stmt.isNull(_columnIndexOfWorkoutExecution)) {
            _tmpWorkoutExecution = null;
          } else {
            _tmpWorkoutExecution = __WorkoutExecution_stringToEnum(_stmt.getText(_columnIndexOfWorkoutExecution));
          }
          final int _tmpExerciseRestTime;
          _tmpExerciseRestTime = (int) (_stmt.getLong(_columnIndexOfExerciseRestTime));
          final int _tmpSetRestTime;
          _tmpSetRestTime = (int) (_stmt.getLong(_columnIndexOfSetRestTime));
          final int _tmpSupersetRestTime;
          _tmpSupersetRestTime = (int) (_stmt.getLong(_columnIndexOfSupersetRestTime));
          final int _tmpCircuitRestTime;
          _tmpCircuitRestTime = (int) (_stmt.getLong(_columnIndexOfCircuitRestTime));
          final int _tmpCircuitAmount;
          _tmpCircuitAmount = (int) (_stmt.getLong(_columnIndexOfCircuitAmount));
          final boolean _tmpIsGroup;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGroup));
          _tmpIsGroup = _tmp_1 != 0;
          final String _tmpParentId;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId);
          }
          final String _tmpOptionalCode;
          if (_stmt.isNull(_columnIndexOfOptionalCode)) {
            _tmpOptionalCode = null;
          } else {
            _tmpOptionalCode = _stmt.getText(_columnIndexOfOptionalCode);
          }
          _tmpLocal = new Workout(_tmpId,_tmpName,_tmpShortName,_tmpCode,_tmpDescription,_tmpPicture,_tmpGender,_tmpLevel,_tmpOption,_tmpWorkoutType,_tmpWorkoutExecution,_tmpExerciseRestTime,_tmpSetRestTime,_tmpSupersetRestTime,_tmpCircuitRestTime,_tmpCircuitAmount,_tmpIsGroup,_tmpParentId,_tmpOptionalCode);
          final Workout _tmpParent;
          final String _tmpKey_2;
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfParentId);
          }
          if (_tmpKey_2 != null) {
            _tmpParent = _collectionRelation.get(_tmpKey_2);
          } else {
            _tmpParent = null;
          }
          final ArrayList<StoredPictureEntryRelation> _tmpPlan;
          final String _tmpKey_3;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_3 != null) {
            _tmpPlan = _collectionRelation_1.get(_tmpKey_3);
          } else {
            _tmpPlan = new ArrayList<StoredPictureEntryRelation>();
          }
          // Each WorkoutAndGroup holds the workout, its parent or null, and its picture list,
          // which is empty when the id is NULL or no file exists.
          _item_3 = new WorkoutAndGroup(_tmpLocal,_tmpParent,_tmpPlan);
          _result.add(_item_3);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // This merges a workout's planned sets with the sets logged for it between beginPeriod and
  // endPeriod. Each row is flagged as planned, completed or both, and is enriched with its
  // Workout, Exercise and exercise pictures.
  @Override
  public Flow<List<WorkoutSessionEntryRelation>> getWorkoutSession(final String workoutId,
      final LocalDateTime beginPeriod, final LocalDateTime endPeriod) {
    // The first SELECT starts from this workout's workout_exercises rows and LEFT JOINs its
    // history rows within the period, matching on exerciseId, superset and set. The second SELECT
    // starts from that history and keeps only rows with no plan match. UNION ALL of the two
    // returns planned sets with any logged matches, plus logged sets that match no plan. IFNULL
    // prefers the plan's entryId but the history's values, so 10 logged reps against 8 planned
    // reports 10, completed 1, planned 1.
    final String _sql = "SELECT \n  IFNULL(\n    workout_plan.entryId, workout_history.entryId\n  ) AS entryId, \n  IFNULL(\n    workout_history.workoutId, workout_plan.workoutId\n  ) AS workoutId, \n  IFNULL(\n    workout_history.exerciseId, workout_plan.exerciseId\n  ) AS exerciseId, \n  IFNULL(\n    workout_history.`set`, workout_plan.`set`\n  ) AS `set`, \n  IFNULL(\n    workout_history.superset, workout_plan.superset\n  ) AS superset, \n  IFNULL(\n    workout_history.reps, workout_plan.reps\n  ) AS reps, \n  IFNULL(\n    workout_history.weight, workout_plan.weight\n  ) AS weight, \n  IFNULL(\n    workout_history.time, workout_plan.time\n  ) AS time, \n  IFNULL(\n    workout_history.distance, workout_plan.distance\n  ) AS distance, \n  workout_history.exerciseId IS NOT NULL AS completed, \n  workout_plan.exerciseId IS NOT NULL AS planned \nFROM \n  (\n    SELECT \n      * \n    FROM \n      workout_exercises \n    WHERE \n      workout_exercises.workoutId = ?\n  ) AS workout_plan \n  LEFT JOIN (\n    SELECT \n      workout_history.entryId AS entryId, \n      workout_history.workoutId AS workoutId, \n      workout_history.exerciseId AS exerciseId, \n      workout_history.period AS period, \n      workout_history.`set` AS `set`, \n      workout_history.superset AS superset, \n      workout_history.reps AS reps, \n      workout_history.weight AS weight, \n      workout_history.time AS time, \n      workout_history.distance AS distance \n    FROM \n      workout_history \n    WHERE \n      workoutId = ? \n      AND `period` BETWEEN ? \n      AND ?\n  ) workout_history ON workout_plan.workoutId = workout_history.workoutId \n  AND workout_plan.exerciseId = workout_history.exerciseId \n  AND workout_plan.superset = workout_history.superset \n  AND workout_plan.`set` = workout_history.`set` \nUNION ALL \nSELECT \n  IFNULL(\n    workout_plan.entryId, workout_history.entryId\n  ) AS entryId, \n  IFNULL(\n    workout_history.workoutId, workout_plan.workoutId\n  ) AS workoutId, \n  IFNULL(\n    workout_history.exerciseId, workout_plan.exerciseId\n  ) AS exerciseId, \n  IFNULL(\n    workout_history.`set`, workout_plan.`set`\n  ) AS `set`, \n  IFNULL(\n    workout_history.superset, workout_plan.superset\n  ) AS superset, \n  IFNULL(\n    workout_history.reps, workout_plan.reps\n  ) AS reps, \n  IFNULL(\n    workout_history.weight, workout_plan.weight\n  ) AS weight, \n  IFNULL(\n    workout_history.time, workout_plan.time\n  ) AS time, \n  IFNULL(\n    workout_history.distance, workout_plan.distance\n  ) AS distance, \n  workout_history.exerciseId IS NOT NULL AS completed, \n  workout_plan.exerciseId IS NOT NULL AS planned \nFROM \n  (\n    SELECT \n      workout_history.entryId AS entryId, \n      workout_history.workoutId AS workoutId, \n      workout_history.exerciseId AS exerciseId, \n      workout_history.period AS period, \n      workout_history.`set` AS `set`, \n      workout_history.superset AS superset, \n      workout_history.reps AS reps, \n      workout_history.weight AS weight, \n      workout_history.time AS time, \n      workout_history.distance AS distance \n    FROM \n      workout_history \n    WHERE \n      workoutId = ? \n      AND `period` BETWEEN ? \n      AND ?\n  ) workout_history \n  LEFT JOIN (\n    SELECT \n      * \n    FROM \n      workout_exercises \n    WHERE \n      workout_exercises.workoutId = ?\n  ) AS workout_plan ON workout_plan.workoutId = workout_history.workoutId \n  AND workout_plan.exerciseId = workout_history.exerciseId \n  AND workout_plan.superset = workout_history.superset \n  AND workout_plan.`set` = workout_history.`set` \nWHERE \n  workout_plan.workoutId IS NULL\n";
    // workout_history is watched as well, so logging a set emits an updated session list.
    return FlowUtil.createFlow(__db, true, new String[] {"workouts","exercises","stored_files","workout_exercises","workout_history"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // There are eight placeholders in SQL text order: workoutId for the first plan subquery,
        // then workoutId, begin and end for the first history subquery, then workoutId, begin and
        // end for the second history subquery, and finally workoutId for the second plan subquery.
        int _argIndex = 1;
        if (workoutId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, workoutId);
        }
        _argIndex = 2;
        if (workoutId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, workoutId);
        }
        _argIndex = 3;
        // Both bounds are converted to Long timestamps. If the converter returns null, NULL is
        // bound, a BETWEEN with a NULL bound is never true, and only plan rows with completed
        // false are returned.
        final Long _tmp = __converters.dateToTimestamp(beginPeriod);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 4;
        final Long _tmp_1 = __converters.dateToTimestamp(endPeriod);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 5;
        if (workoutId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, workoutId);
        }
        _argIndex = 6;
        // The same two bounds are converted again for the second half of the UNION. Both halves
        // therefore filter history by an identical range.
        final Long _tmp_2 = __converters.dateToTimestamp(beginPeriod);
        if (_tmp_2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_2);
        }
        _argIndex = 7;
        final Long _tmp_3 = __converters.dateToTimestamp(endPeriod);
        if (_tmp_3 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_3);
        }
        _argIndex = 8;
        // The last parameter restricts the second half's plan join to this workout. A history row
        // counts as unplanned only when no plan row of this workout matches it.
        if (workoutId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, workoutId);
        }
        // The indexes are fixed at 0 to 10 because the outer SELECT names its eleven columns in
        // exactly this order. Reordering the SELECT list requires changing these numbers too.
        final int _columnIndexOfEntryId = 0;
        final int _columnIndexOfWorkoutId = 1;
        final int _columnIndexOfExerciseId = 2;
        final int _columnIndexOfSet = 3;
        final int _columnIndexOfSuperset = 4;
        final int _columnIndexOfReps = 5;
        final int _columnIndexOfWeight = 6;
        final int _columnIndexOfTime = 7;
        final int _columnIndexOfDistance = 8;
        final int _columnIndexOfCompleted = 9;
        final int _columnIndexOfPlanned = 10;
        // Workouts are keyed by workoutId and exercises by exerciseId. Pictures are keyed by
        // exerciseId, so each session row carries the pictures stored for its exercise.
        final ArrayMap<String, Workout> _collectionWorkout = new ArrayMap<String, Workout>();
        final ArrayMap<String, Exercise> _collectionExercise = new ArrayMap<String, Exercise>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionPlan = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfWorkoutId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfWorkoutId);
          }
          if (_tmpKey != null) {
            _collectionWorkout.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfExerciseId);
          }
          if (_tmpKey_1 != null) {
            _collectionExercise.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfExerciseId);
          }
          if (_tmpKey_2 != null) {
            if (!_collectionPlan.containsKey(_tmpKey_2)) {
              _collectionPlan.put(_tmpKey_2, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshipworkoutsAscomWellalixGymsDataWorkout(_connection, _collectionWorkout);
        __fetchRelationshipexercisesAscomWellalixGymsDataExercise(_connection, _collectionExercise);
        // This uses the fetcher without the _1 suffix, which matches stored_files on exerciseId
        // rather than workoutId.
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation(_connection, _collectionPlan);
        final List<WorkoutSessionEntryRelation> _result = new ArrayList<WorkoutSessionEntryRelation>();
        while (_stmt.step()) {
          final WorkoutSessionEntryRelation _item;
          final long _tmpEntryId;
          // entryId is read without an isNull check. The IFNULL in the query supplies the history
          // entryId when the plan has none.
          _tmpEntryId = _stmt.getLong(_columnIndexOfEntryId);
          final String _tmpWorkoutId;
          if (_stmt.isNull(_columnIndexOfWorkoutId)) {
            _tmpWorkoutId = null;
          } else {
            _tmpWorkoutId = _stmt.getText(_columnIndexOfWorkoutId);
          }
          final String _tmpExerciseId;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpExerciseId = null;
          } else {
            _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId);
          }
          final int _tmpSet;
          _tmpSet = (int) (_stmt.getLong(_columnIndexOfSet));
          final int _tmpSuperset;
          _tmpSuperset = (int) (_stmt.getLong(_columnIndexOfSuperset));
          final int _tmpReps;
          _tmpReps = (int) (_stmt.getLong(_columnIndexOfReps));
          final float _tmpWeight;
          // Weight and distance come back as doubles and are narrowed to float, matching how the
          // adapter wrote them.
          _tmpWeight = (float) (_stmt.getDouble(_columnIndexOfWeight));
          final int _tmpTime;
          _tmpTime = (int) (_stmt.getLong(_columnIndexOfTime));
          final float _tmpDistance;
          _tmpDistance = (float) (_stmt.getDouble(_columnIndexOfDistance));
          final boolean _tmpCompleted;
          final int _tmp_4;
          // completed and planned are the 0 or 1 results of the IS NOT NULL tests in the SQL. For
          // example, a logged set with no plan match reads completed true and planned false.
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfCompleted));
          _tmpCompleted = _tmp_4 != 0;
          final boolean _tmpPlanned;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfPlanned));
          _tmpPlanned = _tmp_5 != 0;
          final Workout _tmpWorkout;
          final String _tmpKey_3;
          if (_stmt.isNull(_columnIndexOfWorkoutId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfWorkoutId);
          }
          if (_tmpKey_3 != null) {
            _tmpWorkout = _collectionWorkout.get(_tmpKey_3);
          } else {
            _tmpWorkout = null;
          }
          final Exercise _tmpExercise;
          final String _tmpKey_4;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfExerciseId);
          }
          if (_tmpKey_4 != null) {
            _tmpExercise = _collectionExercise.get(_tmpKey_4);
          } else {
            _tmpExercise = null;
          }
          final ArrayList<StoredPictureEntryRelation> _tmpPlan;
          final String _tmpKey_5;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfExerciseId);
          }
          if (_tmpKey_5 != null) {
            _tmpPlan = _collectionPlan.get(_tmpKey_5);
          } else {
            _tmpPlan = new ArrayList<StoredPictureEntryRelation>();
          }
          // The raw ids are kept next to the loaded objects. If no exercise row exists for
          // exerciseId, the Exercise is null while the id remains.
          _item = new WorkoutSessionEntryRelation(_tmpEntryId,_tmpWorkoutId,_tmpExerciseId,_tmpWorkout,_tmpExercise,_tmpSet,_tmpSuperset,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance,_tmpCompleted,_tmpPlanned,_tmpPlan);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<WorkoutSessionEntryRelation>> getWorkoutPlanSession(final String workoutId) {
    // This returns only the planned rows for a workout, in the same eleven-column shape as
    // getWorkoutSession, with completed fixed at 0 and planned at 1. It has a single workoutId
    // parameter.
    final String _sql = "SELECT \n  workout_plan.entryId AS entryId, \n  workout_plan.workoutId AS workoutId, \n  workout_plan.exerciseId AS exerciseId, \n  workout_plan.`set` AS `set`, \n  workout_plan.superset AS superset, \n  workout_plan.reps AS reps, \n  workout_plan.weight AS weight, \n  workout_plan.time AS time, \n  workout_plan.distance AS distance, \n  0 AS completed, \n  1 AS planned \nFROM \n  (\n    SELECT \n      * \n    FROM \n      workout_exercises \n    WHERE \n      workout_exercises.workoutId = ?\n  ) AS workout_plan\n";
    // workout_history is not watched here because the query never reads it.
    return FlowUtil.createFlow(__db, true, new String[] {"workouts","exercises","stored_files","workout_exercises"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (workoutId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, workoutId);
        }
        // The column positions follow the SELECT list, in the same layout as getWorkoutSession, so
        // both can build WorkoutSessionEntryRelation the same way.
        final int _columnIndexOfEntryId = 0;
        final int _columnIndexOfWorkoutId = 1;
        final int _columnIndexOfExerciseId = 2;
        final int _columnIndexOfSet = 3;
        final int _columnIndexOfSuperset = 4;
        final int _columnIndexOfReps = 5;
        final int _columnIndexOfWeight = 6;
        final int _columnIndexOfTime = 7;
        final int _columnIndexOfDistance = 8;
        final int _columnIndexOfCompleted = 9;
        final int _columnIndexOfPlanned = 10;
        final ArrayMap<String, Workout> _collectionWorkout = new ArrayMap<String, Workout>();
        final ArrayMap<String, Exercise> _collectionExercise = new ArrayMap<String, Exercise>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionPlan = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfWorkoutId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfWorkoutId);
          }
          if (_tmpKey != null) {
            _collectionWorkout.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfExerciseId);
          }
          if (_tmpKey_1 != null) {
            _collectionExercise.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfExerciseId);
          }
          if (_tmpKey_2 != null) {
            if (!_collectionPlan.containsKey(_tmpKey_2)) {
              _collectionPlan.put(_tmpKey_2, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        _stmt.reset();
        // The same three fetchers fill the workout, exercise and exercise-picture maps before the
        // rows are built.
        __fetchRelationshipworkoutsAscomWellalixGymsDataWorkout(_connection, _collectionWorkout);
        __fetchRelationshipexercisesAscomWellalixGymsDataExercise(_connection, _collectionExercise);
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation(_connection, _collectionPlan);
        final List<WorkoutSessionEntryRelation> _result = new ArrayList<WorkoutSessionEntryRelation>();
        while (_stmt.step()) {
          final WorkoutSessionEntryRelation _item;
          final long _tmpEntryId;
          _tmpEntryId = _stmt.getLong(_columnIndexOfEntryId);
          final String _tmpWorkoutId;
          if (_stmt.isNull(_columnIndexOfWorkoutId)) {
            _tmpWorkoutId = null;
          } else {
            _tmpWorkoutId = _stmt.getText(_columnIndexOfWorkoutId);
          }
          final String _tmpExerciseId;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpExerciseId = null;
          } else {
            _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId);
          }
          final int _tmpSet;
          _tmpSet = (int) (_stmt.getLong(_columnIndexOfSet));
          final int _tmpSuperset;
          _tmpSuperset = (int) (_stmt.getLong(_columnIndexOfSuperset));
          final int _tmpReps;
          _tmpReps = (int) (_stmt.getLong(_columnIndexOfReps));
          final float _tmpWeight;
          _tmpWeight = (float) (_stmt.getDouble(_columnIndexOfWeight));
          final int _tmpTime;
          _tmpTime = (int) (_stmt.getLong(_columnIndexOfTime));
          final float _tmpDistance;
          _tmpDistance = (float) (_stmt.getDouble(_columnIndexOfDistance));
          final boolean _tmpCompleted;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCompleted));
          _tmpCompleted = _tmp != 0;
          final boolean _tmpPlanned;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPlanned));
          _tmpPlanned = _tmp_1 != 0;
          final Workout _tmpWorkout;
          final String _tmpKey_3;
          if (_stmt.isNull(_columnIndexOfWorkoutId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfWorkoutId);
          }
          if (_tmpKey_3 != null) {
            _tmpWorkout = _collectionWorkout.get(_tmpKey_3);
          } else {
            _tmpWorkout = null;
          }
          final Exercise _tmpExercise;
          final String _tmpKey_4;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfExerciseId);
          }
          if (_tmpKey_4 != null) {
            _tmpExercise = _collectionExercise.get(_tmpKey_4);
          } else {
            _tmpExercise = null;
          }
          final ArrayList<StoredPictureEntryRelation> _tmpPlan;
          final String _tmpKey_5;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfExerciseId);
          }
          if (_tmpKey_5 != null) {
            _tmpPlan = _collectionPlan.get(_tmpKey_5);
          } else {
            _tmpPlan = new ArrayList<StoredPictureEntryRelation>();
          }
          _item = new WorkoutSessionEntryRelation(_tmpEntryId,_tmpWorkoutId,_tmpExerciseId,_tmpWorkout,_tmpExercise,_tmpSet,_tmpSuperset,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance,_tmpCompleted,_tmpPlanned,_tmpPlan);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // This removes every row in workouts and nothing else. Whether rows in other tables go with
      // them depends on the schema, not on this method.
      final String _sql = "DELETE FROM workouts";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteWorkoutExercises(final String workoutId,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Only entries of the given workout are deleted. A null workoutId binds NULL and therefore
      // deletes nothing.
      final String _sql = "DELETE FROM workout_exercises WHERE `workoutId` = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (workoutId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, workoutId);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The list is empty because this class creates its own Converters instead of having Room provide
  // one.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The stored text is the exact constant name. Renaming a constant changes what is written, and
  // rows saved under the old name would then fail in __Gender_stringToEnum.
  private String __Gender_enumToString(@NonNull final Gender _value) {
    switch (_value) {
      case Universal: return "Universal";
      case Female: return "Female";
      case Male: return "Male";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Level names are stored as they are spelled. The IN filters bind these same strings, so a
  // filter value only matches rows written through this helper.
  private String __Level_enumToString(@NonNull final Level _value) {
    switch (_value) {
      case Beginner: return "Beginner";
      case BeginnerIntermediate: return "BeginnerIntermediate";
      case Intermediate: return "Intermediate";
      case IntermediateAdvanced: return "IntermediateAdvanced";
      case Advanced: return "Advanced";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // WorkoutOption is nullable in the table. Callers check for null before calling, so this helper
  // only ever sees a real constant.
  private String __WorkoutOption_enumToString(@NonNull final WorkoutOption _value) {
    switch (_value) {
      case Option1: return "Option1";
      case Option2: return "Option2";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // workoutType text written here is what the workoutType IN filter in getWorkoutAndGroups
  // compares against.
  private String __WorkoutType_enumToString(@NonNull final WorkoutType _value) {
    switch (_value) {
      case Program4Day: return "Program4Day";
      case Program3Day: return "Program3Day";
      case Program2Day: return "Program2Day";
      case IFB: return "IFB";
      case HIIT: return "HIIT";
      case Focus: return "Focus";
      case Home: return "Home";
      case Own: return "Own";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The default branch throws only for a constant missing from this switch, for example one added
  // to the enum later.
  private String __WorkoutExecution_enumToString(@NonNull final WorkoutExecution _value) {
    switch (_value) {
      case GYM: return "GYM";
      case Interval: return "Interval";
      case IntervalCombined: return "IntervalCombined";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // This is the reverse of __Gender_enumToString. Matching is exact and case-sensitive, so
  // "female" throws IllegalArgumentException while "Female" returns Gender.Female.
  private Gender __Gender_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Universal": return Gender.Universal;
      case "Female": return Gender.Female;
      case "Male": return Gender.Male;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Any stored text outside these five names throws, which fails the whole query run that is
  // reading the row.
  private Level __Level_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Beginner": return Level.Beginner;
      case "BeginnerIntermediate": return Level.BeginnerIntermediate;
      case "Intermediate": return Level.Intermediate;
      case "IntermediateAdvanced": return Level.IntermediateAdvanced;
      case "Advanced": return Level.Advanced;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // This is only called after an isNull check, because option may be NULL in the table.
  private WorkoutOption __WorkoutOption_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Option1": return WorkoutOption.Option1;
      case "Option2": return WorkoutOption.Option2;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // These eight names must match the ones __WorkoutType_enumToString writes, otherwise rows
  // written by one helper cannot be read by the other.
  private WorkoutType __WorkoutType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Program4Day": return WorkoutType.Program4Day;
      case "Program3Day": return WorkoutType.Program3Day;
      case "Program2Day": return WorkoutType.Program2Day;
      case "IFB": return WorkoutType.IFB;
      case "HIIT": return WorkoutType.HIIT;
      case "Focus": return WorkoutType.Focus;
      case "Home": return WorkoutType.Home;
      case "Own": return WorkoutType.Own;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Exact-name matching applies here too. An unknown value throws rather than mapping to a
  // default.
  private WorkoutExecution __WorkoutExecution_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "GYM": return WorkoutExecution.GYM;
      case "Interval": return WorkoutExecution.Interval;
      case "IntervalCombined": return WorkoutExecution.IntervalCombined;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // This fills a map of workout id to Workout, which is used for parent workouts and session
  // workouts. Keys arrive with null values, and each id that has a row gets its Workout put in
  // place.
  private void __fetchRelationshipworkoutsAscomWellalixGymsDataWorkout(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, Workout> _map) {
    // 999 is SQLite's long-standing default maximum number of bound parameters, and each key takes
    // one placeholder in the IN list.
    final int _mapIndexLimit = 999;
    // An empty map issues no query, which avoids an IN () that could only return nothing.
    if (_map.isEmpty()) {
      return;
    }
    // For more than 999 keys, Room's RelationUtil passes batches of at most 999 to this same
    // method, for example 2500 keys go as 999, 999 and 502. With false it copies each batch's
    // values back into _map, because here values are replaced rather than lists filled.
    if (_map.size() > _mapIndexLimit) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_map2) -> {
        __fetchRelationshipworkoutsAscomWellalixGymsDataWorkout(_connection, _map2);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns are listed explicitly, so the fixed indexes 0 to 18 below are valid without name
    // lookups.
    _stringBuilder.append("SELECT `id`,`name`,`shortName`,`code`,`description`,`picture`,`gender`,`level`,`option`,`workoutType`,`workoutExecution`,`exerciseRestTime`,`setRestTime`,`supersetRestTime`,`circuitRestTime`,`circuitAmount`,`isGroup`,`parentId`,`optionalCode` FROM `workouts` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    // Keys are bound in keySet iteration order, one per placeholder, so the bound count equals
    // _inputSize.
    final Set<String> _set = _map.keySet();
    int _argIndex = 1;
    if (_set == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : _set) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      // The key column is found by name, and its index is used to tell which map entry each
      // returned row belongs to.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfShortName = 2;
      final int _cursorIndexOfCode = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfPicture = 5;
      final int _cursorIndexOfGender = 6;
      final int _cursorIndexOfLevel = 7;
      final int _cursorIndexOfOption = 8;
      final int _cursorIndexOfWorkoutType = 9;
      final int _cursorIndexOfWorkoutExecution = 10;
      final int _cursorIndexOfExerciseRestTime = 11;
      final int _cursorIndexOfSetRestTime = 12;
      final int _cursorIndexOfSupersetRestTime = 13;
      final int _cursorIndexOfCircuitRestTime = 14;
      final int _cursorIndexOfCircuitAmount = 15;
      final int _cursorIndexOfIsGroup = 16;
      final int _cursorIndexOfParentId = 17;
      final int _cursorIndexOfOptionalCode = 18;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Only keys that were asked for are filled. A requested id with no row keeps its null
          // value, which callers read as no parent or no workout.
          if (_map.containsKey(_tmpKey)) {
            final Workout _item_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            final String _tmpShortName;
            if (_stmt.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _stmt.getText(_cursorIndexOfShortName);
            }
            final String _tmpCode;
            if (_stmt.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _stmt.getText(_cursorIndexOfCode);
            }
            final String _tmpDescription;
            if (_stmt.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
            }
            final int _tmpPicture;
            _tmpPicture = (int) (_stmt.getLong(_cursorIndexOfPicture));
            final Gender _tmpGender;
            _tmpGender = __Gender_stringToEnum(_stmt.getText(_cursorIndexOfGender));
            final Level _tmpLevel;
            _tmpLevel = __Level_stringToEnum(_stmt.getText(_cursorIndexOfLevel));
            final WorkoutOption _tmpOption;
            if (_stmt.isNull(_cursorIndexOfOption)) {
              _tmpOption = null;
            } else {
              _tmpOption = __WorkoutOption_stringToEnum(_stmt.getText(_cursorIndexOfOption));
            }
            final WorkoutType _tmpWorkoutType;
            if (_stmt.isNull(_cursorIndexOfWorkoutType)) {
              _tmpWorkoutType = null;
            } else {
              _tmpWorkoutType = __WorkoutType_stringToEnum(_stmt.getText(_cursorIndexOfWorkoutType));
            }
            final WorkoutExecution _tmpWorkoutExecution;
            if (_stmt.isNull(_cursorIndexOfWorkoutExecution)) {
              _tmpWorkoutExecution = null;
            } else {
              _tmpWorkoutExecution = __WorkoutExecution_stringToEnum(_stmt.getText(_cursorIndexOfWorkoutExecution));
            }
            final int _tmpExerciseRestTime;
            _tmpExerciseRestTime = (int) (_stmt.getLong(_cursorIndexOfExerciseRestTime));
            final int _tmpSetRestTime;
            _tmpSetRestTime = (int) (_stmt.getLong(_cursorIndexOfSetRestTime));
            final int _tmpSupersetRestTime;
            _tmpSupersetRestTime = (int) (_stmt.getLong(_cursorIndexOfSupersetRestTime));
            final int _tmpCircuitRestTime;
            _tmpCircuitRestTime = (int) (_stmt.getLong(_cursorIndexOfCircuitRestTime));
            final int _tmpCircuitAmount;
            _tmpCircuitAmount = (int) (_stmt.getLong(_cursorIndexOfCircuitAmount));
            final boolean _tmpIsGroup;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsGroup));
            _tmpIsGroup = _tmp != 0;
            final String _tmpParentId;
            if (_stmt.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
            }
            final String _tmpOptionalCode;
            if (_stmt.isNull(_cursorIndexOfOptionalCode)) {
              _tmpOptionalCode = null;
            } else {
              _tmpOptionalCode = _stmt.getText(_cursorIndexOfOptionalCode);
            }
            _item_1 = new Workout(_tmpId,_tmpName,_tmpShortName,_tmpCode,_tmpDescription,_tmpPicture,_tmpGender,_tmpLevel,_tmpOption,_tmpWorkoutType,_tmpWorkoutExecution,_tmpExerciseRestTime,_tmpSetRestTime,_tmpSupersetRestTime,_tmpCircuitRestTime,_tmpCircuitAmount,_tmpIsGroup,_tmpParentId,_tmpOptionalCode);
            // put overwrites the null placeholder for this key with the loaded Workout.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // This fills a map of exercise id to Exercise. It uses the same empty check, batching limit and
  // null-placeholder rules as the workouts fetcher.
  private void __fetchRelationshipexercisesAscomWellalixGymsDataExercise(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, Exercise> _map) {
    final int _mapIndexLimit = 999;
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > _mapIndexLimit) {
      // false again, because each value is a single Exercise that has to be copied back from the
      // batch map.
      RelationUtil.recursiveFetchArrayMap(_map, false, (_map2) -> {
        __fetchRelationshipexercisesAscomWellalixGymsDataExercise(_connection, _map2);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The eleven columns are listed in a fixed order, which gives the cursor indexes 0 to 10
    // below.
    _stringBuilder.append("SELECT `id`,`name`,`code`,`description`,`details`,`group`,`type`,`reps`,`weight`,`time`,`distance` FROM `exercises` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    final Set<String> _set = _map.keySet();
    int _argIndex = 1;
    if (_set == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : _set) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfCode = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfDetails = 4;
      final int _cursorIndexOfGroup = 5;
      final int _cursorIndexOfType = 6;
      final int _cursorIndexOfReps = 7;
      final int _cursorIndexOfWeight = 8;
      final int _cursorIndexOfTime = 9;
      final int _cursorIndexOfDistance = 10;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // A requested exercise id with no row leaves its value null, so the session or entry
          // built from it gets a null Exercise.
          if (_map.containsKey(_tmpKey)) {
            final Exercise _item_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            final String _tmpCode;
            if (_stmt.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _stmt.getText(_cursorIndexOfCode);
            }
            final String _tmpDescription;
            if (_stmt.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
            }
            final String _tmpDetails;
            if (_stmt.isNull(_cursorIndexOfDetails)) {
              _tmpDetails = null;
            } else {
              _tmpDetails = _stmt.getText(_cursorIndexOfDetails);
            }
            final String _tmpGroup;
            if (_stmt.isNull(_cursorIndexOfGroup)) {
              _tmpGroup = null;
            } else {
              _tmpGroup = _stmt.getText(_cursorIndexOfGroup);
            }
            final String _tmpType;
            if (_stmt.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _stmt.getText(_cursorIndexOfType);
            }
            final int _tmpReps;
            // Exercise reps, weight, time and distance are read as ints. WorkoutExercisesEntry, by
            // contrast, reads weight and distance as floats.
            _tmpReps = (int) (_stmt.getLong(_cursorIndexOfReps));
            final int _tmpWeight;
            _tmpWeight = (int) (_stmt.getLong(_cursorIndexOfWeight));
            final int _tmpTime;
            _tmpTime = (int) (_stmt.getLong(_cursorIndexOfTime));
            final int _tmpDistance;
            _tmpDistance = (int) (_stmt.getLong(_cursorIndexOfDistance));
            _item_1 = new Exercise(_tmpId,_tmpName,_tmpCode,_tmpDescription,_tmpDetails,_tmpGroup,_tmpType,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // This fills lists of pictures keyed by exerciseId. The caller pre-creates one list per key, and
  // this method appends to those same list objects.
  private void __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _map) {
    final int _mapIndexLimit = 999;
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > _mapIndexLimit) {
      // With true, the batch map shares the caller's list objects, so appending in a batch already
      // updates _map and nothing needs to be copied back.
      RelationUtil.recursiveFetchArrayMap(_map, true, (_map2) -> {
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation(_connection, _map2);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Only the blob and the key column are selected. data sits at index 0, and exerciseId is found
    // by name to route each row.
    _stringBuilder.append("SELECT `data`,`exerciseId` FROM `stored_files` WHERE `exerciseId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    final Set<String> _set = _map.keySet();
    int _argIndex = 1;
    if (_set == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : _set) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "exerciseId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfData = 0;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Rows are appended to the list of their exerciseId. Several files for one exercise give
          // several entries, in query order.
          final ArrayList<StoredPictureEntryRelation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final byte[] _tmp;
            if (_stmt.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getBlob(_cursorIndexOfData);
            }
            // The raw bytes, or null for a NULL blob, go through the shared converter, and the
            // resulting Bitmap is wrapped as one picture entry.
            final Bitmap _tmp_1 = __converters.toBitmap(_tmp);
            final StoredPictureEntryRelation _item_1 = new StoredPictureEntryRelation(_tmp_1);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // This fills lists of exercise entries keyed by workoutId. Each entry gets its Exercise and that
  // exercise's pictures, loaded with the same two-pass scheme the public queries use.
  private void __fetchRelationshipworkoutExercisesAscomWellalixGymsDataWorkoutExercisesEntryRelation(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, ArrayList<WorkoutExercisesEntryRelation>> _map) {
    final int _mapIndexLimit = 999;
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > _mapIndexLimit) {
      // With true the lists are shared, so batches of at most 999 workout ids append directly into
      // the caller's lists.
      RelationUtil.recursiveFetchArrayMap(_map, true, (_map2) -> {
        __fetchRelationshipworkoutExercisesAscomWellalixGymsDataWorkoutExercisesEntryRelation(_connection, _map2);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The nine entry columns are listed in a fixed order. The WHERE matches on workoutId, the key
    // of the caller's map.
    _stringBuilder.append("SELECT `entryId`,`workoutId`,`exerciseId`,`set`,`superset`,`reps`,`weight`,`time`,`distance` FROM `workout_exercises` WHERE `workoutId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    final Set<String> _set = _map.keySet();
    int _argIndex = 1;
    if (_set == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : _set) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "workoutId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfEntryId = 0;
      final int _cursorIndexOfWorkoutId = 1;
      final int _cursorIndexOfExerciseId = 2;
      final int _cursorIndexOfSet = 3;
      final int _cursorIndexOfSuperset = 4;
      final int _cursorIndexOfReps = 5;
      final int _cursorIndexOfWeight = 6;
      final int _cursorIndexOfTime = 7;
      final int _cursorIndexOfDistance = 8;
      // These nested maps are local to this call. They gather the exercise ids of the returned
      // entries so exercises and their pictures can be loaded in two batched queries.
      final ArrayMap<String, Exercise> _collectionExercise_1 = new ArrayMap<String, Exercise>();
      final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionPlan_1 = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
      // The first pass reads only exerciseId, to build the nested keys.
      while (_stmt.step()) {
        final String _tmpKey_2;
        if (_stmt.isNull(_cursorIndexOfExerciseId)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _stmt.getText(_cursorIndexOfExerciseId);
        }
        if (_tmpKey_2 != null) {
          _collectionExercise_1.put(_tmpKey_2, null);
        }
        final String _tmpKey_3;
        if (_stmt.isNull(_cursorIndexOfExerciseId)) {
          _tmpKey_3 = null;
        } else {
          _tmpKey_3 = _stmt.getText(_cursorIndexOfExerciseId);
        }
        if (_tmpKey_3 != null) {
          if (!_collectionPlan_1.containsKey(_tmpKey_3)) {
            _collectionPlan_1.put(_tmpKey_3, new ArrayList<StoredPictureEntryRelation>());
          }
        }
      }
      // reset() rewinds this statement so the second loop sees the same entry rows after the
      // nested fetches.
      _stmt.reset();
      // The nested fetches run before any entry is built, so each entry can be given its Exercise
      // and picture list directly.
      __fetchRelationshipexercisesAscomWellalixGymsDataExercise(_connection, _collectionExercise_1);
      __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation(_connection, _collectionPlan_1);
      // The second pass routes each row to its workout by the workoutId key column and builds the
      // entry from the fixed column indexes.
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // A null list means the row's workoutId was not requested, and the row is skipped.
          final ArrayList<WorkoutExercisesEntryRelation> _tmpRelation_1 = _map.get(_tmpKey);
          if (_tmpRelation_1 != null) {
            final WorkoutExercisesEntryRelation _item_1;
            final long _tmpEntryId;
            _tmpEntryId = _stmt.getLong(_cursorIndexOfEntryId);
            final String _tmpWorkoutId;
            if (_stmt.isNull(_cursorIndexOfWorkoutId)) {
              _tmpWorkoutId = null;
            } else {
              _tmpWorkoutId = _stmt.getText(_cursorIndexOfWorkoutId);
            }
            final String _tmpExerciseId;
            if (_stmt.isNull(_cursorIndexOfExerciseId)) {
              _tmpExerciseId = null;
            } else {
              _tmpExerciseId = _stmt.getText(_cursorIndexOfExerciseId);
            }
            final int _tmpSet;
            _tmpSet = (int) (_stmt.getLong(_cursorIndexOfSet));
            final int _tmpSuperset;
            _tmpSuperset = (int) (_stmt.getLong(_cursorIndexOfSuperset));
            final int _tmpReps;
            _tmpReps = (int) (_stmt.getLong(_cursorIndexOfReps));
            final float _tmpWeight;
            _tmpWeight = (float) (_stmt.getDouble(_cursorIndexOfWeight));
            final int _tmpTime;
            _tmpTime = (int) (_stmt.getLong(_cursorIndexOfTime));
            final float _tmpDistance;
            _tmpDistance = (float) (_stmt.getDouble(_cursorIndexOfDistance));
            final Exercise _tmpExercise;
            final String _tmpKey_1;
            if (_stmt.isNull(_cursorIndexOfExerciseId)) {
              _tmpKey_1 = null;
            } else {
              _tmpKey_1 = _stmt.getText(_cursorIndexOfExerciseId);
            }
            if (_tmpKey_1 != null) {
              _tmpExercise = _collectionExercise_1.get(_tmpKey_1);
            } else {
              _tmpExercise = null;
            }
            final ArrayList<StoredPictureEntryRelation> _tmpPlan;
            final String _tmpKey_4;
            if (_stmt.isNull(_cursorIndexOfExerciseId)) {
              _tmpKey_4 = null;
            } else {
              _tmpKey_4 = _stmt.getText(_cursorIndexOfExerciseId);
            }
            if (_tmpKey_4 != null) {
              _tmpPlan = _collectionPlan_1.get(_tmpKey_4);
            } else {
              _tmpPlan = new ArrayList<StoredPictureEntryRelation>();
            }
            // The entry keeps its raw ids next to the loaded Exercise, which is null if no
            // exercise row matched, and its picture list.
            _item_1 = new WorkoutExercisesEntryRelation(_tmpEntryId,_tmpWorkoutId,_tmpExerciseId,_tmpExercise,_tmpSet,_tmpSuperset,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance,_tmpPlan);
            _tmpRelation_1.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // This is the workoutId twin of the exerciseId picture fetcher. It appends pictures to lists
  // keyed by workout id, and the relation queries use it for a workout's own pictures.
  private void __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation_1(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _map) {
    final int _mapIndexLimit = 999;
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > _mapIndexLimit) {
      // With true, the lists are filled in place per batch, the same as in the other list-valued
      // fetchers.
      RelationUtil.recursiveFetchArrayMap(_map, true, (_map2) -> {
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation_1(_connection, _map2);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Only data and workoutId are selected. data is read from index 0, and workoutId is found by
    // name to pick the target list.
    _stringBuilder.append("SELECT `data`,`workoutId` FROM `stored_files` WHERE `workoutId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    final Set<String> _set = _map.keySet();
    int _argIndex = 1;
    if (_set == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : _set) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "workoutId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfData = 0;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<StoredPictureEntryRelation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final byte[] _tmp;
            if (_stmt.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getBlob(_cursorIndexOfData);
            }
            // Each stored file becomes one StoredPictureEntryRelation holding the decoded Bitmap,
            // appended to its workout's list in query order.
            final Bitmap _tmp_1 = __converters.toBitmap(_tmp);
            final StoredPictureEntryRelation _item_1 = new StoredPictureEntryRelation(_tmp_1);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
