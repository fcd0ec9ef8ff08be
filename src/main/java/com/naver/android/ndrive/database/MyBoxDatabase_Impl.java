/*
 * Room database implementation that owns a single table, file_transfer, at schema version 31. Its
 * open delegate creates the table, its nine indices and Room's master row on a fresh install, and
 * checks on open that the live table matches the expected layout. It also hooks file_transfer into
 * invalidation tracking and lists the automatic migrations Room may apply. The one TransferDao
 * instance is created lazily and shared by all callers. The DDL in createAllTables, the column and
 * index sets in onValidateSchema, and the migration classes must all describe the same table, or
 * opening the database fails validation.
 */
package com.naver.android.ndrive.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.naver.android.ndrive.database.dao.TransferDao;
import com.naver.android.ndrive.database.dao.TransferDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyBoxDatabase_Impl extends MyBoxDatabase {
  // Volatile so that a DAO published by one thread inside transferDao is seen fully built by other
  // threads that read it without the lock.
  private volatile TransferDao _transferDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // 31 is the schema version. The first hash string is the same identity value that
    // createAllTables writes into room_master_table, so the stored row and this delegate agree.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(31, "8129e155592408ba11b6604d4a563a31", "3b0194be9617a2ed81ba0e90f7cbff09") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The version-31 layout: the 43 columns the 27→28 rebuild produces, plus
        // `versionResourceType`, which the 30→31 step adds. Any change here must be mirrored in
        // onValidateSchema, or a fresh install fails its own validation.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `file_transfer` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` TEXT, `user_id` TEXT, `_data` TEXT, `_size` INTEGER, `mode` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, `filename` TEXT, `extension` TEXT, `mime_type` TEXT, `folder` TEXT, `full_path` TEXT, `transfer_size` INTEGER, `date_added` INTEGER, `date_modified` INTEGER, `status` INTEGER, `error_code` INTEGER NOT NULL, `error_duplicated_last_modified` TEXT, `error_duplicated_content_length` INTEGER, `error_duplicated_resource_no` INTEGER, `error_duplicated_resource_key` TEXT, `deleted` INTEGER NOT NULL, `read` INTEGER NOT NULL, `is_shared` INTEGER, `owner_id` TEXT, `owner_idx` INTEGER, `owner_idc_num` INTEGER, `share_no` INTEGER, `sub_path` TEXT, `resource_no` INTEGER, `auth_token` TEXT, `overwrite` INTEGER NOT NULL, `album_id` INTEGER, `album_file_id` TEXT, `thumbnail_type` TEXT, `auto_upload_state` INTEGER, `resource_key` TEXT, `folder_resource_key` TEXT, `media_uri` TEXT, `favorite` INTEGER NOT NULL, `url_shared` INTEGER NOT NULL, `share_key` TEXT, `reserved` TEXT, `versionResourceType` TEXT NOT NULL DEFAULT 'resource')");
        // These nine indices must match the nine entries in the expected index set, including
        // column order and name, because the set is compared by equality on every validation.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_file_transfer_user_id__data_resource_key` ON `file_transfer` (`user_id`, `_data`, `resource_key`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_file_transfer_mode_deleted_status` ON `file_transfer` (`mode`, `deleted`, `status`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_file_transfer_mode` ON `file_transfer` (`mode`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_file_transfer__data` ON `file_transfer` (`_data`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_file_transfer_full_path` ON `file_transfer` (`full_path`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_file_transfer_date_added__id` ON `file_transfer` (`date_added`, `_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_file_transfer_user_id_mode_deleted_status__id` ON `file_transfer` (`user_id`, `mode`, `deleted`, `status`, `_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_file_transfer_user_id_deleted_status__id` ON `file_transfer` (`user_id`, `deleted`, `status`, `_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_file_transfer_user_id_mode_deleted_status_group_id_date_added` ON `file_transfer` (`user_id`, `mode`, `deleted`, `status`, `group_id`, `date_added`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so re-running creation overwrites
        // the stored identity hash instead of adding a duplicate.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8129e155592408ba11b6604d4a563a31')");
      }

      // Drops only file_transfer. room_master_table is left in place, and createAllTables later
      // replaces its single row.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `file_transfer`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Starts invalidation tracking on each opened connection, so that writes to file_transfer
      // reach observers registered through the tracker.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      // Removes Room's FTS sync triggers before any migration runs.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Builds the expected description of file_transfer, reads the live table with
      // TableInfo.read, and compares the two. Each Column takes a name, a type affinity, a
      // not-null flag, a primary-key position (0 when the column is not part of the key), a
      // default as SQL text, and its origin. For example, `_id` is ("INTEGER", true, 1, null),
      // while `mode` is ("INTEGER", true, 0, null). A mismatch returns false with both
      // descriptions, so the differing column or index can be spotted in the message.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The initial capacity of 44 equals the number of columns put below.
        final Map<String, TableInfo.Column> _columnsFileTransfer = new HashMap<String, TableInfo.Column>(44);
        _columnsFileTransfer.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("_data", new TableInfo.Column("_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("_size", new TableInfo.Column("_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("file_type", new TableInfo.Column("file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("folder", new TableInfo.Column("folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("full_path", new TableInfo.Column("full_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("transfer_size", new TableInfo.Column("transfer_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("date_added", new TableInfo.Column("date_added", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("error_duplicated_last_modified", new TableInfo.Column("error_duplicated_last_modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("error_duplicated_content_length", new TableInfo.Column("error_duplicated_content_length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("error_duplicated_resource_no", new TableInfo.Column("error_duplicated_resource_no", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("error_duplicated_resource_key", new TableInfo.Column("error_duplicated_resource_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("is_shared", new TableInfo.Column("is_shared", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("owner_idx", new TableInfo.Column("owner_idx", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("owner_idc_num", new TableInfo.Column("owner_idc_num", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("share_no", new TableInfo.Column("share_no", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("sub_path", new TableInfo.Column("sub_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("resource_no", new TableInfo.Column("resource_no", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("auth_token", new TableInfo.Column("auth_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("overwrite", new TableInfo.Column("overwrite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("album_id", new TableInfo.Column("album_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("album_file_id", new TableInfo.Column("album_file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("thumbnail_type", new TableInfo.Column("thumbnail_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("auto_upload_state", new TableInfo.Column("auto_upload_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("resource_key", new TableInfo.Column("resource_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("folder_resource_key", new TableInfo.Column("folder_resource_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("media_uri", new TableInfo.Column("media_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("url_shared", new TableInfo.Column("url_shared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("share_key", new TableInfo.Column("share_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileTransfer.put("reserved", new TableInfo.Column("reserved", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as SQL text with its quotes, matching DEFAULT 'resource' in the
        // DDL. It is the only column here with a non-null default.
        _columnsFileTransfer.put("versionResourceType", new TableInfo.Column("versionResourceType", "TEXT", true, 0, "'resource'", TableInfo.CREATED_FROM_ENTITY));
        // Expects no foreign keys, so a live table that declared any would fail the equality
        // check.
        final Set<TableInfo.ForeignKey> _foreignKeysFileTransfer = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFileTransfer = new HashSet<TableInfo.Index>(9);
        _indicesFileTransfer.add(new TableInfo.Index("index_file_transfer_user_id__data_resource_key", false, Arrays.asList("user_id", "_data", "resource_key"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesFileTransfer.add(new TableInfo.Index("index_file_transfer_mode_deleted_status", false, Arrays.asList("mode", "deleted", "status"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesFileTransfer.add(new TableInfo.Index("index_file_transfer_mode", false, Arrays.asList("mode"), Arrays.asList("ASC")));
        _indicesFileTransfer.add(new TableInfo.Index("index_file_transfer__data", false, Arrays.asList("_data"), Arrays.asList("ASC")));
        _indicesFileTransfer.add(new TableInfo.Index("index_file_transfer_full_path", false, Arrays.asList("full_path"), Arrays.asList("ASC")));
        _indicesFileTransfer.add(new TableInfo.Index("index_file_transfer_date_added__id", false, Arrays.asList("date_added", "_id"), Arrays.asList("ASC", "ASC")));
        _indicesFileTransfer.add(new TableInfo.Index("index_file_transfer_user_id_mode_deleted_status__id", false, Arrays.asList("user_id", "mode", "deleted", "status", "_id"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        _indicesFileTransfer.add(new TableInfo.Index("index_file_transfer_user_id_deleted_status__id", false, Arrays.asList("user_id", "deleted", "status", "_id"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        _indicesFileTransfer.add(new TableInfo.Index("index_file_transfer_user_id_mode_deleted_status_group_id_date_added", false, Arrays.asList("user_id", "mode", "deleted", "status", "group_id", "date_added"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoFileTransfer = new TableInfo("file_transfer", _columnsFileTransfer, _foreignKeysFileTransfer, _indicesFileTransfer);
        final TableInfo _existingFileTransfer = TableInfo.read(connection, "file_transfer");
        // Equality covers the columns, foreign keys and indices together. Any extra, missing or
        // changed item makes the stored schema invalid.
        if (!_infoFileTransfer.equals(_existingFileTransfer)) {
          return new RoomOpenDelegate.ValidationResult(false, "file_transfer(com.naver.android.ndrive.database.model.TransferEntity).\n"
                  + " Expected:\n" + _infoFileTransfer + "\n"
                  + " Found:\n" + _existingFileTransfer);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // No shadow tables or views are mapped, so only file_transfer itself is tracked, and writes to
  // it notify observers of that table.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_transfer");
  }

  @Override
  public void clearAllTables() {
    // The false flag agrees with the empty foreign-key set, so the table is cleared without any
    // foreign-key handling.
    super.performClear(false, "file_transfer");
  }

  // Ties TransferDao to the type converters its implementation reports, so Room can match them
  // against the converters supplied when the database is built.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TransferDao.class, TransferDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns the two automatic steps, 27→28 and 30→31, for Room to use when it builds an upgrade
  // path. The spec map is not read, because neither step takes a spec.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new MyBoxDatabase_AutoMigration_27_28_Impl());
    _autoMigrations.add(new MyBoxDatabase_AutoMigration_30_31_Impl());
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because none of the automatic migrations needs an AutoMigrationSpec.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Double-checked locking: the unlocked read serves the common case, and the second null check
  // inside the lock stops two threads that both saw null from each creating a DAO. As a result,
  // one TransferDao_Impl is created per database instance and returned to every caller.
  @Override
  public TransferDao transferDao() {
    if (_transferDao != null) {
      return _transferDao;
    } else {
      synchronized(this) {
        if(_transferDao == null) {
          _transferDao = new TransferDao_Impl(this);
        }
        return _transferDao;
      }
    }
  }
}
