/*
 * Moves the schema from version 1 to 2 by adding a weight column to user_settings; rows already
 * there get 0 because the column is NOT NULL.
 */
package com.wellalix.gyms.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_1_2_Impl extends Migration {
  public AppDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `user_settings` ADD COLUMN `weight` REAL NOT NULL DEFAULT 0");
  }
}
