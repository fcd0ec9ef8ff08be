/*
 * Rebuilds file_transfer when the schema moves from version 27 to 28: it creates the version-28
 * table under a temporary name, copies every row across, drops the old table and renames the new
 * one into place. The four statements must run in this order, because the copy needs both tables
 * and the rename needs the old name to be free.
 */
package com.naver.android.ndrive.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
final class MyBoxDatabase_AutoMigration_27_28_Impl extends Migration {
  public MyBoxDatabase_AutoMigration_27_28_Impl() {
    super(27, 28);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    // The same 43 columns appear in this table, in the INSERT list and in the SELECT list, so
    // every stored value is carried over by name. Because `_id` is copied explicitly into an
    // AUTOINCREMENT key, each row keeps its id and SQLite moves the table's sequence up to the
    // largest copied id. If a source row holds NULL in a NOT NULL column such as `mode` or
    // `error_code`, the INSERT fails and the migration throws.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_file_transfer` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` TEXT, `user_id` TEXT, `_data` TEXT, `_size` INTEGER, `mode` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, `filename` TEXT, `extension` TEXT, `mime_type` TEXT, `folder` TEXT, `full_path` TEXT, `transfer_size` INTEGER, `date_added` INTEGER, `date_modified` INTEGER, `status` INTEGER, `error_code` INTEGER NOT NULL, `error_duplicated_last_modified` TEXT, `error_duplicated_content_length` INTEGER, `error_duplicated_resource_no` INTEGER, `error_duplicated_resource_key` TEXT, `deleted` INTEGER NOT NULL, `read` INTEGER NOT NULL, `is_shared` INTEGER, `owner_id` TEXT, `owner_idx` INTEGER, `owner_idc_num` INTEGER, `share_no` INTEGER, `sub_path` TEXT, `resource_no` INTEGER, `auth_token` TEXT, `overwrite` INTEGER NOT NULL, `album_id` INTEGER, `album_file_id` TEXT, `thumbnail_type` TEXT, `auto_upload_state` INTEGER, `resource_key` TEXT, `folder_resource_key` TEXT, `media_uri` TEXT, `favorite` INTEGER NOT NULL, `url_shared` INTEGER NOT NULL, `share_key` TEXT, `reserved` TEXT)");
    SQLite.execSQL(connection, "INSERT INTO `_new_file_transfer` (`_id`,`group_id`,`user_id`,`_data`,`_size`,`mode`,`file_type`,`filename`,`extension`,`mime_type`,`folder`,`full_path`,`transfer_size`,`date_added`,`date_modified`,`status`,`error_code`,`error_duplicated_last_modified`,`error_duplicated_content_length`,`error_duplicated_resource_no`,`error_duplicated_resource_key`,`deleted`,`read`,`is_shared`,`owner_id`,`owner_idx`,`owner_idc_num`,`share_no`,`sub_path`,`resource_no`,`auth_token`,`overwrite`,`album_id`,`album_file_id`,`thumbnail_type`,`auto_upload_state`,`resource_key`,`folder_resource_key`,`media_uri`,`favorite`,`url_shared`,`share_key`,`reserved`) SELECT `_id`,`group_id`,`user_id`,`_data`,`_size`,`mode`,`file_type`,`filename`,`extension`,`mime_type`,`folder`,`full_path`,`transfer_size`,`date_added`,`date_modified`,`status`,`error_code`,`error_duplicated_last_modified`,`error_duplicated_content_length`,`error_duplicated_resource_no`,`error_duplicated_resource_key`,`deleted`,`read`,`is_shared`,`owner_id`,`owner_idx`,`owner_idc_num`,`share_no`,`sub_path`,`resource_no`,`auth_token`,`overwrite`,`album_id`,`album_file_id`,`thumbnail_type`,`auto_upload_state`,`resource_key`,`folder_resource_key`,`media_uri`,`favorite`,`url_shared`,`share_key`,`reserved` FROM `file_transfer`");
    // The old table is dropped only after the copy has finished.
    SQLite.execSQL(connection, "DROP TABLE `file_transfer`");
    SQLite.execSQL(connection, "ALTER TABLE `_new_file_transfer` RENAME TO `file_transfer`");
  }
}
