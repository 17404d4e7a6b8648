/*
 * Moves the schema from version 3 to 4 by adding a goalWeight column to user_settings, filled with
 * 0 for existing rows because it is NOT NULL.
 */
package com.wellalix.gyms.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  public AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `user_settings` ADD COLUMN `goalWeight` REAL NOT NULL DEFAULT 0");
  }
}
