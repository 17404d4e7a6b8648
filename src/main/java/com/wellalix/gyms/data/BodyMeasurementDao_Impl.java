/*
 * Maps body measurement goals in body_measurements and dated measurement values in
 * body_measurement_values to and from SQLite statements on a Room database. The constructor builds
 * one insert, delete and update adapter per table. Every adapter binds dates through a shared
 * Converters instance as long values or NULL, and binds the kind enum as its constant name text,
 * which is the key both tables are matched on. Writes run as suspending calls inside a write
 * transaction, while reads return Flows that rerun whenever a listed table changes. Relation reads
 * first collect the kinds of the selected goal rows into a map, then fill that map from the values
 * table with one IN query (batched above 999 keys), and only then pair each goal row with its
 * list.
 */
package com.wellalix.gyms.data;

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

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds six write adapters that are created once and reused by every call; the adapters only bind
 * parameters, while __db supplies the connections and transactions they run on.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BodyMeasurementDao_Impl implements BodyMeasurementDao {
  // Source of every connection used here; because writes and flows go through the same database,
  // Room's table invalidation tracking is what makes the flows re-emit after the writes in this
  // class.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<BodyMeasurement> __insertAdapterOfBodyMeasurement;

  private final EntityInsertAdapter<BodyMeasurementValue> __insertAdapterOfBodyMeasurementValue;

  private final EntityDeleteOrUpdateAdapter<BodyMeasurement> __deleteAdapterOfBodyMeasurement;

  private final EntityDeleteOrUpdateAdapter<BodyMeasurementValue> __deleteAdapterOfBodyMeasurementValue;

  private final EntityDeleteOrUpdateAdapter<BodyMeasurement> __updateAdapterOfBodyMeasurement;

  private final EntityDeleteOrUpdateAdapter<BodyMeasurementValue> __updateAdapterOfBodyMeasurementValue;

  // A single Converters instance used for every date conversion in both directions, on writes and
  // on reads, so stored and queried dates always use the same encoding; getRequiredConverters
  // below therefore has nothing to be supplied.
  private final Converters __converters = new Converters();

  // Each adapter pairs a fixed SQL string with a bind method that fills its ? parameters from one
  // entity; nothing runs until a DAO method hands an adapter a connection.
  public BodyMeasurementDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR IGNORE, a goal row that conflicts with an existing row on a unique key is
    // silently skipped and the stored row stays as it was; changing an existing goal needs update
    // or upsert instead.
    this.__insertAdapterOfBodyMeasurement = new EntityInsertAdapter<BodyMeasurement>() {
      @Override
      protected @NonNull String createQuery() {
        return "INSERT OR IGNORE INTO `body_measurements` (`goalDate`,`goalSettingsDate`,`goalValue`,`historyStartDate`,`historyEndDate`,`kind`) VALUES (?,?,?,?,?,?)";
      }

      // Parameter positions are 1-based and must follow the column order in the query above:
      // goalDate 1, goalSettingsDate 2, goalValue 3, historyStartDate 4, historyEndDate 5, kind 6;
      // adding a column means renumbering the following binds.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BodyMeasurement entity) {
        // Each date goes through the converter, and a null result binds SQL NULL; passing the
        // boxed Long straight to bindLong would unbox it and throw NullPointerException.
        final Long _tmp = __converters.dateToTimestamp(entity.getGoalDate());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getGoalSettingsDate());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        statement.bindDouble(3, entity.getGoalValue());
        final Long _tmp_2 = __converters.dateToTimestamp(entity.getHistoryStartDate());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        final Long _tmp_3 = __converters.dateToTimestamp(entity.getHistoryEndDate());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_3);
        }
        // The kind is stored as its constant name, so BodyMeasurementKind.Waist binds "Waist"; a
        // null kind reaches the enum switch in the helper and throws NullPointerException.
        statement.bindText(6, __BodyMeasurementKind_enumToString(entity.getKind()));
      }
    };
    // Value rows are addressed by date plus kind in the delete and update adapters. Under INSERT
    // OR REPLACE, a new row that conflicts on a unique key deletes the old row before inserting,
    // so if that pair is the key, saving a second value for the same kind and date overwrites the
    // first.
    this.__insertAdapterOfBodyMeasurementValue = new EntityInsertAdapter<BodyMeasurementValue>() {
      @Override
      protected @NonNull String createQuery() {
        return "INSERT OR REPLACE INTO `body_measurement_values` (`bodyMeasurementKind`,`date`,`value`) VALUES (?,?,?)";
      }

      // Positions follow the query's column order: kind 1, date 2, value 3.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BodyMeasurementValue entity) {
        statement.bindText(1, __BodyMeasurementKind_enumToString(entity.getBodyMeasurementKind()));
        final Long _tmp = __converters.dateToTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        statement.bindDouble(3, entity.getValue());
      }
    };
    // Only the kind identifies the goal row to delete; every other field of the passed entity is
    // ignored, so any BodyMeasurement with the same kind removes the stored row. The statement
    // names no other table; the values of that kind are removed separately by
    // deleteBodyMeasurementValuesForBodyMeasurementKind.
    this.__deleteAdapterOfBodyMeasurement = new EntityDeleteOrUpdateAdapter<BodyMeasurement>() {
      @Override
      protected @NonNull String createQuery() {
        return "DELETE FROM `body_measurements` WHERE `kind` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BodyMeasurement entity) {
        statement.bindText(1, __BodyMeasurementKind_enumToString(entity.getKind()));
      }
    };
    // Matches on date and kind only, so the entity's value field does not matter; if the date
    // converts to null, NULL is bound, and since `date` = NULL is never true in SQL, nothing is
    // deleted.
    this.__deleteAdapterOfBodyMeasurementValue = new EntityDeleteOrUpdateAdapter<BodyMeasurementValue>() {
      @Override
      protected @NonNull String createQuery() {
        return "DELETE FROM `body_measurement_values` WHERE `date` = ? AND `bodyMeasurementKind` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BodyMeasurementValue entity) {
        final Long _tmp = __converters.dateToTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        statement.bindText(2, __BodyMeasurementKind_enumToString(entity.getBodyMeasurementKind()));
      }
    };
    // The kind is bound twice from the same entity, as the new value at position 6 and in the
    // WHERE clause at position 7, so an update can rewrite every goal field but can never move a
    // row to another kind; a kind with no stored row matches nothing and changes nothing. OR ABORT
    // undoes just this statement and raises an error on a constraint violation.
    this.__updateAdapterOfBodyMeasurement = new EntityDeleteOrUpdateAdapter<BodyMeasurement>() {
      @Override
      protected @NonNull String createQuery() {
        return "UPDATE OR ABORT `body_measurements` SET `goalDate` = ?,`goalSettingsDate` = ?,`goalValue` = ?,`historyStartDate` = ?,`historyEndDate` = ?,`kind` = ? WHERE `kind` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BodyMeasurement entity) {
        final Long _tmp = __converters.dateToTimestamp(entity.getGoalDate());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getGoalSettingsDate());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        statement.bindDouble(3, entity.getGoalValue());
        final Long _tmp_2 = __converters.dateToTimestamp(entity.getHistoryStartDate());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        final Long _tmp_3 = __converters.dateToTimestamp(entity.getHistoryEndDate());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_3);
        }
        statement.bindText(6, __BodyMeasurementKind_enumToString(entity.getKind()));
        statement.bindText(7, __BodyMeasurementKind_enumToString(entity.getKind()));
      }
    };
    // Date and kind are bound in SET and again in the WHERE clause (positions 4 and 5), both taken
    // from the same entity, so in effect only value can change; moving a measurement to another
    // date or kind takes a delete followed by an insert.
    this.__updateAdapterOfBodyMeasurementValue = new EntityDeleteOrUpdateAdapter<BodyMeasurementValue>() {
      @Override
      protected @NonNull String createQuery() {
        return "UPDATE OR ABORT `body_measurement_values` SET `bodyMeasurementKind` = ?,`date` = ?,`value` = ? WHERE `date` = ? AND `bodyMeasurementKind` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final BodyMeasurementValue entity) {
        statement.bindText(1, __BodyMeasurementKind_enumToString(entity.getBodyMeasurementKind()));
        final Long _tmp = __converters.dateToTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        statement.bindDouble(3, entity.getValue());
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        statement.bindText(5, __BodyMeasurementKind_enumToString(entity.getBodyMeasurementKind()));
      }
    };
  }

  // The flags mean not read-only and in a transaction, so the insert runs inside a write
  // transaction and the suspended caller resumes with the row id from insertAndReturnId.
  @Override
  public Object insert(final BodyMeasurement bodyMeasurement,
      final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfBodyMeasurement.insertAndReturnId(_connection, bodyMeasurement);
    }, $completion);
  }

  // All goals in the list go through the same OR IGNORE statement inside one transaction:
  // conflicting entries are skipped one by one while the others are written, and an empty list
  // writes nothing.
  @Override
  public Object insertAll(final List<BodyMeasurement> bodyMeasurements,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfBodyMeasurement.insert(_connection, bodyMeasurements);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Runs in a write transaction; any conflicting value row is replaced, as described for the
  // adapter, and the caller receives the new row's id.
  @Override
  public Object insertBodyMeasurementValue(final BodyMeasurementValue bodyMeasurementValue,
      final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfBodyMeasurementValue.insertAndReturnId(_connection, bodyMeasurementValue);
    }, $completion);
  }

  // Runs the kind-keyed delete inside a write transaction; deleting a kind that has no row is not
  // an error.
  @Override
  public Object delete(final BodyMeasurement bodyMeasurement,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfBodyMeasurement.handle(_connection, bodyMeasurement);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteBodyMeasurementValue(final BodyMeasurementValue bodyMeasurementValue,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfBodyMeasurementValue.handle(_connection, bodyMeasurementValue);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final BodyMeasurement bodyMeasurement,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfBodyMeasurement.handle(_connection, bodyMeasurement);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateBodyMeasurementValue(final BodyMeasurementValue bodyMeasurementValue,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfBodyMeasurementValue.handle(_connection, bodyMeasurementValue);
      return Unit.INSTANCE;
    }, $completion);
  }

  // The interface's default upsert body runs through performInTransactionSuspending, so every read
  // and write it makes on this DAO shares one transaction and commits or rolls back as a unit.
  @Override
  public Object upsert(final BodyMeasurement bodyMeasurement,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> BodyMeasurementDao.super.upsert(bodyMeasurement, __cont), $completion);
  }

  // The Flow reruns the query each time body_measurements changes and emits the first matching
  // goal, or null when the kind has no row; the false flag means no transaction wraps the read,
  // and any rows after the first are ignored.
  @Override
  public Flow<BodyMeasurement> getBodyMeasurement(final BodyMeasurementKind bodyMeasurementKind) {
    final String _sql = "SELECT * FROM body_measurements WHERE `kind` == ?";
    return FlowUtil.createFlow(__db, false, new String[] {"body_measurements"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, __BodyMeasurementKind_enumToString(bodyMeasurementKind));
        // Column positions are looked up by name and throw if a column is missing, so a renamed
        // column fails here instead of producing misread fields.
        final int _columnIndexOfGoalDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalDate");
        final int _columnIndexOfGoalSettingsDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalSettingsDate");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalValue");
        final int _columnIndexOfHistoryStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyStartDate");
        final int _columnIndexOfHistoryEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyEndDate");
        final int _columnIndexOfKind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kind");
        final BodyMeasurement _result;
        if (_stmt.step()) {
          final Long _tmp;
          // NULL is checked first because getLong on a NULL column returns 0; this way a missing
          // date reaches fromTimeStamp as null rather than as timestamp 0.
          if (_stmt.isNull(_columnIndexOfGoalDate)) {
            _tmp = null;
          } else {
            _tmp = (long) (_stmt.getLong(_columnIndexOfGoalDate));
          }
          final LocalDate _tmpGoalDate = __converters.fromTimeStamp(_tmp);
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfGoalSettingsDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (long) (_stmt.getLong(_columnIndexOfGoalSettingsDate));
          }
          final LocalDate _tmpGoalSettingsDate = __converters.fromTimeStamp(_tmp_1);
          // goalValue is read as a double and narrowed to float for the constructor.
          final float _tmpGoalValue = (float) (_stmt.getDouble(_columnIndexOfGoalValue));
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfHistoryStartDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (long) (_stmt.getLong(_columnIndexOfHistoryStartDate));
          }
          final LocalDate _tmpHistoryStartDate = __converters.fromTimeStamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfHistoryEndDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = (long) (_stmt.getLong(_columnIndexOfHistoryEndDate));
          }
          final LocalDate _tmpHistoryEndDate = __converters.fromTimeStamp(_tmp_3);
          final BodyMeasurementKind _tmpKind;
          // Text that is not one of the nine names in __BodyMeasurementKind_stringToEnum throws
          // IllegalArgumentException, which propagates out of the query block.
          _tmpKind = __BodyMeasurementKind_stringToEnum(_stmt.getText(_columnIndexOfKind));
          _result = new BodyMeasurement(_tmpGoalDate,_tmpGoalSettingsDate,_tmpGoalValue,_tmpHistoryStartDate,_tmpHistoryEndDate,_tmpKind);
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
  public Flow<BodyMeasurementRelation> getBodyMeasurementRelation(final BodyMeasurementKind bodyMeasurementKind) {
    final String _sql = "SELECT * FROM body_measurements WHERE `kind` == ?";
    // The true flag wraps both queries in one transaction, so the goal row and its values are read
    // from the same database state; listing both tables makes the Flow re-emit when either one
    // changes.
    return FlowUtil.createFlow(__db, true, new String[] {"body_measurement_values",
        "body_measurements"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, __BodyMeasurementKind_enumToString(bodyMeasurementKind));
        final int _columnIndexOfGoalDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalDate");
        final int _columnIndexOfGoalSettingsDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalSettingsDate");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalValue");
        final int _columnIndexOfHistoryStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyStartDate");
        final int _columnIndexOfHistoryEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyEndDate");
        final int _columnIndexOfKind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kind");
        // Keyed by the kind text of each selected goal row; the lists start empty, are filled in
        // place by the relationship fetch, and are then handed to the relation objects as they
        // are.
        final ArrayMap<String, ArrayList<BodyMeasurementValue>> _collectionBodyMeasurementValues = new ArrayMap<String, ArrayList<BodyMeasurementValue>>();
        // The first pass over the result only gathers keys; the containsKey check keeps a single
        // list per kind even if the same kind appears on several rows.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfKind)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKind);
          }
          if (_tmpKey != null) {
            if (!_collectionBodyMeasurementValues.containsKey(_tmpKey)) {
              _collectionBodyMeasurementValues.put(_tmpKey, new ArrayList<BodyMeasurementValue>());
            }
          }
        }
        // reset rewinds the statement to before its first row so the second pass can read the same
        // rows again; in SQLite the bound kind parameter survives a reset.
        _stmt.reset();
        // Every list in the map is filled from body_measurement_values before any relation object
        // is built, so the relation never receives a partly filled list.
        __fetchRelationshipbodyMeasurementValuesAscomWellalixGymsDataBodyMeasurementValue(_connection, _collectionBodyMeasurementValues);
        final BodyMeasurementRelation _result;
        // Only the first goal row becomes the result; an empty result yields null.
        if (_stmt.step()) {
          final BodyMeasurement _tmpBodyMeasurement;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfGoalDate)) {
            _tmp = null;
          } else {
            _tmp = (long) (_stmt.getLong(_columnIndexOfGoalDate));
          }
          final LocalDate _tmpGoalDate = __converters.fromTimeStamp(_tmp);
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfGoalSettingsDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (long) (_stmt.getLong(_columnIndexOfGoalSettingsDate));
          }
          final LocalDate _tmpGoalSettingsDate = __converters.fromTimeStamp(_tmp_1);
          final float _tmpGoalValue = (float) (_stmt.getDouble(_columnIndexOfGoalValue));
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfHistoryStartDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (long) (_stmt.getLong(_columnIndexOfHistoryStartDate));
          }
          final LocalDate _tmpHistoryStartDate = __converters.fromTimeStamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfHistoryEndDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = (long) (_stmt.getLong(_columnIndexOfHistoryEndDate));
          }
          final LocalDate _tmpHistoryEndDate = __converters.fromTimeStamp(_tmp_3);
          final BodyMeasurementKind _tmpKind;
          _tmpKind = __BodyMeasurementKind_stringToEnum(_stmt.getText(_columnIndexOfKind));
          _tmpBodyMeasurement = new BodyMeasurement(_tmpGoalDate,_tmpGoalSettingsDate,_tmpGoalValue,_tmpHistoryStartDate,_tmpHistoryEndDate,_tmpKind);
          final ArrayList<BodyMeasurementValue> _tmpBodyMeasurementValuesCollection;
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfKind)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfKind);
          }
          // A row with a NULL kind never got a map entry, so it receives a fresh empty list rather
          // than null; a non-null key always finds the list created in the first pass.
          if (_tmpKey_1 != null) {
            _tmpBodyMeasurementValuesCollection = _collectionBodyMeasurementValues.get(_tmpKey_1);
          } else {
            _tmpBodyMeasurementValuesCollection = new ArrayList<BodyMeasurementValue>();
          }
          _result = new BodyMeasurementRelation(_tmpBodyMeasurement,_tmpBodyMeasurementValuesCollection);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Read-only and outside a transaction. COUNT(*) always returns exactly one row, so the null
  // branch covers only a statement that yields no row at all; the long count is cast to int, so 3
  // matching rows give 3.
  @Override
  public Object countBodyMeasurements(final BodyMeasurementKind bodyMeasurementKind,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM body_measurements WHERE kind = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, __BodyMeasurementKind_enumToString(bodyMeasurementKind));
        final Integer _result;
        if (_stmt.step() && !_stmt.isNull(0)) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Emits every goal row in no specified order, as a new list on each change to body_measurements;
  // an empty table gives an empty list, never null.
  @Override
  public Flow<List<BodyMeasurement>> getBodyMeasurements() {
    final String _sql = "SELECT * FROM body_measurements";
    return FlowUtil.createFlow(__db, false, new String[] {"body_measurements"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfGoalDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalDate");
        final int _columnIndexOfGoalSettingsDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalSettingsDate");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalValue");
        final int _columnIndexOfHistoryStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyStartDate");
        final int _columnIndexOfHistoryEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyEndDate");
        final int _columnIndexOfKind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kind");
        final List<BodyMeasurement> _result = new ArrayList<BodyMeasurement>();
        while (_stmt.step()) {
          final BodyMeasurement _item;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfGoalDate)) {
            _tmp = null;
          } else {
            _tmp = (long) (_stmt.getLong(_columnIndexOfGoalDate));
          }
          final LocalDate _tmpGoalDate = __converters.fromTimeStamp(_tmp);
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfGoalSettingsDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (long) (_stmt.getLong(_columnIndexOfGoalSettingsDate));
          }
          final LocalDate _tmpGoalSettingsDate = __converters.fromTimeStamp(_tmp_1);
          final float _tmpGoalValue;
          _tmpGoalValue = (float) (_stmt.getDouble(_columnIndexOfGoalValue));
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfHistoryStartDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (long) (_stmt.getLong(_columnIndexOfHistoryStartDate));
          }
          final LocalDate _tmpHistoryStartDate = __converters.fromTimeStamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfHistoryEndDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = (long) (_stmt.getLong(_columnIndexOfHistoryEndDate));
          }
          final LocalDate _tmpHistoryEndDate = __converters.fromTimeStamp(_tmp_3);
          final BodyMeasurementKind _tmpKind;
          _tmpKind = __BodyMeasurementKind_stringToEnum(_stmt.getText(_columnIndexOfKind));
          _item = new BodyMeasurement(_tmpGoalDate,_tmpGoalSettingsDate,_tmpGoalValue,_tmpHistoryStartDate,_tmpHistoryEndDate,_tmpKind);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Uses the same two passes as getBodyMeasurementRelation, except that every goal row becomes a
  // relation instead of only the first.
  @Override
  public Flow<List<BodyMeasurementRelation>> getBodyMeasurementRelations() {
    final String _sql = "SELECT * FROM body_measurements";
    return FlowUtil.createFlow(__db, true, new String[] {"body_measurement_values",
        "body_measurements"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfGoalDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalDate");
        final int _columnIndexOfGoalSettingsDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalSettingsDate");
        final int _columnIndexOfGoalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalValue");
        final int _columnIndexOfHistoryStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyStartDate");
        final int _columnIndexOfHistoryEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "historyEndDate");
        final int _columnIndexOfKind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kind");
        final ArrayMap<String, ArrayList<BodyMeasurementValue>> _collectionBodyMeasurementValues = new ArrayMap<String, ArrayList<BodyMeasurementValue>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfKind)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKind);
          }
          if (_tmpKey != null) {
            if (!_collectionBodyMeasurementValues.containsKey(_tmpKey)) {
              _collectionBodyMeasurementValues.put(_tmpKey, new ArrayList<BodyMeasurementValue>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshipbodyMeasurementValuesAscomWellalixGymsDataBodyMeasurementValue(_connection, _collectionBodyMeasurementValues);
        final List<BodyMeasurementRelation> _result = new ArrayList<BodyMeasurementRelation>();
        // Each goal row gets the list stored under its kind, so rows that share a kind would share
        // the same list object.
        while (_stmt.step()) {
          final BodyMeasurementRelation _item;
          final BodyMeasurement _tmpBodyMeasurement;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfGoalDate)) {
            _tmp = null;
          } else {
            _tmp = (long) (_stmt.getLong(_columnIndexOfGoalDate));
          }
          final LocalDate _tmpGoalDate = __converters.fromTimeStamp(_tmp);
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfGoalSettingsDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (long) (_stmt.getLong(_columnIndexOfGoalSettingsDate));
          }
          final LocalDate _tmpGoalSettingsDate = __converters.fromTimeStamp(_tmp_1);
          final float _tmpGoalValue;
          _tmpGoalValue = (float) (_stmt.getDouble(_columnIndexOfGoalValue));
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfHistoryStartDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (long) (_stmt.getLong(_columnIndexOfHistoryStartDate));
          }
          final LocalDate _tmpHistoryStartDate = __converters.fromTimeStamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfHistoryEndDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = (long) (_stmt.getLong(_columnIndexOfHistoryEndDate));
          }
          final LocalDate _tmpHistoryEndDate = __converters.fromTimeStamp(_tmp_3);
          final BodyMeasurementKind _tmpKind;
          _tmpKind = __BodyMeasurementKind_stringToEnum(_stmt.getText(_columnIndexOfKind));
          _tmpBodyMeasurement = new BodyMeasurement(_tmpGoalDate,_tmpGoalSettingsDate,_tmpGoalValue,_tmpHistoryStartDate,_tmpHistoryEndDate,_tmpKind);
          final ArrayList<BodyMeasurementValue> _tmpBodyMeasurementValuesCollection;
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfKind)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfKind);
          }
          if (_tmpKey_1 != null) {
            _tmpBodyMeasurementValuesCollection = _collectionBodyMeasurementValues.get(_tmpKey_1);
          } else {
            _tmpBodyMeasurementValuesCollection = new ArrayList<BodyMeasurementValue>();
          }
          _item = new BodyMeasurementRelation(_tmpBodyMeasurement,_tmpBodyMeasurementValuesCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // BETWEEN includes both ends, and rows come back newest first. Both bounds go through the same
  // converter that encodes stored dates; if either converts to null, NULL is bound, and a
  // comparison with NULL is never true, so the list is empty.
  @Override
  public Flow<List<BodyMeasurementValue>> getBodyMeasurementValues(final LocalDateTime beginPeriod,
      final LocalDateTime endPeriod) {
    final String _sql = "SELECT * FROM body_measurement_values WHERE `date` BETWEEN ? AND ? ORDER BY `date` DESC";
    return FlowUtil.createFlow(__db, false, new String[] {"body_measurement_values"}, (_connection) -> {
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
        final int _columnIndexOfBodyMeasurementKind = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bodyMeasurementKind");
        final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final List<BodyMeasurementValue> _result = new ArrayList<BodyMeasurementValue>();
        // Each row's date is rebuilt through fromTimeStamp, and a NULL date stays null; rows are
        // added in the query's descending date order.
        while (_stmt.step()) {
          final BodyMeasurementValue _item;
          final BodyMeasurementKind _tmpBodyMeasurementKind;
          _tmpBodyMeasurementKind = __BodyMeasurementKind_stringToEnum(_stmt.getText(_columnIndexOfBodyMeasurementKind));
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (long) (_stmt.getLong(_columnIndexOfDate));
          }
          final LocalDate _tmpDate = __converters.fromTimeStamp(_tmp_2);
          final float _tmpValue;
          _tmpValue = (float) (_stmt.getDouble(_columnIndexOfValue));
          _item = new BodyMeasurementValue(_tmpBodyMeasurementKind,_tmpDate,_tmpValue);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Lists every kind that has at least one stored value, read from the single selected column at
  // position 0; a kind with only a goal row and no values is absent.
  @Override
  public Flow<List<BodyMeasurementKind>> getDistinctBodyMeasurementKinds() {
    final String _sql = "SELECT DISTINCT bodyMeasurementKind FROM body_measurement_values";
    return FlowUtil.createFlow(__db, false, new String[] {"body_measurement_values"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<BodyMeasurementKind> _result = new ArrayList<BodyMeasurementKind>();
        while (_stmt.step()) {
          final BodyMeasurementKind _item;
          _item = __BodyMeasurementKind_stringToEnum(_stmt.getText(0));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every value row of the kind in one statement; DELETE returns no rows, so a single step
  // executes it, and a kind with no values changes nothing.
  @Override
  public Object deleteBodyMeasurementValuesForBodyMeasurementKind(
      final BodyMeasurementKind bodyMeasurementKind, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM body_measurement_values WHERE `bodyMeasurementKind` = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, __BodyMeasurementKind_enumToString(bodyMeasurementKind));
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Lists no converter classes to be supplied to the database, since this DAO builds its
  // Converters instance itself.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stores each of the nine listed kinds by its exact constant name. Renaming a constant changes
  // the text written from then on, and rows that still hold the old text then fail in
  // __BodyMeasurementKind_stringToEnum. The default branch throws for any constant not listed
  // here.
  private String __BodyMeasurementKind_enumToString(@NonNull final BodyMeasurementKind _value) {
    switch (_value) {
      case Weight:
        return "Weight";
      case Shin:
        return "Shin";
      case Hip:
        return "Hip";
      case Glutes:
        return "Glutes";
      case Waist:
        return "Waist";
      case LowerAbdomen:
        return "LowerAbdomen";
      case Chest:
        return "Chest";
      case Biceps:
        return "Biceps";
      case Height:
        return "Height";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Exact, case-sensitive inverse of __BodyMeasurementKind_enumToString: "Waist" maps to
  // BodyMeasurementKind.Waist, while "waist" or any other text throws IllegalArgumentException
  // naming the value; a null argument makes the string switch throw NullPointerException.
  private BodyMeasurementKind __BodyMeasurementKind_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Weight":
        return BodyMeasurementKind.Weight;
      case "Shin":
        return BodyMeasurementKind.Shin;
      case "Hip":
        return BodyMeasurementKind.Hip;
      case "Glutes":
        return BodyMeasurementKind.Glutes;
      case "Waist":
        return BodyMeasurementKind.Waist;
      case "LowerAbdomen":
        return BodyMeasurementKind.LowerAbdomen;
      case "Chest":
        return BodyMeasurementKind.Chest;
      case "Biceps":
        return BodyMeasurementKind.Biceps;
      case "Height":
        return BodyMeasurementKind.Height;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Appends every value row whose kind text is one of the map's keys to the list stored under that
  // key, changing in place the lists that the calling query reads afterwards.
  private void __fetchRelationshipbodyMeasurementValuesAscomWellalixGymsDataBodyMeasurementValue(
      @NonNull final SQLiteConnection _connection,
      @NonNull final ArrayMap<String, ArrayList<BodyMeasurementValue>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to fill, so no statement is prepared.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in batches of at most 999 keys.
    if (_map.size() > 999) {
      // Each smaller map is passed back into this method, which then takes the direct path below
      // because the map holds at most 999 keys.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipbodyMeasurementValuesAscomWellalixGymsDataBodyMeasurementValue(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `bodyMeasurementKind`,`date`,`value` FROM `body_measurement_values` WHERE `bodyMeasurementKind` IN (");
    // One ? per key: three keys such as "Weight", "Hip" and "Waist" give IN (?,?,?), and the loop
    // below binds them in key-set order to positions 1, 2 and 3.
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    if (__mapKeySet == null) {
      _stmt.bindNull(1);
    } else {
      int _argIndex = 1;
      for (final String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "bodyMeasurementKind");
      // If the key column is missing from the result, the method returns without adding anything
      // and the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the order of the SELECT list (kind 0, date 1, value 2);
      // reordering that list requires changing these indexes as well.
      final int _cursorIndexOfBodyMeasurementKind = 0;
      final int _cursorIndexOfDate = 1;
      final int _cursorIndexOfValue = 2;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        // Rows whose kind has no list in the map are skipped. Matching rows are appended, so each
        // list keeps the order in which the query returned rows, and that query has no ORDER BY.
        if (_tmpKey != null) {
          final ArrayList<BodyMeasurementValue> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final BodyMeasurementValue _item_1;
            final BodyMeasurementKind _tmpBodyMeasurementKind;
            _tmpBodyMeasurementKind = __BodyMeasurementKind_stringToEnum(_stmt.getText(_cursorIndexOfBodyMeasurementKind));
            final Long _tmp;
            if (_stmt.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = (long) (_stmt.getLong(_cursorIndexOfDate));
            }
            final LocalDate _tmpDate = __converters.fromTimeStamp(_tmp);
            final float _tmpValue;
            _tmpValue = (float) (_stmt.getDouble(_cursorIndexOfValue));
            _item_1 = new BodyMeasurementValue(_tmpBodyMeasurementKind,_tmpDate,_tmpValue);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
