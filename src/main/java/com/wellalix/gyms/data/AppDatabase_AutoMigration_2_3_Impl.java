/*
 * Moves the schema from version 2 to 3 by creating body_measurements, keyed by kind, and
 * body_measurement_values, keyed by date and kind together, plus an index on the value table's
 * kind column. IF NOT EXISTS lets each statement pass when its table or index is already present.
 */
package com.wellalix.gyms.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_2_3_Impl extends Migration {
  public AppDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `body_measurements` (`goalDate` INTEGER, `goalSettingsDate` INTEGER, `goalValue` REAL NOT NULL, `historyStartDate` INTEGER, `historyEndDate` INTEGER, `kind` TEXT NOT NULL, PRIMARY KEY(`kind`))");
    // ON UPDATE and ON DELETE CASCADE make renaming or deleting a kind in body_measurements carry
    // over to every value row that points at it.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `body_measurement_values` (`bodyMeasurementKind` TEXT NOT NULL, `date` INTEGER NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`date`, `bodyMeasurementKind`), FOREIGN KEY(`bodyMeasurementKind`) REFERENCES `body_measurements`(`kind`) ON UPDATE CASCADE ON DELETE CASCADE )");
    SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_body_measurement_values_bodyMeasurementKind` ON `body_measurement_values` (`bodyMeasurementKind`)");
  }
}
