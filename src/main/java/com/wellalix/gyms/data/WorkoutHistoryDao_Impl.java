/*
 * Implements the workout-history data access interface on top of Room. It reads and writes the
 * workout_history table and attaches related workouts, exercises and stored pictures. Inserts,
 * updates and deletes go through three entity adapters built once in the constructor and run
 * inside write transactions. Reads are either one-shot suspending queries or Flows that Room
 * re-runs when a listed table changes. Each read that returns relations steps its statement twice:
 * the first pass gathers ids into ArrayMaps, the private fetch helpers fill those maps with
 * batched IN queries, and after a reset the second pass builds result objects from the filled
 * maps. One shared Converters instance maps LocalDateTime values to stored long timestamps and
 * back, and picture blobs to Bitmaps.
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

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class WorkoutHistoryDao_Impl implements WorkoutHistoryDao {
  // Database handle that every method passes to DBUtil or FlowUtil; those helpers acquire the
  // connection and open any transaction the flags ask for.
  private final RoomDatabase __db;

  // Built once and reused for every insert; its SQL and its bind step must list the ten
  // workout_history columns in the same order, because binding is by position.
  private final EntityInsertAdapter<WorkoutHistoryEntry> __insertAdapterOfWorkoutHistoryEntry;

  // Deletes by primary key alone; no other entity field reaches the database through it.
  private final EntityDeleteOrUpdateAdapter<WorkoutHistoryEntry> __deleteAdapterOfWorkoutHistoryEntry;

  // Rewrites every column of the row matched by entryId, using the insert's bind layout plus an
  // eleventh parameter for the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<WorkoutHistoryEntry> __updateAdapterOfWorkoutHistoryEntry;

  // One converter instance serves every bind and every read, so query bounds and stored periods
  // come from the same dateToTimestamp mapping and compare consistently in BETWEEN clauses.
  private final Converters __converters = new Converters();

  // Only stores the database and creates the adapters; no statement runs here, so construction
  // touches no table.
  public WorkoutHistoryDao_Impl(@NonNull final RoomDatabase db) {
    this.__db = db;
    this.__insertAdapterOfWorkoutHistoryEntry = new EntityInsertAdapter<WorkoutHistoryEntry>() {
      @Override
      protected @NonNull String createQuery() {
        // nullif(?, 0) turns an entryId of 0 into NULL, so entries not yet stored can carry 0
        // without all claiming the same key; a nonzero id that already exists makes OR REPLACE
        // remove the old row and write this one in its place.
        return "INSERT OR REPLACE INTO `workout_history` (`entryId`,`workoutId`,`exerciseId`,`period`,`set`,`superset`,`reps`,`weight`,`time`,`distance`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WorkoutHistoryEntry entity) {
        // Parameter positions 1 to 10 follow the column list of the INSERT text exactly;
        // reordering either side without the other stores values in the wrong columns.
        statement.bindLong(1, entity.getEntryId());
        // Nullable text ids are bound as SQL NULL when absent, because bindText takes a non-null
        // string.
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
        // The period is stored as the converter's long timestamp; when the converter yields null
        // the column receives NULL, and such a row can never fall inside a BETWEEN range later.
        final Long _tmp = __converters.dateToTimestamp(entity.getPeriod());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        // Counters are bound as integers, while weight and distance go through bindDouble, so
        // fractional values are kept and are narrowed back to float when read.
        statement.bindLong(5, entity.getSet());
        statement.bindLong(6, entity.getSuperset());
        statement.bindLong(7, entity.getReps());
        statement.bindDouble(8, entity.getWeight());
        statement.bindLong(9, entity.getTime());
        statement.bindDouble(10, entity.getDistance());
      }
    };
    this.__deleteAdapterOfWorkoutHistoryEntry = new EntityDeleteOrUpdateAdapter<WorkoutHistoryEntry>() {
      @Override
      protected @NonNull String createQuery() {
        // The single placeholder is filled from entryId by the bind method below.
        return "DELETE FROM `workout_history` WHERE `entryId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WorkoutHistoryEntry entity) {
        // Only the key is read from the entity, so the other fields may hold anything, and an
        // entity whose id matches no row changes nothing.
        statement.bindLong(1, entity.getEntryId());
      }
    };
    this.__updateAdapterOfWorkoutHistoryEntry = new EntityDeleteOrUpdateAdapter<WorkoutHistoryEntry>() {
      @Override
      protected @NonNull String createQuery() {
        // OR ABORT makes a constraint failure abort this statement with an exception instead of
        // skipping or replacing; entryId is both set and matched, so it is written back with its
        // own value and the key stays the same.
        return "UPDATE OR ABORT `workout_history` SET `entryId` = ?,`workoutId` = ?,`exerciseId` = ?,`period` = ?,`set` = ?,`superset` = ?,`reps` = ?,`weight` = ?,`time` = ?,`distance` = ? WHERE `entryId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WorkoutHistoryEntry entity) {
        // Positions 1 to 10 feed the SET list in the same order the insert uses.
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
        final Long _tmp = __converters.dateToTimestamp(entity.getPeriod());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        statement.bindLong(5, entity.getSet());
        statement.bindLong(6, entity.getSuperset());
        statement.bindLong(7, entity.getReps());
        statement.bindDouble(8, entity.getWeight());
        statement.bindLong(9, entity.getTime());
        statement.bindDouble(10, entity.getDistance());
        // Position 11 is the WHERE key and reads the same entryId as position 1, so an update only
        // rewrites the row the entity already identifies.
        statement.bindLong(11, entity.getEntryId());
      }
    };
  }

  // Seen from Java this is a Kotlin suspending call, so the returned Object is either the result
  // or the coroutine suspension marker. The flags ask DBUtil for a writable connection inside a
  // transaction, so an exception on any element rolls back the whole array rather than leaving
  // part of it inserted.
  @Override
  public Object insertWorkoutHistory(final WorkoutHistoryEntry[] workoutHistory,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Runs the adapter's INSERT OR REPLACE once per array element; an empty array runs no
      // insert.
      __insertAdapterOfWorkoutHistoryEntry.insert(_connection, workoutHistory);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteWorkoutHistoryEntry(final WorkoutHistoryEntry[] workoutHistory,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handleMultiple runs the DELETE once per element inside the same transaction; elements
      // whose id matches no row are passed over without error.
      __deleteAdapterOfWorkoutHistoryEntry.handleMultiple(_connection, workoutHistory);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Single-entity form of the update, again inside a writable transaction; an aborted constraint
  // surfaces as an exception from the suspended call.
  @Override
  public Object updateWorkoutHistoryEntry(final WorkoutHistoryEntry history,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The matched-row count that handle produces is dropped here, so the caller learns of a
      // failure only through an exception.
      __updateAdapterOfWorkoutHistoryEntry.handle(_connection, history);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateWorkoutHistory(final WorkoutHistoryEntry[] workoutHistory,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Each element is updated in turn within one transaction, so an exception on a later element
      // also undoes the earlier ones.
      __updateAdapterOfWorkoutHistoryEntry.handleMultiple(_connection, workoutHistory);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Emits every history entry whose period lies in the inclusive range, newest period first and,
  // within one period, by ascending entryId. Each entry carries its workout, its exercise, the
  // exercise's pictures and the workout's pictures, and its set value is computed by the subquery
  // instead of read from the stored column.
  @Override
  public Flow<List<WorkoutHistoryEntryRelation>> getHistory(final LocalDateTime beginPeriod,
      final LocalDateTime endPeriod) {
    // The set number is the entry's position among the entries of the same workout, exercise and period
    final String _sql = "SELECT\n"
            + "workout_history.entryId AS entryId,\n"
            + "workout_history.workoutId AS workoutId,\n"
            + "workout_history.exerciseId AS exerciseId,\n"
            + "workout_history.period AS period,\n"
            + "workout_history_set.`set` AS `set`,\n"
            + "workout_history.superset AS superset,\n"
            + "workout_history.reps AS reps,\n"
            + "workout_history.weight AS weight,\n"
            + "workout_history.time AS time,\n"
            + "workout_history.distance AS distance\n"
            + "FROM workout_history\n"
            + "LEFT JOIN (\n"
            + "SELECT workout_history.entryId,\n"
            + "\tCOUNT(DISTINCT workout_history2.entryId) AS `set`\n"
            + "FROM workout_history\n"
            + "LEFT JOIN workout_history AS workout_history2 ON workout_history.period = workout_history2.period AND  workout_history.workoutId = workout_history2.workoutId AND  workout_history.exerciseId = workout_history2.exerciseId AND workout_history.entryId >= workout_history2.entryId\n"
            + "GROUP BY\n"
            + "\tworkout_history.entryId\n"
            + "\t\n"
            + ") AS workout_history_set ON workout_history.entryId = workout_history_set.entryId\n"
            + "WHERE `period` BETWEEN ? AND ? ORDER BY `period` DESC, entryId";
    // The observed tables include workouts, exercises and stored_files, so an edit to any attached
    // relation re-emits the list. Example: entries 5, 8 and 12 sharing workout, exercise and
    // period get set 1, 2 and 3, since entry 8 counts itself and 5. An entry with a null workout,
    // exercise or period matches nothing in the self-join, COUNT(DISTINCT) sees only NULL, and its
    // set is 0.
    return FlowUtil.createFlow(__db, true, new String[] {"workouts","exercises","stored_files","workout_history"}, (_connection) -> {
      // One prepared statement serves both passes; the finally block closes it however the query
      // ends.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Parameters 1 and 2 are the BETWEEN bounds; a bound that the converter maps to null is
        // bound as NULL, and then no row qualifies.
        int _argIndex = 1;
        final Long _tmp = __converters.dateToTimestamp(beginPeriod);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __converters.dateToTimestamp(endPeriod);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        // The two object maps start with null values that fetchWorkouts and fetchExercises
        // replace, and the two list maps start with empty lists that the picture fetches append
        // to. An id repeated across rows is stored once, so each related id is queried a single
        // time.
        final ArrayMap<String, Workout> _collectionWorkout = new ArrayMap<String, Workout>();
        final ArrayMap<String, Exercise> _collectionExercise = new ArrayMap<String, Exercise>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionExerciseStoredFiles = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionWorkoutStoredFilesByWorkout = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        // First pass: it reads ids only, because the relations must be loaded before any result
        // object can be built.
        while (_stmt.step()) {
          final String _tmpKey;
          // Column 1 is workoutId and column 2 is exerciseId, positions fixed by the explicit
          // select list of the query.
          if (_stmt.isNull(1)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(1);
          }
          if (_tmpKey != null) {
            _collectionWorkout.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_stmt.isNull(2)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(2);
          }
          if (_tmpKey_1 != null) {
            _collectionExercise.put(_tmpKey_1, null);
          }
          // The same exercise id keys the exercise-picture map; the containsKey check keeps the
          // list created for the first row, so later rows with that id share it.
          final String _tmpKey_2;
          if (_stmt.isNull(2)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(2);
          }
          if (_tmpKey_2 != null) {
            if (!_collectionExerciseStoredFiles.containsKey(_tmpKey_2)) {
              _collectionExerciseStoredFiles.put(_tmpKey_2, new ArrayList<StoredPictureEntryRelation>());
            }
          }
          // Workout ids key a separate map, because workout pictures are matched on
          // stored_files.workoutId rather than on exerciseId.
          final String _tmpKey_3;
          if (_stmt.isNull(1)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(1);
          }
          if (_tmpKey_3 != null) {
            if (!_collectionWorkoutStoredFilesByWorkout.containsKey(_tmpKey_3)) {
              _collectionWorkoutStoredFilesByWorkout.put(_tmpKey_3, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        // reset rewinds the statement so the second pass re-executes it from the first row; the
        // bound range values stay in place, so no rebinding is needed.
        _stmt.reset();
        // Each fetch fills only its own map, so their relative order does not matter, but all four
        // must finish before the second pass reads the maps.
        fetchWorkouts(_connection, _collectionWorkout);
        fetchExercises(_connection, _collectionExercise);
        fetchStoredFiles(_connection, _collectionExerciseStoredFiles);
        fetchStoredFilesByWorkout(_connection, _collectionWorkoutStoredFilesByWorkout);
        // Second pass: one result per row, in the query's ORDER BY order.
        final List<WorkoutHistoryEntryRelation> _result = new ArrayList<WorkoutHistoryEntryRelation>();
        while (_stmt.step()) {
          final long _tmpEntryId;
          // entryId is read without a null check because it is the key every row carries.
          _tmpEntryId = _stmt.getLong(0);
          final String _tmpWorkoutId;
          if (_stmt.isNull(1)) {
            _tmpWorkoutId = null;
          } else {
            _tmpWorkoutId = _stmt.getText(1);
          }
          final String _tmpExerciseId;
          if (_stmt.isNull(2)) {
            _tmpExerciseId = null;
          } else {
            _tmpExerciseId = _stmt.getText(2);
          }
          final LocalDateTime _tmpPeriod;
          final Long _tmp_2;
          if (_stmt.isNull(3)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(3);
          }
          _tmpPeriod = __converters.fromTimestamp(_tmp_2);
          final int _tmpSet;
          // Column 4 is the subquery's computed set, not the stored column, so it reflects the
          // entry's rank at query time, which can differ from the value saved in the row.
          _tmpSet = (int) (_stmt.getLong(4));
          final int _tmpSuperset;
          _tmpSuperset = (int) (_stmt.getLong(5));
          final int _tmpReps;
          _tmpReps = (int) (_stmt.getLong(6));
          final float _tmpWeight;
          // Stored as a double and narrowed to float here, so very precise values can lose digits.
          _tmpWeight = (float) (_stmt.getDouble(7));
          final int _tmpTime;
          _tmpTime = (int) (_stmt.getLong(8));
          final float _tmpDistance;
          _tmpDistance = (float) (_stmt.getDouble(9));
          final Workout _tmpWorkout;
          final String _tmpKey_4;
          if (_stmt.isNull(1)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _stmt.getText(1);
          }
          // The workout stays null when the entry has no workout id, or when fetchWorkouts found
          // no row for the id, because the map's placeholder is then still null.
          if (_tmpKey_4 != null) {
            _tmpWorkout = _collectionWorkout.get(_tmpKey_4);
          } else {
            _tmpWorkout = null;
          }
          final Exercise _tmpExercise;
          final String _tmpKey_5;
          if (_stmt.isNull(2)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _stmt.getText(2);
          }
          if (_tmpKey_5 != null) {
            _tmpExercise = _collectionExercise.get(_tmpKey_5);
          } else {
            _tmpExercise = null;
          }
          final ArrayList<StoredPictureEntryRelation> _tmpStoredFilesEntry;
          final String _tmpKey_6;
          if (_stmt.isNull(2)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _stmt.getText(2);
          }
          // Exercise pictures come from the shared map, so rows with the same exercise id receive
          // the same list object; a null exercise id gets a fresh empty list, so this field is
          // never null.
          if (_tmpKey_6 != null) {
            _tmpStoredFilesEntry = _collectionExerciseStoredFiles.get(_tmpKey_6);
          } else {
            _tmpStoredFilesEntry = new ArrayList<StoredPictureEntryRelation>();
          }
          final ArrayList<StoredPictureEntryRelation> _tmpStoredFilesEntryByWorkout;
          final String _tmpKey_7;
          if (_stmt.isNull(1)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _stmt.getText(1);
          }
          // The same rule applies to workout pictures, keyed by workout id.
          if (_tmpKey_7 != null) {
            _tmpStoredFilesEntryByWorkout = _collectionWorkoutStoredFilesByWorkout.get(_tmpKey_7);
          } else {
            _tmpStoredFilesEntryByWorkout = new ArrayList<StoredPictureEntryRelation>();
          }
          // Argument order must match the relation's constructor: each id comes before its
          // resolved object, then period and the measures, then the two picture lists.
          final WorkoutHistoryEntryRelation _item_1 = new WorkoutHistoryEntryRelation(_tmpEntryId,_tmpWorkoutId,_tmpWorkout,_tmpExerciseId,_tmpExercise,_tmpPeriod,_tmpSet,_tmpSuperset,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance,_tmpStoredFilesEntry,_tmpStoredFilesEntryByWorkout);
          _result.add(_item_1);
        }
        // An empty range yields an empty list, not null.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts the distinct combinations of period and workout id inside the inclusive range and
  // returns the count with the echoed bounds in a one-element list. Example: rows (P1, A) three
  // times, (P1, B) and (P2, A) form three pairs, so the count is 3; pairs with a null workout id
  // are not counted by COUNT.
  @Override
  public Object workoutCount(final LocalDateTime beginPeriod, final LocalDateTime endPeriod,
      final Continuation<? super List<WorkoutHistoryFilter>> $completion) {
    final String _sql = "SELECT ? AS beginPeriod,? AS endPeriod,COUNT(workouts.workoutId) AS count FROM (SELECT DISTINCT period, workoutId FROM workout_history WHERE `period` BETWEEN ? AND ?) workouts";
    // The flags request a read-only connection without a transaction, which is enough for a single
    // SELECT.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Parameters 1 and 2 only come back as the beginPeriod and endPeriod result columns; the
        // range is bound a second time for the filter.
        int _argIndex = 1;
        final Long _tmp = __converters.dateToTimestamp(beginPeriod);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __converters.dateToTimestamp(endPeriod);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        // Positions 3 and 4 are the BETWEEN bounds inside the subquery.
        _argIndex = 3;
        final Long _tmp_2 = __converters.dateToTimestamp(beginPeriod);
        if (_tmp_2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_2);
        }
        _argIndex = 4;
        final Long _tmp_3 = __converters.dateToTimestamp(endPeriod);
        if (_tmp_3 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_3);
        }
        final List<WorkoutHistoryFilter> _result = new ArrayList<WorkoutHistoryFilter>();
        // An aggregate without GROUP BY returns exactly one row, even for an empty range, so the
        // list always holds one filter, whose count may be 0.
        while (_stmt.step()) {
          final WorkoutHistoryFilter _item;
          final LocalDateTime _tmpBeginPeriod;
          final Long _tmp_4;
          if (_stmt.isNull(0)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(0);
          }
          _tmpBeginPeriod = __converters.fromTimestamp(_tmp_4);
          final LocalDateTime _tmpEndPeriod;
          final Long _tmp_5;
          if (_stmt.isNull(1)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(1);
          }
          _tmpEndPeriod = __converters.fromTimestamp(_tmp_5);
          final int _tmpCount;
          // The count is narrowed from long to int.
          _tmpCount = (int) (_stmt.getLong(2));
          _item = new WorkoutHistoryFilter(_tmpBeginPeriod,_tmpEndPeriod,_tmpCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Emits the single most recent entry with the same four relations as getHistory, or null when
  // the table has no rows. The query adds a constant column aliased set with value 1 next to the
  // stored columns.
  @Override
  public Flow<WorkoutHistoryEntryRelation> getLastWorkoutHistory() {
    // period DESC, entryId DESC with LIMIT 1 picks the latest period and, among entries sharing
    // it, the one with the largest id.
    final String _sql = "SELECT *, 1 AS `set` FROM workout_history ORDER BY period DESC, entryId DESC LIMIT 1";
    // Observes the same tables as getHistory, so edits to the attached workout, exercise or
    // pictures re-emit the latest entry.
    return FlowUtil.createFlow(__db, true, new String[] {"workouts","exercises","stored_files","workout_history"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indices are looked up by name because SELECT * leaves column positions to the table
        // definition; getColumnIndexOrThrow raises an exception when a named column is absent
        // instead of reading the wrong slot.
        final int _columnIndexOfEntryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entryId");
        final int _columnIndexOfWorkoutId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutId");
        final int _columnIndexOfExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseId");
        final int _columnIndexOfPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "period");
        final int _columnIndexOfSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "set");
        final int _columnIndexOfSuperset = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "superset");
        final int _columnIndexOfReps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reps");
        final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final ArrayMap<String, Workout> _collectionWorkout = new ArrayMap<String, Workout>();
        final ArrayMap<String, Exercise> _collectionExercise = new ArrayMap<String, Exercise>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionExerciseStoredFiles = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionWorkoutStoredFilesByWorkout = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        // With LIMIT 1 this pass sees at most one row, so each map receives at most one key.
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
            if (!_collectionExerciseStoredFiles.containsKey(_tmpKey_2)) {
              _collectionExerciseStoredFiles.put(_tmpKey_2, new ArrayList<StoredPictureEntryRelation>());
            }
          }
          final String _tmpKey_3;
          if (_stmt.isNull(_columnIndexOfWorkoutId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfWorkoutId);
          }
          if (_tmpKey_3 != null) {
            if (!_collectionWorkoutStoredFilesByWorkout.containsKey(_tmpKey_3)) {
              _collectionWorkoutStoredFilesByWorkout.put(_tmpKey_3, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        // After the relations are fetched the statement is rewound and stepped once more to build
        // the result.
        _stmt.reset();
        fetchWorkouts(_connection, _collectionWorkout);
        fetchExercises(_connection, _collectionExercise);
        fetchStoredFiles(_connection, _collectionExerciseStoredFiles);
        fetchStoredFilesByWorkout(_connection, _collectionWorkoutStoredFilesByWorkout);
        final WorkoutHistoryEntryRelation _result;
        // A false step means the table had no rows, and the flow emits null.
        if (_stmt.step()) {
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
          final LocalDateTime _tmpPeriod;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfPeriod)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfPeriod);
          }
          _tmpPeriod = __converters.fromTimestamp(_tmp);
          final int _tmpSet;
          // Read from whichever column resolves under the name set, which the query supplies both
          // from the table and as the constant alias.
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
          final Workout _tmpWorkout;
          final String _tmpKey_4;
          if (_stmt.isNull(_columnIndexOfWorkoutId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfWorkoutId);
          }
          if (_tmpKey_4 != null) {
            _tmpWorkout = _collectionWorkout.get(_tmpKey_4);
          } else {
            _tmpWorkout = null;
          }
          final Exercise _tmpExercise;
          final String _tmpKey_5;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfExerciseId);
          }
          if (_tmpKey_5 != null) {
            _tmpExercise = _collectionExercise.get(_tmpKey_5);
          } else {
            _tmpExercise = null;
          }
          final ArrayList<StoredPictureEntryRelation> _tmpStoredFilesEntry;
          final String _tmpKey_6;
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _stmt.getText(_columnIndexOfExerciseId);
          }
          if (_tmpKey_6 != null) {
            _tmpStoredFilesEntry = _collectionExerciseStoredFiles.get(_tmpKey_6);
          } else {
            _tmpStoredFilesEntry = new ArrayList<StoredPictureEntryRelation>();
          }
          final ArrayList<StoredPictureEntryRelation> _tmpStoredFilesEntryByWorkout;
          final String _tmpKey_7;
          if (_stmt.isNull(_columnIndexOfWorkoutId)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfWorkoutId);
          }
          if (_tmpKey_7 != null) {
            _tmpStoredFilesEntryByWorkout = _collectionWorkoutStoredFilesByWorkout.get(_tmpKey_7);
          } else {
            _tmpStoredFilesEntryByWorkout = new ArrayList<StoredPictureEntryRelation>();
          }
          _result = new WorkoutHistoryEntryRelation(_tmpEntryId,_tmpWorkoutId,_tmpWorkout,_tmpExerciseId,_tmpExercise,_tmpPeriod,_tmpSet,_tmpSuperset,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance,_tmpStoredFilesEntry,_tmpStoredFilesEntryByWorkout);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Summarises one exercise over the inclusive range: its id, the earliest and latest period
  // found, the exercise row, its history entries and its pictures, or null when the exercise has
  // no entry in range. Because the WHERE clause fixes one exercise id and rows are grouped by it,
  // at most one row comes back.
  @Override
  public Flow<ExerciseHistoryRelation> getExerciseHistory(final String exerciseId,
      final LocalDateTime beginPeriod, final LocalDateTime endPeriod) {
    // MIN and MAX give the first and last period inside the range; the trailing ORDER BY acts on a
    // result of at most one group.
    final String _sql = "SELECT exerciseId, MIN(period) AS beginPeriod, MAX(period) AS endPeriod FROM workout_history WHERE `exerciseId` = ? AND `period` BETWEEN ? AND ? GROUP BY exerciseId ORDER BY `period` DESC, entryId";
    // Observes exercises, workout_history and stored_files; workouts is not listed because no
    // workout relation is loaded here.
    return FlowUtil.createFlow(__db, true, new String[] {"exercises","workout_history","stored_files"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null exerciseId binds NULL, and exerciseId = NULL matches no row, so the flow then
        // emits null.
        if (exerciseId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, exerciseId);
        }
        _argIndex = 2;
        final Long _tmp = __converters.dateToTimestamp(beginPeriod);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 3;
        final Long _tmp_1 = __converters.dateToTimestamp(endPeriod);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        // All three maps are keyed by the exercise id from column 0; the history map holds lists
        // for fetchWorkoutHistoryEntries to fill.
        final ArrayMap<String, Exercise> _collectionExercise = new ArrayMap<String, Exercise>();
        final ArrayMap<String, ArrayList<ExerciseHistoryEntry>> _collectionWorkoutHistory = new ArrayMap<String, ArrayList<ExerciseHistoryEntry>>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionStoredFiles = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(0)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(0);
          }
          if (_tmpKey != null) {
            _collectionExercise.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_stmt.isNull(0)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(0);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionWorkoutHistory.containsKey(_tmpKey_1)) {
              _collectionWorkoutHistory.put(_tmpKey_1, new ArrayList<ExerciseHistoryEntry>());
            }
          }
          final String _tmpKey_2;
          if (_stmt.isNull(0)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(0);
          }
          if (_tmpKey_2 != null) {
            if (!_collectionStoredFiles.containsKey(_tmpKey_2)) {
              _collectionStoredFiles.put(_tmpKey_2, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        // Relations are loaded for the collected id before the row is read again.
        _stmt.reset();
        fetchExercises(_connection, _collectionExercise);
        // This relation query filters by exercise id only, so the attached history holds every
        // stored entry of the exercise, including those outside the requested range.
        fetchWorkoutHistoryEntries(_connection, _collectionWorkoutHistory);
        fetchStoredFiles(_connection, _collectionStoredFiles);
        final ExerciseHistoryRelation _result;
        if (_stmt.step()) {
          final String _tmpExerciseId;
          if (_stmt.isNull(0)) {
            _tmpExerciseId = null;
          } else {
            _tmpExerciseId = _stmt.getText(0);
          }
          final LocalDateTime _tmpBeginPeriod;
          final Long _tmp_2;
          if (_stmt.isNull(1)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(1);
          }
          // beginPeriod is the MIN column and endPeriod the MAX column, both converted back from
          // stored timestamps.
          _tmpBeginPeriod = __converters.fromTimestamp(_tmp_2);
          final LocalDateTime _tmpEndPeriod;
          final Long _tmp_3;
          if (_stmt.isNull(2)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(2);
          }
          _tmpEndPeriod = __converters.fromTimestamp(_tmp_3);
          final Exercise _tmpExercise;
          final String _tmpKey_3;
          if (_stmt.isNull(0)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(0);
          }
          if (_tmpKey_3 != null) {
            _tmpExercise = _collectionExercise.get(_tmpKey_3);
          } else {
            _tmpExercise = null;
          }
          final ArrayList<ExerciseHistoryEntry> _tmpHistory;
          final String _tmpKey_4;
          if (_stmt.isNull(0)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _stmt.getText(0);
          }
          if (_tmpKey_4 != null) {
            // The list filled by fetchWorkoutHistoryEntries; each element keeps the stored set
            // value, not a rank computed as in getHistory.
            _tmpHistory = _collectionWorkoutHistory.get(_tmpKey_4);
          } else {
            _tmpHistory = new ArrayList<ExerciseHistoryEntry>();
          }
          final ArrayList<StoredPictureEntryRelation> _tmpStoredFiles;
          final String _tmpKey_5;
          if (_stmt.isNull(0)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _stmt.getText(0);
          }
          if (_tmpKey_5 != null) {
            _tmpStoredFiles = _collectionStoredFiles.get(_tmpKey_5);
          } else {
            _tmpStoredFiles = new ArrayList<StoredPictureEntryRelation>();
          }
          _result = new ExerciseHistoryRelation(_tmpExerciseId,_tmpExercise,_tmpBeginPeriod,_tmpEndPeriod,_tmpHistory,_tmpStoredFiles);
        } else {
          // No group means no entry of this exercise fell in range.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Emits one item per distinct exercise id with history inside the inclusive range, each with its
  // exercise row and pictures; a change to exercises, pictures or history re-runs the query.
  @Override
  public Flow<List<HistoryExerciseRelation>> getHistoryExercises(final LocalDateTime beginPeriod,
      final LocalDateTime endPeriod) {
    // DISTINCT removes repeats, so each exercise id appears once; NULL exercise ids, if present,
    // collapse into one row of their own.
    final String _sql = "SELECT DISTINCT exerciseId FROM workout_history WHERE `period` BETWEEN ? AND ?";
    return FlowUtil.createFlow(__db, true, new String[] {"exercises","stored_files","workout_history"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final Long _tmp = __converters.dateToTimestamp(beginPeriod);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __converters.dateToTimestamp(endPeriod);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        // Two maps keyed by exercise id: null placeholders for exercises and empty lists for
        // pictures.
        final ArrayMap<String, Exercise> _collectionExercise = new ArrayMap<String, Exercise>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionStoredFiles = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(0)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(0);
          }
          if (_tmpKey != null) {
            _collectionExercise.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_stmt.isNull(0)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(0);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionStoredFiles.containsKey(_tmpKey_1)) {
              _collectionStoredFiles.put(_tmpKey_1, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        // Rewinds, loads the exercises and pictures for all collected ids, then reads the rows
        // again.
        _stmt.reset();
        fetchExercises(_connection, _collectionExercise);
        fetchStoredFiles(_connection, _collectionStoredFiles);
        final List<HistoryExerciseRelation> _result = new ArrayList<HistoryExerciseRelation>();
        while (_stmt.step()) {
          final HistoryExerciseRelation _item;
          final String _tmpExerciseId;
          if (_stmt.isNull(0)) {
            _tmpExerciseId = null;
          } else {
            _tmpExerciseId = _stmt.getText(0);
          }
          final Exercise _tmpExercise;
          final String _tmpKey_2;
          if (_stmt.isNull(0)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(0);
          }
          if (_tmpKey_2 != null) {
            // Null when the id is null or no exercises row has that id.
            _tmpExercise = _collectionExercise.get(_tmpKey_2);
          } else {
            _tmpExercise = null;
          }
          final ArrayList<StoredPictureEntryRelation> _tmpStoredFiles_1;
          final String _tmpKey_3;
          if (_stmt.isNull(0)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(0);
          }
          if (_tmpKey_3 != null) {
            _tmpStoredFiles_1 = _collectionStoredFiles.get(_tmpKey_3);
          } else {
            // A null id gets an empty list, so the item's picture list is never null.
            _tmpStoredFiles_1 = new ArrayList<StoredPictureEntryRelation>();
          }
          _item = new HistoryExerciseRelation(_tmpExerciseId,_tmpExercise,_tmpStoredFiles_1);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Works like the ranged overload but over the whole table, so every exercise id present in
  // workout_history appears once.
  @Override
  public Flow<List<HistoryExerciseRelation>> getHistoryExercises() {
    final String _sql = "SELECT DISTINCT exerciseId FROM workout_history";
    return FlowUtil.createFlow(__db, true, new String[] {"exercises","stored_files","workout_history"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final ArrayMap<String, Exercise> _collectionExercise = new ArrayMap<String, Exercise>();
        final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _collectionStoredFiles = new ArrayMap<String, ArrayList<StoredPictureEntryRelation>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(0)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(0);
          }
          if (_tmpKey != null) {
            _collectionExercise.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_stmt.isNull(0)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(0);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionStoredFiles.containsKey(_tmpKey_1)) {
              _collectionStoredFiles.put(_tmpKey_1, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        // Same two-pass order: the relation maps are filled before any item is built.
        _stmt.reset();
        fetchExercises(_connection, _collectionExercise);
        fetchStoredFiles(_connection, _collectionStoredFiles);
        final List<HistoryExerciseRelation> _result = new ArrayList<HistoryExerciseRelation>();
        while (_stmt.step()) {
          final HistoryExerciseRelation _item;
          final String _tmpExerciseId;
          if (_stmt.isNull(0)) {
            _tmpExerciseId = null;
          } else {
            _tmpExerciseId = _stmt.getText(0);
          }
          final Exercise _tmpExercise;
          final String _tmpKey_2;
          if (_stmt.isNull(0)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(0);
          }
          if (_tmpKey_2 != null) {
            _tmpExercise = _collectionExercise.get(_tmpKey_2);
          } else {
            _tmpExercise = null;
          }
          final ArrayList<StoredPictureEntryRelation> _tmpStoredFiles_1;
          final String _tmpKey_3;
          if (_stmt.isNull(0)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(0);
          }
          if (_tmpKey_3 != null) {
            _tmpStoredFiles_1 = _collectionStoredFiles.get(_tmpKey_3);
          } else {
            _tmpStoredFiles_1 = new ArrayList<StoredPictureEntryRelation>();
          }
          _item = new HistoryExerciseRelation(_tmpExerciseId,_tmpExercise,_tmpStoredFiles_1);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts the distinct periods inside the inclusive range that have at least one entry for the
  // given exercise, returned with the echoed bounds in a one-element list. Example: the exercise
  // logged twice at P1 and once at P2 gives a count of 2.
  @Override
  public Object exerciseCount(final String exerciseId, final LocalDateTime beginPeriod,
      final LocalDateTime endPeriod,
      final Continuation<? super List<ExerciseHistoryFilter>> $completion) {
    // Parameter order: 1 and 2 echo the bounds, 3 is the exercise id, and 4 and 5 are the filter
    // bounds; the binds below follow this order.
    final String _sql = "SELECT ? AS beginPeriod,? AS endPeriod,COUNT(workouts.exerciseId) AS count FROM (SELECT DISTINCT period, exerciseId FROM workout_history WHERE `exerciseId` = ? AND `period` BETWEEN ? AND ?) workouts";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final Long _tmp = __converters.dateToTimestamp(beginPeriod);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __converters.dateToTimestamp(endPeriod);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        // A null exercise id binds NULL, which matches nothing, so the count is 0.
        _argIndex = 3;
        if (exerciseId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, exerciseId);
        }
        _argIndex = 4;
        final Long _tmp_2 = __converters.dateToTimestamp(beginPeriod);
        if (_tmp_2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_2);
        }
        _argIndex = 5;
        final Long _tmp_3 = __converters.dateToTimestamp(endPeriod);
        if (_tmp_3 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_3);
        }
        final List<ExerciseHistoryFilter> _result = new ArrayList<ExerciseHistoryFilter>();
        // The aggregate returns one row even when nothing matches.
        while (_stmt.step()) {
          final ExerciseHistoryFilter _item;
          final LocalDateTime _tmpBeginPeriod;
          final Long _tmp_4;
          if (_stmt.isNull(0)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(0);
          }
          _tmpBeginPeriod = __converters.fromTimestamp(_tmp_4);
          final LocalDateTime _tmpEndPeriod;
          final Long _tmp_5;
          if (_stmt.isNull(1)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(1);
          }
          _tmpEndPeriod = __converters.fromTimestamp(_tmp_5);
          final int _tmpCount;
          // Narrowed to int like the workout count.
          _tmpCount = (int) (_stmt.getLong(2));
          _item = new ExerciseHistoryFilter(_tmpBeginPeriod,_tmpEndPeriod,_tmpCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Gathers the ten lowest distinct values of each measure (reps, weight, time, distance) recorded
  // for the given exercises and joins the four branches with UNION ALL. The id list is bound once
  // per branch, four times in all, and each LIMIT applies across all listed exercises together,
  // not per exercise.
  @Override
  public Object frequentlyUsedSuggestions(final List<String> exerciseId,
      final Continuation<? super List<ExerciseSuggestion>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Reps branch: distinct rows of exercise id, reps and time where reps is nonzero, ascending by
    // reps; weight and distance are fixed to 0, and the LIMIT keeps the ten lowest.
    _stringBuilder.append("SELECT exerciseId, reps, weight, time, distance");
    _stringBuilder.append("\n");
    _stringBuilder.append("FROM  (SELECT DISTINCT exerciseId AS exerciseId, reps AS reps, 0 AS weight, time AS time, 0 AS distance FROM workout_history ");
    _stringBuilder.append(" WHERE exerciseId IN (");
    // The list size sets the number of placeholders in each of the four IN lists and the bind
    // offsets below.
    final int _inputSize = exerciseId.size();
    // appendPlaceholders writes one comma-separated question mark per id, for example ?,?,? for
    // three ids.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND reps <> 0 ");
    _stringBuilder.append(" ORDER BY reps LIMIT 10)");
    _stringBuilder.append("\n");
    _stringBuilder.append("UNION ALL");
    _stringBuilder.append("\n");
    _stringBuilder.append("SELECT exerciseId, reps, weight, time, distance");
    _stringBuilder.append("\n");
    // Weight branch: nonzero weights only, every other measure fixed to 0, the ten lowest distinct
    // weights.
    _stringBuilder.append("FROM  (SELECT DISTINCT exerciseId, 0 AS reps, weight AS weight, 0 AS time, 0 AS distance FROM workout_history ");
    _stringBuilder.append(" WHERE exerciseId IN (");
    StringUtil.appendPlaceholders(_stringBuilder, exerciseId.size());
    _stringBuilder.append(") AND weight <> 0 ");
    _stringBuilder.append(" ORDER BY weight LIMIT 10)");
    _stringBuilder.append("\n");
    _stringBuilder.append("UNION ALL");
    _stringBuilder.append("\n");
    _stringBuilder.append("SELECT exerciseId, reps, weight, time, distance");
    _stringBuilder.append("\n");
    // Time branch: nonzero times only, other measures 0, the ten lowest.
    _stringBuilder.append("FROM  (SELECT DISTINCT exerciseId, 0 AS reps, 0 AS weight, time AS time, 0 AS distance FROM workout_history ");
    _stringBuilder.append(" WHERE exerciseId IN (");
    StringUtil.appendPlaceholders(_stringBuilder, exerciseId.size());
    _stringBuilder.append(") AND time <> 0 ");
    _stringBuilder.append(" ORDER BY time LIMIT 10)");
    _stringBuilder.append("\n");
    _stringBuilder.append("UNION ALL");
    _stringBuilder.append("\n");
    _stringBuilder.append("SELECT exerciseId, reps, weight, time, distance");
    _stringBuilder.append("\n");
    // Distance branch; the inner alias is spelled Distance, and SQLite matches column names
    // without regard to case, so the outer distance still resolves to it.
    _stringBuilder.append("FROM  (SELECT DISTINCT exerciseId, 0 AS reps, 0 AS weight, 0 AS time, distance AS Distance FROM workout_history ");
    _stringBuilder.append(" WHERE exerciseId IN (");
    StringUtil.appendPlaceholders(_stringBuilder, exerciseId.size());
    _stringBuilder.append(") AND distance <> 0 ");
    _stringBuilder.append(" ORDER BY distance LIMIT 10)");
    // The SQL is assembled before the database call; inside the lambda only binding and reading
    // happen.
    final String _sql = _stringBuilder.toString();
    // Read-only connection without a transaction, as for the other single SELECTs.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The first group of ids fills positions 1 to n, where n is the list size.
        for (String _item : exerciseId) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // Each later group starts right after the previous one: with two ids the groups occupy
        // positions 1-2, 3-4, 5-6 and 7-8.
        _argIndex = 1 + _inputSize;
        for (String _item_1 : exerciseId) {
          if (_item_1 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item_1);
          }
          _argIndex++;
        }
        // The third group starts at 1 + 2n.
        _argIndex = 1 + _inputSize + exerciseId.size();
        for (String _item_2 : exerciseId) {
          if (_item_2 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item_2);
          }
          _argIndex++;
        }
        // The fourth group starts at 1 + 3n; these offsets must stay in step with the four IN
        // lists built above.
        _argIndex = 1 + _inputSize + exerciseId.size() + exerciseId.size();
        for (String _item_3 : exerciseId) {
          if (_item_3 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item_3);
          }
          _argIndex++;
        }
        final List<ExerciseSuggestion> _result = new ArrayList<ExerciseSuggestion>();
        // UNION ALL keeps duplicates across branches, so up to forty rows come back.
        while (_stmt.step()) {
          final ExerciseSuggestion _item_4;
          final String _tmpExerciseId;
          if (_stmt.isNull(0)) {
            _tmpExerciseId = null;
          } else {
            _tmpExerciseId = _stmt.getText(0);
          }
          final int _tmpReps;
          // Measures that do not belong to a row's branch arrive as 0.
          _tmpReps = (int) (_stmt.getLong(1));
          final float _tmpWeight;
          _tmpWeight = (float) (_stmt.getDouble(2));
          final int _tmpTime;
          _tmpTime = (int) (_stmt.getLong(3));
          final float _tmpDistance;
          _tmpDistance = (float) (_stmt.getDouble(4));
          _item_4 = new ExerciseSuggestion(_tmpExerciseId,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance);
          _result.add(_item_4);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes every history row in one write transaction; the workouts, exercises and stored_files
  // tables are not touched.
  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM workout_history";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE yields no result rows, so one step runs it to completion.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes history rows whose period lies in the inclusive range; a null bound matches nothing
  // and deletes nothing.
  @Override
  public Object deleteHistory(final LocalDateTime beginPeriod, final LocalDateTime endPeriod,
      final Continuation<? super Unit> $completion) {
    // BETWEEN includes both bounds, so rows exactly at beginPeriod or endPeriod are removed too.
    final String _sql = "DELETE FROM workout_history WHERE `period` BETWEEN ? AND ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final Long _tmp = __converters.dateToTimestamp(beginPeriod);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __converters.dateToTimestamp(endPeriod);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        // The single step executes the DELETE; the row count is not read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes one workout's rows inside the inclusive range and leaves other workouts in the same
  // periods intact; a null workout id matches no row.
  @Override
  public Object deleteWorkoutHistory(final String workoutId, final LocalDateTime beginPeriod,
      final LocalDateTime endPeriod, final Continuation<? super Unit> $completion) {
    // Parameter 1 is the workout id, 2 and 3 are the range bounds.
    final String _sql = "DELETE FROM workout_history WHERE `workoutId` = ? AND `period` BETWEEN ? AND ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (workoutId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, workoutId);
        }
        _argIndex = 2;
        final Long _tmp = __converters.dateToTimestamp(beginPeriod);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 3;
        final Long _tmp_1 = __converters.dateToTimestamp(endPeriod);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reports that this DAO needs no converters supplied from outside; its Converters instance is
  // created directly in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps stored gender text to the enum by exact, case-sensitive match; any other text throws
  // IllegalArgumentException, which propagates out of the query that is reading workouts.
  private Gender __Gender_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Male": {
        return Gender.Male;
      }
      case "Female": {
        return Gender.Female;
      }
      case "Universal": {
        return Gender.Universal;
      }
      default: {
        // The unknown text is put in the message to show which stored value failed to decode.
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Same exact-match decoding for level, covering five stored names.
  private Level __Level_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Beginner": {
        return Level.Beginner;
      }
      case "BeginnerIntermediate": {
        return Level.BeginnerIntermediate;
      }
      case "Intermediate": {
        return Level.Intermediate;
      }
      case "IntermediateAdvanced": {
        return Level.IntermediateAdvanced;
      }
      case "Advanced": {
        return Level.Advanced;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Decodes the option column; fetchWorkouts calls it only for non-NULL values.
  private WorkoutOption __WorkoutOption_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Option1": {
        return WorkoutOption.Option1;
      }
      case "Option2": {
        return WorkoutOption.Option2;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Decodes the workout type column across its eight stored names.
  private WorkoutType __WorkoutType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Home": {
        return WorkoutType.Home;
      }
      case "Program2Day": {
        return WorkoutType.Program2Day;
      }
      case "Program3Day": {
        return WorkoutType.Program3Day;
      }
      case "Program4Day": {
        return WorkoutType.Program4Day;
      }
      case "HIIT": {
        return WorkoutType.HIIT;
      }
      case "IFB": {
        return WorkoutType.IFB;
      }
      case "Focus": {
        return WorkoutType.Focus;
      }
      case "Own": {
        return WorkoutType.Own;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Decodes the execution column; an unmatched name throws like the other decoders.
  private WorkoutExecution __WorkoutExecution_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "GYM": {
        return WorkoutExecution.GYM;
      }
      case "Interval": {
        return WorkoutExecution.Interval;
      }
      case "IntervalCombined": {
        return WorkoutExecution.IntervalCombined;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Replaces the null placeholder of each key with the matching workouts row, loaded with one IN
  // query per batch; keys with no row keep null. The caller fills the keys first and reads the
  // values afterwards, so the map is both input and output.
  private void fetchWorkouts(@NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, Workout> _map) {
    final Set<String> _mapKeyset = _map.keySet();
    // No keys, no query: returning early avoids building an empty IN list.
    if (_mapKeyset.isEmpty()) {
      return;
    }
    // More than 999 keys would exceed the bound-parameter cap this check enforces, so the map goes
    // to RelationUtil in batches; for example 2,500 keys are fetched as 999, 999 and 502.
    if (_map.size() > 999) {
      // false marks the values as single objects, so the helper copies each batch's fetched
      // workouts back into this map after the recursive call fills them.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        fetchWorkouts(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns are selected in a fixed order; the cursor indices below are positions in this list.
    _stringBuilder.append("SELECT `id`,`name`,`shortName`,`code`,`description`,`picture`,`gender`,`level`,`option`,`workoutType`,`workoutExecution`,`exerciseRestTime`,`setRestTime`,`supersetRestTime`,`circuitRestTime`,`circuitAmount`,`isGroup`,`parentId`,`optionalCode` FROM `workouts` WHERE `id` IN (");
    // One placeholder per key, taken from the same key set that the binding loop walks, so the
    // count and positions agree.
    final int _inputSize = _mapKeyset == null ? 1 : _mapKeyset.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    if (_mapKeyset == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Keys are bound in key-set iteration order, which does not affect results because rows are
      // matched back by id.
      for (String _item : _mapKeyset) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      // The key column is found by name; if it were absent, the method would return and leave
      // every placeholder null.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the SELECT list above, so adding or moving a column there means
      // shifting them.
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
          // Each row is matched back to the map through its id before a Workout is built.
          if (_map.containsKey(_tmpKey)) {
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
            // Gender and level are decoded with no NULL check, while option, type and execution
            // map a NULL column to a null field first.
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
            // Stored as an integer; any nonzero value reads as true.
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
            final Workout _item_1 = new Workout(_tmpId,_tmpName,_tmpShortName,_tmpCode,_tmpDescription,_tmpPicture,_tmpGender,_tmpLevel,_tmpOption,_tmpWorkoutType,_tmpWorkoutExecution,_tmpExerciseRestTime,_tmpSetRestTime,_tmpSupersetRestTime,_tmpCircuitRestTime,_tmpCircuitAmount,_tmpIsGroup,_tmpParentId,_tmpOptionalCode);
            // Putting under the same key overwrites the placeholder without changing the map's key
            // set.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // Closed in finally, so an enum decoding exception still releases the statement.
      _stmt.close();
    }
  }

  // Fills exercise placeholders keyed by id with rows from the exercises table, batching above 999
  // keys as for workouts; ids with no row stay null.
  private void fetchExercises(@NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, Exercise> _map) {
    final Set<String> _mapKeyset = _map.keySet();
    if (_mapKeyset.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        fetchExercises(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Eleven columns in fixed order; the cursor indices below are their positions.
    _stringBuilder.append("SELECT `id`,`name`,`code`,`description`,`details`,`group`,`type`,`reps`,`weight`,`time`,`distance` FROM `exercises` WHERE `id` IN (");
    final int _inputSize = _mapKeyset == null ? 1 : _mapKeyset.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    if (_mapKeyset == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : _mapKeyset) {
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
          // The row is stored under its own id, replacing the null placeholder.
          if (_map.containsKey(_tmpKey)) {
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
            // All four measure columns are read as whole numbers here, while history entries keep
            // weight and distance as floats.
            _tmpReps = (int) (_stmt.getLong(_cursorIndexOfReps));
            final int _tmpWeight;
            _tmpWeight = (int) (_stmt.getLong(_cursorIndexOfWeight));
            final int _tmpTime;
            _tmpTime = (int) (_stmt.getLong(_cursorIndexOfTime));
            final int _tmpDistance;
            _tmpDistance = (int) (_stmt.getLong(_cursorIndexOfDistance));
            final Exercise _item_1 = new Exercise(_tmpId,_tmpName,_tmpCode,_tmpDescription,_tmpDetails,_tmpGroup,_tmpType,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Appends every stored picture whose exerciseId is a key of the map to that key's list, decoding
  // each blob into a Bitmap; keys without pictures keep their empty list.
  private void fetchStoredFiles(@NonNull final SQLiteConnection _connection,
      @NonNull
      final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _map) {
    final Set<String> _mapKeyset = _map.keySet();
    if (_mapKeyset.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // true marks the values as lists; each batch holds the same list objects as the caller's
      // map, so appends made in a batch show up in the original lists without copying.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchStoredFiles(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Only the data blob and its exercise id are read; the id column selects the target list.
    _stringBuilder.append("SELECT `data`,`exerciseId` FROM `stored_files` WHERE `exerciseId` IN (");
    final int _inputSize = _mapKeyset == null ? 1 : _mapKeyset.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    if (_mapKeyset == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : _mapKeyset) {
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
          // Rows are appended in the order SQLite returns them, since the query has no ORDER BY.
          final ArrayList<StoredPictureEntryRelation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Bitmap _item_1;
            final byte[] _tmp;
            if (_stmt.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getBlob(_cursorIndexOfData);
            }
            // A NULL blob is passed to the converter as null rather than skipped, so it still adds
            // an entry to the list.
            _item_1 = __converters.toBitmap(_tmp);
            final StoredPictureEntryRelation _item_2 = new StoredPictureEntryRelation(_item_1);
            _tmpRelation.add(_item_2);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Works like fetchStoredFiles but matches pictures by their workoutId, filling the
  // workout-picture lists used by getHistory and getLastWorkoutHistory.
  private void fetchStoredFilesByWorkout(@NonNull final SQLiteConnection _connection,
      @NonNull
      final ArrayMap<String, ArrayList<StoredPictureEntryRelation>> _map) {
    final Set<String> _mapKeyset = _map.keySet();
    if (_mapKeyset.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchStoredFilesByWorkout(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Reads each blob with the workout id that selects its target list.
    _stringBuilder.append("SELECT `data`,`workoutId` FROM `stored_files` WHERE `workoutId` IN (");
    final int _inputSize = _mapKeyset == null ? 1 : _mapKeyset.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    if (_mapKeyset == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : _mapKeyset) {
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
          // Only lists created in the caller's first pass receive pictures; a row whose id has no
          // list is ignored.
          final ArrayList<StoredPictureEntryRelation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Bitmap _item_1;
            final byte[] _tmp;
            if (_stmt.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getBlob(_cursorIndexOfData);
            }
            // Decoded like exercise pictures, a NULL blob included.
            _item_1 = __converters.toBitmap(_tmp);
            final StoredPictureEntryRelation _item_2 = new StoredPictureEntryRelation(_item_1);
            _tmpRelation.add(_item_2);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Appends every workout_history row of each requested exercise to that exercise's list as an
  // ExerciseHistoryEntry; getExerciseHistory uses it to attach the history of one exercise.
  private void fetchWorkoutHistoryEntries(@NonNull final SQLiteConnection _connection,
      @NonNull
      final ArrayMap<String, ArrayList<ExerciseHistoryEntry>> _map) {
    final Set<String> _mapKeyset = _map.keySet();
    if (_mapKeyset.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // The values are lists again, so batches append into the caller's own lists.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchWorkoutHistoryEntries(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // No period filter and no ORDER BY: each list holds all entries of the exercise in the order
    // SQLite yields them.
    _stringBuilder.append("SELECT `entryId`,`exerciseId`,`period`,`set`,`superset`,`reps`,`weight`,`time`,`distance` FROM `workout_history` WHERE `exerciseId` IN (");
    final int _inputSize = _mapKeyset == null ? 1 : _mapKeyset.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    if (_mapKeyset == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : _mapKeyset) {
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
      final int _cursorIndexOfEntryId = 0;
      final int _cursorIndexOfExerciseId = 1;
      final int _cursorIndexOfPeriod = 2;
      final int _cursorIndexOfSet = 3;
      final int _cursorIndexOfSuperset = 4;
      final int _cursorIndexOfReps = 5;
      final int _cursorIndexOfWeight = 6;
      final int _cursorIndexOfTime = 7;
      final int _cursorIndexOfDistance = 8;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // A lookup for a key that is not in the map returns null, and such rows are skipped.
          final ArrayList<ExerciseHistoryEntry> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final long _tmpEntryId;
            _tmpEntryId = _stmt.getLong(_cursorIndexOfEntryId);
            final String _tmpExerciseId;
            if (_stmt.isNull(_cursorIndexOfExerciseId)) {
              _tmpExerciseId = null;
            } else {
              _tmpExerciseId = _stmt.getText(_cursorIndexOfExerciseId);
            }
            final LocalDateTime _tmpPeriod;
            final Long _tmp;
            if (_stmt.isNull(_cursorIndexOfPeriod)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getLong(_cursorIndexOfPeriod);
            }
            _tmpPeriod = __converters.fromTimestamp(_tmp);
            final int _tmpSet;
            // The stored set column, not a computed rank.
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
            final ExerciseHistoryEntry _item_1 = new ExerciseHistoryEntry(_tmpEntryId,_tmpExerciseId,_tmpPeriod,_tmpSet,_tmpSuperset,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance);
            // Each entry goes into the list of the exercise it belongs to.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
