package com.wellalix.gyms.data;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import javax.annotation.processing.Generated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSettingsDao_Impl implements UserSettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<UserSettings> __insertAdapterOfUserSettings;

  private final Converters __converters = new Converters();

  private final EntityDeleteOrUpdateAdapter<UserSettings> __updateAdapterOfUserSettings;

  public UserSettingsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUserSettings = new EntityInsertAdapter<UserSettings>() {
      @Override
      protected @NonNull String createQuery() {
        return "INSERT OR ABORT INTO `user_settings` (`userId`,`currentWorkoutId`,`createdDate`,`ageGroup`,`gender`,`goals`,`level`,`name`,`weight`,`goalWeight`,`place`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UserSettings entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUserId());
        }
        statement.bindLong(2, entity.getCurrentWorkoutId());
        final Long _tmp = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        statement.bindText(4, __AgeGroup_enumToString(entity.getAgeGroup()));
        statement.bindText(5, __Gender_enumToString(entity.getGender()));
        final String _tmp_1 = __converters.fromGoalList(entity.getGoals());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp_1);
        }
        statement.bindText(7, __Level_enumToString(entity.getLevel()));
        if (entity.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getName());
        }
        statement.bindDouble(9, entity.getWeight());
        statement.bindDouble(10, entity.getGoalWeight());
        statement.bindText(11, __TrainingPlace_enumToString(entity.getPlace()));
      }
    };
    this.__updateAdapterOfUserSettings = new EntityDeleteOrUpdateAdapter<UserSettings>() {
      @Override
      protected @NonNull String createQuery() {
        return "UPDATE OR ABORT `user_settings` SET `userId` = ?,`currentWorkoutId` = ?,`createdDate` = ?,`ageGroup` = ?,`gender` = ?,`goals` = ?,`level` = ?,`name` = ?,`weight` = ?,`goalWeight` = ?,`place` = ? WHERE `userId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UserSettings entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUserId());
        }
        statement.bindLong(2, entity.getCurrentWorkoutId());
        final Long _tmp = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        statement.bindText(4, __AgeGroup_enumToString(entity.getAgeGroup()));
        statement.bindText(5, __Gender_enumToString(entity.getGender()));
        final String _tmp_1 = __converters.fromGoalList(entity.getGoals());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp_1);
        }
        statement.bindText(7, __Level_enumToString(entity.getLevel()));
        if (entity.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getName());
        }
        statement.bindDouble(9, entity.getWeight());
        statement.bindDouble(10, entity.getGoalWeight());
        statement.bindText(11, __TrainingPlace_enumToString(entity.getPlace()));
        if (entity.getUserId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getUserId());
        }
      }
    };
  }

  @Override
  public Object insertUserSettings(final UserSettings userSettings,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUserSettings.insert(_connection, userSettings);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateUserSettings(final UserSettings userSettings,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfUserSettings.handle(_connection, userSettings);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Flow<UserSettings> getUserSettings() {
    final String _sql = "SELECT * FROM user_settings LIMIT 1";
    return FlowUtil.createFlow(__db, false, new String[] {"user_settings"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCurrentWorkoutId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentWorkoutId");
        final int _columnIndexOfCreatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdDate");
        final int _columnIndexOfAgeGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ageGroup");
        final int _columnIndexOfGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gender");
        final int _columnIndexOfGoals = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goals");
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
        final int _columnIndexOfGoalWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "goalWeight");
        final int _columnIndexOfPlace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "place");
        final UserSettings _result;
        if (_stmt.step()) {
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          final long _tmpCurrentWorkoutId;
          _tmpCurrentWorkoutId = _stmt.getLong(_columnIndexOfCurrentWorkoutId);
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreatedDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedDate);
          }
          final LocalDateTime _tmpCreatedDate = __converters.fromTimestamp(_tmp);
          final AgeGroup _tmpAgeGroup;
          _tmpAgeGroup = __AgeGroup_stringToEnum(_stmt.getText(_columnIndexOfAgeGroup));
          final Gender _tmpGender;
          _tmpGender = __Gender_stringToEnum(_stmt.getText(_columnIndexOfGender));
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfGoals)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGoals);
          }
          final List<Goal> _tmpGoals;
          _tmpGoals = __converters.toGoalList(_tmp_1);
          final Level _tmpLevel;
          _tmpLevel = __Level_stringToEnum(_stmt.getText(_columnIndexOfLevel));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final float _tmpWeight;
          _tmpWeight = (float) (_stmt.getDouble(_columnIndexOfWeight));
          final float _tmpGoalWeight;
          _tmpGoalWeight = (float) (_stmt.getDouble(_columnIndexOfGoalWeight));
          final TrainingPlace _tmpPlace;
          _tmpPlace = __TrainingPlace_stringToEnum(_stmt.getText(_columnIndexOfPlace));
          _result = new UserSettings(_tmpUserId,_tmpCurrentWorkoutId,_tmpCreatedDate,_tmpAgeGroup,_tmpGender,_tmpGoals,_tmpLevel,_tmpName,_tmpWeight,_tmpGoalWeight,_tmpPlace);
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
  public Object clear(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM user_settings";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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

  private String __AgeGroup_enumToString(@NonNull final AgeGroup _value) {
    switch (_value) {
      case Age18_24: return "Age18_24";
      case Age25_34: return "Age25_34";
      case Age35_54: return "Age35_54";
      case Age55Plus: return "Age55Plus";
      case Age15_24: return "Age15_24";
      case Age35_44: return "Age35_44";
      case Age45_54: return "Age45_54";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private String __Gender_enumToString(@NonNull final Gender _value) {
    switch (_value) {
      case Universal: return "Universal";
      case Female: return "Female";
      case Male: return "Male";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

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

  private String __TrainingPlace_enumToString(@NonNull final TrainingPlace _value) {
    switch (_value) {
      case GYM: return "GYM";
      case Home: return "Home";
      case HIIT: return "HIIT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private AgeGroup __AgeGroup_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Age18_24": return AgeGroup.Age18_24;
      case "Age25_34": return AgeGroup.Age25_34;
      case "Age35_54": return AgeGroup.Age35_54;
      case "Age55Plus": return AgeGroup.Age55Plus;
      case "Age15_24": return AgeGroup.Age15_24;
      case "Age35_44": return AgeGroup.Age35_44;
      case "Age45_54": return AgeGroup.Age45_54;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private Gender __Gender_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Universal": return Gender.Universal;
      case "Female": return Gender.Female;
      case "Male": return Gender.Male;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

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

  private TrainingPlace __TrainingPlace_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "GYM": return TrainingPlace.GYM;
      case "Home": return TrainingPlace.Home;
      case "HIIT": return TrainingPlace.HIIT;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
