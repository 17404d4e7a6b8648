package com.wellalix.gyms.data;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import javax.annotation.processing.Generated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkoutExercisesDao_Impl extends WorkoutExercisesDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<WorkoutExercisesEntry> __insertAdapterOfWorkoutExercisesEntry;

  public WorkoutExercisesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfWorkoutExercisesEntry = new EntityInsertAdapter<WorkoutExercisesEntry>() {
      @Override
      protected @NonNull String createQuery() {
        return "INSERT OR REPLACE INTO `workout_exercises` (`entryId`,`workoutId`,`exerciseId`,`set`,`superset`,`reps`,`weight`,`time`,`distance`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WorkoutExercisesEntry entity) {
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
        statement.bindLong(4, entity.getSet());
        statement.bindLong(5, entity.getSuperset());
        statement.bindLong(6, entity.getReps());
        statement.bindDouble(7, entity.getWeight());
        statement.bindLong(8, entity.getTime());
        statement.bindDouble(9, entity.getDistance());
      }
    };
  }

  @Override
  public Object insert(final WorkoutExercisesEntry[] workoutExercises,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfWorkoutExercisesEntry.insert(_connection, workoutExercises);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final String workoutId, final WorkoutExercisesEntry[] workoutExercises,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> {
      return WorkoutExercisesDao_Impl.super.update(workoutId, workoutExercises, __cont);
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM workout_exercises";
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
  public Object delete(final String workoutId, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM workout_exercises WHERE `workoutId` = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (workoutId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, workoutId);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
