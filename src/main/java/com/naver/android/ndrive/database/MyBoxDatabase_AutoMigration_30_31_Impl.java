/*
 * Moves the schema from version 30 to 31 by adding the `versionResourceType` column to
 * file_transfer.
 */
package com.naver.android.ndrive.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
final class MyBoxDatabase_AutoMigration_30_31_Impl extends Migration {
  public MyBoxDatabase_AutoMigration_30_31_Impl() {
    super(30, 31);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // SQLite needs a non-null default to add a NOT NULL column, so every existing row reads
    // 'resource'.
    SQLite.execSQL(connection, "ALTER TABLE `file_transfer` ADD COLUMN `versionResourceType` TEXT NOT NULL DEFAULT 'resource'");
  }
}
