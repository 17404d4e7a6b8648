/*
 * Reads and writes rows of the stored_files table, each holding a workoutId, an exerciseId and a
 * byte blob, through the RoomDatabase given to the constructor. Insert, delete, update and
 * deleteAll run as suspending writes through DBUtil.performSuspending, using statement adapters
 * built once in the constructor and reused on each call. Reads return Flows from
 * FlowUtil.createFlow that watch stored_files, so a collector gets a fresh list or row after
 * writes to that table. Delete and update match a row on workoutId and exerciseId together, while
 * each picture lookup matches on one of those columns alone.
 */
package com.wellalix.gyms.data;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StoredFileDao_Impl implements StoredFileDao {
  // Every adapter and query in this class runs against this database, which is held for the
  // object's lifetime and not closed here.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<StoredFile> __insertAdapterOfStoredFile;

  private final EntityDeleteOrUpdateAdapter<StoredFile> __deleteAdapterOfStoredFile;

  private final EntityDeleteOrUpdateAdapter<StoredFile> __updateAdapterOfStoredFile;

  @SuppressWarnings("this-escape")
  public StoredFileDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes with an existing unique key replaces that row
    // instead of failing, so insert also works as an upsert.
    this.__insertAdapterOfStoredFile = new EntityInsertAdapter<StoredFile>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `stored_files` (`workoutId`,`exerciseId`,`data`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final StoredFile entity) {
        // Each null field binds SQL NULL instead of text or a blob, so the three placeholders keep
        // their fixed positions.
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
        if (entity.getData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindBlob(3, entity.getData());
        }
      }
    };
    // Deletes match on both ids; because NULL = NULL is not true in SQL, an entity with a null id
    // deletes nothing.
    this.__deleteAdapterOfStoredFile = new EntityDeleteOrUpdateAdapter<StoredFile>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `stored_files` WHERE `workoutId` = ? AND `exerciseId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final StoredFile entity) {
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
      }
    };
    this.__updateAdapterOfStoredFile = new EntityDeleteOrUpdateAdapter<StoredFile>() {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT stops this statement, undoes its changes and raises an error on a
        // constraint conflict.
        return "UPDATE OR ABORT `stored_files` SET `workoutId` = ?,`exerciseId` = ?,`data` = ? WHERE `workoutId` = ? AND `exerciseId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final StoredFile entity) {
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
        if (entity.getData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindBlob(3, entity.getData());
        }
        // Placeholders 4 and 5 take the same ids as 1 and 2, so the WHERE finds the row by its
        // current key and only data really changes; an entity carrying new ids updates no row.
        if (entity.getWorkoutId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getWorkoutId());
        }
        if (entity.getExerciseId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getExerciseId());
        }
      }
    };
  }

  @Override
  public Object insert(final StoredFile storedFile,
      final Continuation<? super Unit> $completion) {
    // Null is rejected before any database work, so no connection is taken for it.
    if (storedFile == null) throw new NullPointerException();
    // The false and true flags ask for a writable connection inside a transaction; the result
    // reaches the caller through $completion.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfStoredFile.insert(_connection, storedFile);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final StoredFile storedFile,
      final Continuation<? super Unit> $completion) {
    if (storedFile == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle returns an affected-row count that is dropped here, so deleting a row that does not
      // exist passes silently.
      __deleteAdapterOfStoredFile.handle(_connection, storedFile);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final StoredFile storedFile,
      final Continuation<? super Unit> $completion) {
    if (storedFile == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfStoredFile.handle(_connection, storedFile);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Flow<List<StoredFile>> getFiles() {
    final String _sql = "SELECT * FROM stored_files";
    // The block re-runs whenever stored_files is reported changed, emitting a whole new list each
    // time; nothing runs until the flow is collected.
    return FlowUtil.createFlow(__db, false, new String[] {"stored_files"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name because SELECT * gives no fixed order; a missing column throws
        // instead of reading the wrong one.
        final int _columnIndexOfWorkoutId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutId");
        final int _columnIndexOfExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseId");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final List<StoredFile> _result = new ArrayList<StoredFile>();
        // An empty table yields an empty list, never null.
        while (_stmt.step()) {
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
          final byte[] _tmpData;
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null;
          } else {
            _tmpData = _stmt.getBlob(_columnIndexOfData);
          }
          _result.add(new StoredFile(_tmpWorkoutId,_tmpExerciseId,_tmpData));
        }
        return _result;
      } finally {
        // The statement is closed even when reading a row throws, so each emission frees its own
        // statement.
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<StoredFile> getWorkoutPicture(final String workoutId) {
    final String _sql = "SELECT * FROM stored_files WHERE `workoutId` = ?";
    return FlowUtil.createFlow(__db, false, new String[] {"stored_files"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null workoutId makes the WHERE compare with NULL, which matches no row, so the flow
        // emits null.
        int _argIndex = 1;
        if (workoutId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, workoutId);
        }
        final int _columnIndexOfWorkoutId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutId");
        final int _columnIndexOfExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseId");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final StoredFile _result;
        // Only the first matching row is read; with no ORDER BY, which row comes first when
        // several share this workoutId is left to SQLite.
        if (_stmt.step()) {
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
          final byte[] _tmpData;
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null;
          } else {
            _tmpData = _stmt.getBlob(_columnIndexOfData);
          }
          _result = new StoredFile(_tmpWorkoutId,_tmpExerciseId,_tmpData);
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
  public Flow<StoredFile> getExercisePicture(final String exerciseId) {
    final String _sql = "SELECT * FROM stored_files WHERE `exerciseId` = ?";
    return FlowUtil.createFlow(__db, false, new String[] {"stored_files"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null exerciseId matches no row, so the flow emits null, as in the workout lookup.
        if (exerciseId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, exerciseId);
        }
        final int _columnIndexOfWorkoutId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "workoutId");
        final int _columnIndexOfExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exerciseId");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final StoredFile _result;
        // As with the workout lookup, one row is taken even if several rows share this exerciseId.
        if (_stmt.step()) {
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
          final byte[] _tmpData;
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null;
          } else {
            _tmpData = _stmt.getBlob(_columnIndexOfData);
          }
          _result = new StoredFile(_tmpWorkoutId,_tmpExerciseId,_tmpData);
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
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Runs in a writable transaction like the other writes; the single step carries out the
    // DELETE, which clears every row and so makes each flow over stored_files query again.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM stored_files";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empty because every column maps straight to text or a blob, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
