package com.wellalix.gyms.data;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.lang.Class;
import java.lang.NullPointerException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class ExerciseDao_Impl implements ExerciseDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Exercise> __insertAdapterOfExercise;

  private final EntityDeleteOrUpdateAdapter<Exercise> __deleteAdapterOfExercise;

  private final EntityDeleteOrUpdateAdapter<Exercise> __updateAdapterOfExercise;

  private final EntityUpsertAdapter<Exercise> __upsertAdapterOfExercise;

  private final Converters __converters = new Converters();

  public ExerciseDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfExercise = new EntityInsertAdapter<Exercise>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `exercises` (`id`,`name`,`code`,`description`,`details`,`group`,`type`,`reps`,`weight`,`time`,`distance`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Exercise entity) {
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
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescription());
        }
        if (entity.getDetails() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDetails());
        }
        if (entity.getGroup() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getGroup());
        }
        if (entity.getType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getType());
        }
        statement.bindLong(8, entity.getReps());
        statement.bindLong(9, entity.getWeight());
        statement.bindLong(10, entity.getTime());
        statement.bindLong(11, entity.getDistance());
      }
    };
    this.__deleteAdapterOfExercise = new EntityDeleteOrUpdateAdapter<Exercise>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `exercises` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Exercise entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfExercise = new EntityDeleteOrUpdateAdapter<Exercise>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `exercises` SET `id` = ?,`name` = ?,`code` = ?,`description` = ?,`details` = ?,`group` = ?,`type` = ?,`reps` = ?,`weight` = ?,`time` = ?,`distance` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Exercise entity) {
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
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescription());
        }
        if (entity.getDetails() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDetails());
        }
        if (entity.getGroup() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getGroup());
        }
        if (entity.getType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getType());
        }
        statement.bindLong(8, entity.getReps());
        statement.bindLong(9, entity.getWeight());
        statement.bindLong(10, entity.getTime());
        statement.bindLong(11, entity.getDistance());
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getId());
        }
      }
    };
    this.__upsertAdapterOfExercise = new EntityUpsertAdapter<Exercise>(new EntityInsertAdapter<Exercise>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `exercises` (`id`,`name`,`code`,`description`,`details`,`group`,`type`,`reps`,`weight`,`time`,`distance`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Exercise entity) {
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
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescription());
        }
        if (entity.getDetails() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDetails());
        }
        if (entity.getGroup() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getGroup());
        }
        if (entity.getType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getType());
        }
        statement.bindLong(8, entity.getReps());
        statement.bindLong(9, entity.getWeight());
        statement.bindLong(10, entity.getTime());
        statement.bindLong(11, entity.getDistance());
      }
    }, new EntityDeleteOrUpdateAdapter<Exercise>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `exercises` SET `id` = ?,`name` = ?,`code` = ?,`description` = ?,`details` = ?,`group` = ?,`type` = ?,`reps` = ?,`weight` = ?,`time` = ?,`distance` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Exercise entity) {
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
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescription());
        }
        if (entity.getDetails() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDetails());
        }
        if (entity.getGroup() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getGroup());
        }
        if (entity.getType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getType());
        }
        statement.bindLong(8, entity.getReps());
        statement.bindLong(9, entity.getWeight());
        statement.bindLong(10, entity.getTime());
        statement.bindLong(11, entity.getDistance());
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getId());
        }
      }
    });
  }

  @Override
  public Object insertAll(final List<Exercise> exercises,
      final Continuation<? super Unit> $completion) {
    if (exercises == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfExercise.insert(_connection, exercises);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final Exercise exercise, final Continuation<? super Unit> $completion) {
    if (exercise == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfExercise.handle(_connection, exercise);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final Exercise exercise, final Continuation<? super Unit> $completion) {
    if (exercise == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfExercise.handle(_connection, exercise);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object upsert(final Exercise exercise, final Continuation<? super Unit> $completion) {
    if (exercise == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfExercise.upsert(_connection, exercise);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Flow<List<Exercise>> getExercises() {
    final String _sql = "SELECT * FROM exercises";
    return FlowUtil.createFlow(__db, false, new String[] {"exercises"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "details");
        final int _columnIndexOfGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfReps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reps");
        final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final List<Exercise> _result = new ArrayList<Exercise>();
        while (_stmt.step()) {
          final Exercise _item;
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
          final String _tmpDetails;
          if (_stmt.isNull(_columnIndexOfDetails)) {
            _tmpDetails = null;
          } else {
            _tmpDetails = _stmt.getText(_columnIndexOfDetails);
          }
          final String _tmpGroup;
          if (_stmt.isNull(_columnIndexOfGroup)) {
            _tmpGroup = null;
          } else {
            _tmpGroup = _stmt.getText(_columnIndexOfGroup);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final int _tmpReps;
          _tmpReps = (int) (_stmt.getLong(_columnIndexOfReps));
          final int _tmpWeight;
          _tmpWeight = (int) (_stmt.getLong(_columnIndexOfWeight));
          final int _tmpTime;
          _tmpTime = (int) (_stmt.getLong(_columnIndexOfTime));
          final int _tmpDistance;
          _tmpDistance = (int) (_stmt.getLong(_columnIndexOfDistance));
          _item = new Exercise(_tmpId,_tmpName,_tmpCode,_tmpDescription,_tmpDetails,_tmpGroup,_tmpType,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<ExerciseRelation>> getExerciseRelations() {
    final String _sql = "SELECT * FROM exercises";
    return FlowUtil.createFlow(__db, true, new String[] {"stored_files",
        "exercises"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "details");
        final int _columnIndexOfGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfReps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reps");
        final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final HashMap<String, ArrayList<StoredPictureEntryRelation>> _collectionPictures = new HashMap<String, ArrayList<StoredPictureEntryRelation>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey != null) {
            if (!_collectionPictures.containsKey(_tmpKey)) {
              _collectionPictures.put(_tmpKey, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation(_connection, _collectionPictures);
        final List<ExerciseRelation> _result = new ArrayList<ExerciseRelation>();
        while (_stmt.step()) {
          final ExerciseRelation _item;
          final Exercise _tmpExercise;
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
          final String _tmpDetails;
          if (_stmt.isNull(_columnIndexOfDetails)) {
            _tmpDetails = null;
          } else {
            _tmpDetails = _stmt.getText(_columnIndexOfDetails);
          }
          final String _tmpGroup;
          if (_stmt.isNull(_columnIndexOfGroup)) {
            _tmpGroup = null;
          } else {
            _tmpGroup = _stmt.getText(_columnIndexOfGroup);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final int _tmpReps;
          _tmpReps = (int) (_stmt.getLong(_columnIndexOfReps));
          final int _tmpWeight;
          _tmpWeight = (int) (_stmt.getLong(_columnIndexOfWeight));
          final int _tmpTime;
          _tmpTime = (int) (_stmt.getLong(_columnIndexOfTime));
          final int _tmpDistance;
          _tmpDistance = (int) (_stmt.getLong(_columnIndexOfDistance));
          _tmpExercise = new Exercise(_tmpId,_tmpName,_tmpCode,_tmpDescription,_tmpDetails,_tmpGroup,_tmpType,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance);
          final ArrayList<StoredPictureEntryRelation> _tmpPicturesCollection;
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_1 != null) {
            _tmpPicturesCollection = _collectionPictures.get(_tmpKey_1);
          } else {
            _tmpPicturesCollection = new ArrayList<StoredPictureEntryRelation>();
          }
          _item = new ExerciseRelation(_tmpExercise,_tmpPicturesCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<Exercise> getExercise(final String id) {
    final String _sql = "SELECT * FROM exercises WHERE `id` = ?";
    return FlowUtil.createFlow(__db, false, new String[] {"exercises"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "details");
        final int _columnIndexOfGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfReps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reps");
        final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final Exercise _result;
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
          final String _tmpDetails;
          if (_stmt.isNull(_columnIndexOfDetails)) {
            _tmpDetails = null;
          } else {
            _tmpDetails = _stmt.getText(_columnIndexOfDetails);
          }
          final String _tmpGroup;
          if (_stmt.isNull(_columnIndexOfGroup)) {
            _tmpGroup = null;
          } else {
            _tmpGroup = _stmt.getText(_columnIndexOfGroup);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final int _tmpReps;
          _tmpReps = (int) (_stmt.getLong(_columnIndexOfReps));
          final int _tmpWeight;
          _tmpWeight = (int) (_stmt.getLong(_columnIndexOfWeight));
          final int _tmpTime;
          _tmpTime = (int) (_stmt.getLong(_columnIndexOfTime));
          final int _tmpDistance;
          _tmpDistance = (int) (_stmt.getLong(_columnIndexOfDistance));
          _result = new Exercise(_tmpId,_tmpName,_tmpCode,_tmpDescription,_tmpDetails,_tmpGroup,_tmpType,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance);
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
  public Flow<List<Exercise>> getExercisesByMuscleGroup(final String muscleGroupId) {
    final String _sql = "SELECT * FROM exercises WHERE `group` = ?";
    return FlowUtil.createFlow(__db, false, new String[] {"exercises"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (muscleGroupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, muscleGroupId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "details");
        final int _columnIndexOfGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfReps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reps");
        final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final List<Exercise> _result = new ArrayList<Exercise>();
        while (_stmt.step()) {
          final Exercise _item;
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
          final String _tmpDetails;
          if (_stmt.isNull(_columnIndexOfDetails)) {
            _tmpDetails = null;
          } else {
            _tmpDetails = _stmt.getText(_columnIndexOfDetails);
          }
          final String _tmpGroup;
          if (_stmt.isNull(_columnIndexOfGroup)) {
            _tmpGroup = null;
          } else {
            _tmpGroup = _stmt.getText(_columnIndexOfGroup);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final int _tmpReps;
          _tmpReps = (int) (_stmt.getLong(_columnIndexOfReps));
          final int _tmpWeight;
          _tmpWeight = (int) (_stmt.getLong(_columnIndexOfWeight));
          final int _tmpTime;
          _tmpTime = (int) (_stmt.getLong(_columnIndexOfTime));
          final int _tmpDistance;
          _tmpDistance = (int) (_stmt.getLong(_columnIndexOfDistance));
          _item = new Exercise(_tmpId,_tmpName,_tmpCode,_tmpDescription,_tmpDetails,_tmpGroup,_tmpType,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<ExerciseRelation>> getExerciseRelationsByMuscleGroup(
      final String muscleGroupId) {
    final String _sql = "SELECT * FROM exercises WHERE `group` = ?";
    return FlowUtil.createFlow(__db, true, new String[] {"stored_files",
        "exercises"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (muscleGroupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, muscleGroupId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "details");
        final int _columnIndexOfGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfReps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reps");
        final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final HashMap<String, ArrayList<StoredPictureEntryRelation>> _collectionPictures = new HashMap<String, ArrayList<StoredPictureEntryRelation>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey != null) {
            if (!_collectionPictures.containsKey(_tmpKey)) {
              _collectionPictures.put(_tmpKey, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation(_connection, _collectionPictures);
        final List<ExerciseRelation> _result = new ArrayList<ExerciseRelation>();
        while (_stmt.step()) {
          final ExerciseRelation _item;
          final Exercise _tmpExercise;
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
          final String _tmpDetails;
          if (_stmt.isNull(_columnIndexOfDetails)) {
            _tmpDetails = null;
          } else {
            _tmpDetails = _stmt.getText(_columnIndexOfDetails);
          }
          final String _tmpGroup;
          if (_stmt.isNull(_columnIndexOfGroup)) {
            _tmpGroup = null;
          } else {
            _tmpGroup = _stmt.getText(_columnIndexOfGroup);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final int _tmpReps;
          _tmpReps = (int) (_stmt.getLong(_columnIndexOfReps));
          final int _tmpWeight;
          _tmpWeight = (int) (_stmt.getLong(_columnIndexOfWeight));
          final int _tmpTime;
          _tmpTime = (int) (_stmt.getLong(_columnIndexOfTime));
          final int _tmpDistance;
          _tmpDistance = (int) (_stmt.getLong(_columnIndexOfDistance));
          _tmpExercise = new Exercise(_tmpId,_tmpName,_tmpCode,_tmpDescription,_tmpDetails,_tmpGroup,_tmpType,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance);
          final ArrayList<StoredPictureEntryRelation> _tmpPicturesCollection;
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_1 != null) {
            _tmpPicturesCollection = _collectionPictures.get(_tmpKey_1);
          } else {
            _tmpPicturesCollection = new ArrayList<StoredPictureEntryRelation>();
          }
          _item = new ExerciseRelation(_tmpExercise,_tmpPicturesCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<ExerciseRelation> getExerciseRelation(final String id) {
    final String _sql = "SELECT * FROM exercises WHERE `id` = ?";
    return FlowUtil.createFlow(__db, true, new String[] {"stored_files",
        "exercises"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfDetails = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "details");
        final int _columnIndexOfGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfReps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reps");
        final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final HashMap<String, ArrayList<StoredPictureEntryRelation>> _collectionPictures = new HashMap<String, ArrayList<StoredPictureEntryRelation>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey != null) {
            if (!_collectionPictures.containsKey(_tmpKey)) {
              _collectionPictures.put(_tmpKey, new ArrayList<StoredPictureEntryRelation>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation(_connection, _collectionPictures);
        final ExerciseRelation _result;
        if (_stmt.step()) {
          final Exercise _tmpExercise;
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
          final String _tmpDetails;
          if (_stmt.isNull(_columnIndexOfDetails)) {
            _tmpDetails = null;
          } else {
            _tmpDetails = _stmt.getText(_columnIndexOfDetails);
          }
          final String _tmpGroup;
          if (_stmt.isNull(_columnIndexOfGroup)) {
            _tmpGroup = null;
          } else {
            _tmpGroup = _stmt.getText(_columnIndexOfGroup);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final int _tmpReps;
          _tmpReps = (int) (_stmt.getLong(_columnIndexOfReps));
          final int _tmpWeight;
          _tmpWeight = (int) (_stmt.getLong(_columnIndexOfWeight));
          final int _tmpTime;
          _tmpTime = (int) (_stmt.getLong(_columnIndexOfTime));
          final int _tmpDistance;
          _tmpDistance = (int) (_stmt.getLong(_columnIndexOfDistance));
          _tmpExercise = new Exercise(_tmpId,_tmpName,_tmpCode,_tmpDescription,_tmpDetails,_tmpGroup,_tmpType,_tmpReps,_tmpWeight,_tmpTime,_tmpDistance);
          final ArrayList<StoredPictureEntryRelation> _tmpPicturesCollection;
          final String _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfId);
          }
          if (_tmpKey_1 != null) {
            _tmpPicturesCollection = _collectionPictures.get(_tmpKey_1);
          } else {
            _tmpPicturesCollection = new ArrayList<StoredPictureEntryRelation>();
          }
          _result = new ExerciseRelation(_tmpExercise,_tmpPicturesCollection);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private void __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation(
      @NonNull final SQLiteConnection _connection,
      @NonNull final HashMap<String, ArrayList<StoredPictureEntryRelation>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchHashMap(_map, true, (_tmpMap) -> {
        __fetchRelationshipstoredFilesAscomWellalixGymsDataStoredPictureEntryRelation(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `data`,`exerciseId` FROM `stored_files` WHERE `exerciseId` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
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
      final int _columnIndexOfPicture = 0;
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
            final StoredPictureEntryRelation _item_1;
            final Bitmap _tmpPicture;
            final byte[] _tmp;
            if (_stmt.isNull(_columnIndexOfPicture)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getBlob(_columnIndexOfPicture);
            }
            _tmpPicture = __converters.toBitmap(_tmp);
            _item_1 = new StoredPictureEntryRelation(_tmpPicture);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
