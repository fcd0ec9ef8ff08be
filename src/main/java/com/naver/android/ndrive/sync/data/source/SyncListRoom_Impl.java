/*
 * Implements SyncListRoom as a Room database of four tables: a per-user file list, a full cursor
 * table and a diff cursor table (each keyed by userId), and an auto-increment sync log.
 * createOpenDelegate supplies the DDL used to create and drop the tables, and a schema check that
 * compares each table's expected TableInfo with the one read from disk. onOpen starts the
 * invalidation tracker. The four DAO accessors each lazily build one implementation bound to this
 * database, using double-checked locking over volatile fields. The same four table names appear in
 * clearAllTables, the invalidation tracker and the DDL, so a new table has to be added to all
 * three.
 */
package com.naver.android.ndrive.sync.data.source;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation", "KotlinInternal", "KotlinInternalInJava", "unused"})
public final class SyncListRoom_Impl extends SyncListRoom {
  // volatile lets the unlocked read in dao() see a fully constructed DAO that another thread
  // created inside the synchronized block.
  private volatile SyncListDao _syncListDao;

  private volatile SyncFullCursorDao _syncFullCursorDao;

  private volatile SyncDiffCursorDao _syncDiffCursorDao;

  private volatile SyncLogDao _syncLogDao;

  @Override
  public void clearAllTables() {
    // false says there are no foreign keys to handle while clearing; this matches the empty
    // foreign-key sets checked in onValidateSchema.
    super.performClear(false, "SyncListRoomModel", "SyncFullCursorRoomModel", "SyncDiffCursorRoomModel", "SyncLogRoomModel");
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables and no views, so the tracker
    // watches only the four named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SyncListRoomModel","SyncFullCursorRoomModel","SyncDiffCursorRoomModel","SyncLogRoomModel");
  }

  @Override
  public SyncListDao dao() {
    // Fast path without a lock once the DAO exists; only the first callers pay for
    // synchronization.
    if (_syncListDao != null) {
      return _syncListDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO while this
        // one waited, and a second instance must not replace it.
        if(_syncListDao == null) {
          _syncListDao = new SyncListRoom_SyncListDao_Impl(this);
        }
        return _syncListDao;
      }
    }
  }

  @Override
  public SyncDiffCursorDao daoDiff() {
    // Same lazy double-checked pattern as dao(), for the diff cursor DAO.
    if (_syncDiffCursorDao != null) {
      return _syncDiffCursorDao;
    } else {
      synchronized(this) {
        if(_syncDiffCursorDao == null) {
          _syncDiffCursorDao = new SyncListRoom_SyncDiffCursorDao_Impl(this);
        }
        return _syncDiffCursorDao;
      }
    }
  }

  @Override
  public SyncFullCursorDao daoFull() {
    // Same lazy double-checked pattern as dao(), for the full cursor DAO.
    if (_syncFullCursorDao != null) {
      return _syncFullCursorDao;
    } else {
      synchronized(this) {
        if(_syncFullCursorDao == null) {
          _syncFullCursorDao = new SyncListRoom_SyncFullCursorDao_Impl(this);
        }
        return _syncFullCursorDao;
      }
    }
  }

  @Override
  public SyncLogDao daoLog() {
    // Same lazy double-checked pattern as dao(), for the sync log DAO.
    if (_syncLogDao != null) {
      return _syncLogDao;
    } else {
      synchronized(this) {
        if(_syncLogDao == null) {
          _syncLogDao = new SyncListRoom_SyncLogDao_Impl(this);
        }
        return _syncLogDao;
      }
    }
  }

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1. The first hash string is the same value written into room_master_table by
    // createAllTables, so the two must change together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "6b4a012dd3dc31861c93443624e75b88", "85463026adf2fb5d1c62ab1a60614c78") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The composite primary key (fileIndex, userId) lets the same fileIndex be stored once per
        // user. albumCoverFileId, albumId and fileCount are the only nullable columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SyncListRoomModel` (`fileIndex` INTEGER NOT NULL, `userIndex` INTEGER NOT NULL, `resourceKey` TEXT NOT NULL, `uploadDate` INTEGER NOT NULL, `exifDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `fileType` TEXT NOT NULL, `layout` TEXT NOT NULL, `mediaType` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `copyright` INTEGER NOT NULL, `screenshot` INTEGER NOT NULL, `address` TEXT NOT NULL, `albumCoverFileId` INTEGER, `albumId` INTEGER, `fileCount` INTEGER, `duration` INTEGER NOT NULL, `thumbVersion` TEXT NOT NULL, `pending` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`fileIndex`, `userId`))");
        // Non-unique index on userId then exifDate; it must match the Index entry in
        // onValidateSchema, or validation fails.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_SyncListRoomModel_userId_exifDate` ON `SyncListRoomModel` (`userId`, `exifDate`)");
        // One row per userId. Both cursor and diffToken may be null here, unlike the diff table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SyncFullCursorRoomModel` (`cursor` TEXT, `diffToken` TEXT, `userId` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // Also one row per userId, but diffToken is NOT NULL, so a row cannot be stored without a
        // token.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SyncDiffCursorRoomModel` (`cursor` TEXT, `diffToken` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // userId is not part of the key, so a user can have any number of log rows, each numbered
        // by the AUTOINCREMENT id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SyncLogRoomModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cursor` TEXT, `timestamp` TEXT, `success` INTEGER, `startDate` INTEGER NOT NULL, `endDate` INTEGER, `startDateText` TEXT NOT NULL, `endDateText` TEXT, `gap` INTEGER, `nextCursor` TEXT, `diffToken` TEXT, `itemInfo` TEXT, `downloadedCount` INTEGER, `failMessage` TEXT, `userId` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at a single row with id 42, even if creation
        // runs again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b4a012dd3dc31861c93443624e75b88')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the four entity tables are dropped; room_master_table stays.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SyncListRoomModel`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SyncFullCursorRoomModel`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SyncDiffCursorRoomModel`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SyncLogRoomModel`");
      }

      // No extra work is done on first creation beyond createAllTables.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Without this call, observers of the four tables would not be told about writes made on
        // this connection.
        internalInitInvalidationTracker(connection);
      }

      // No work is needed after a migration.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Runs before any migration step, clearing FTS sync triggers through Room's utility.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each Column takes name, SQL type, notNull, primary-key position (0 means not in the
        // key), default value and origin. For example, fileIndex is at position 1 and userId at
        // position 2, matching PRIMARY KEY(`fileIndex`, `userId`) in the DDL.
        final Map<String, TableInfo.Column> _columnsSyncListRoomModel = new HashMap<String, TableInfo.Column>(20);
        _columnsSyncListRoomModel.put("fileIndex", new TableInfo.Column("fileIndex", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("userIndex", new TableInfo.Column("userIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("resourceKey", new TableInfo.Column("resourceKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("uploadDate", new TableInfo.Column("uploadDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("exifDate", new TableInfo.Column("exifDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("layout", new TableInfo.Column("layout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("mediaType", new TableInfo.Column("mediaType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("copyright", new TableInfo.Column("copyright", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("screenshot", new TableInfo.Column("screenshot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches the missing NOT NULL on this column in the CREATE TABLE statement.
        _columnsSyncListRoomModel.put("albumCoverFileId", new TableInfo.Column("albumCoverFileId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("albumId", new TableInfo.Column("albumId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("fileCount", new TableInfo.Column("fileCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("thumbVersion", new TableInfo.Column("thumbVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncListRoomModel.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSyncListRoomModel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSyncListRoomModel = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, and both columns are ASC, in the same order as the
        // CREATE INDEX statement.
        _indicesSyncListRoomModel.add(new TableInfo.Index("index_SyncListRoomModel_userId_exifDate", false, Arrays.asList("userId", "exifDate"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSyncListRoomModel = new TableInfo("SyncListRoomModel", _columnsSyncListRoomModel, _foreignKeysSyncListRoomModel, _indicesSyncListRoomModel);
        // Reads the live table's columns, foreign keys and indices so they can be compared with
        // the expected description. Any difference returns a failed result whose message shows
        // both versions, and the open does not go ahead.
        final TableInfo _existingSyncListRoomModel = TableInfo.read(connection, "SyncListRoomModel");
        if (!_infoSyncListRoomModel.equals(_existingSyncListRoomModel)) {
          return new RoomOpenDelegate.ValidationResult(false, "SyncListRoomModel(com.naver.android.ndrive.sync.data.model.SyncListRoomModel).\n"
                  + " Expected:\n" + _infoSyncListRoomModel + "\n"
                  + " Found:\n" + _existingSyncListRoomModel);
        }
        // Three columns, with userId as the sole key column at position 1.
        final Map<String, TableInfo.Column> _columnsSyncFullCursorRoomModel = new HashMap<String, TableInfo.Column>(3);
        _columnsSyncFullCursorRoomModel.put("cursor", new TableInfo.Column("cursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFullCursorRoomModel.put("diffToken", new TableInfo.Column("diffToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFullCursorRoomModel.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSyncFullCursorRoomModel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSyncFullCursorRoomModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncFullCursorRoomModel = new TableInfo("SyncFullCursorRoomModel", _columnsSyncFullCursorRoomModel, _foreignKeysSyncFullCursorRoomModel, _indicesSyncFullCursorRoomModel);
        final TableInfo _existingSyncFullCursorRoomModel = TableInfo.read(connection, "SyncFullCursorRoomModel");
        if (!_infoSyncFullCursorRoomModel.equals(_existingSyncFullCursorRoomModel)) {
          return new RoomOpenDelegate.ValidationResult(false, "SyncFullCursorRoomModel(com.naver.android.ndrive.sync.data.model.SyncFullCursorRoomModel).\n"
                  + " Expected:\n" + _infoSyncFullCursorRoomModel + "\n"
                  + " Found:\n" + _existingSyncFullCursorRoomModel);
        }
        final Map<String, TableInfo.Column> _columnsSyncDiffCursorRoomModel = new HashMap<String, TableInfo.Column>(3);
        _columnsSyncDiffCursorRoomModel.put("cursor", new TableInfo.Column("cursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true here, while the same column in SyncFullCursorRoomModel is nullable; the two
        // table checks must not be merged.
        _columnsSyncDiffCursorRoomModel.put("diffToken", new TableInfo.Column("diffToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncDiffCursorRoomModel.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSyncDiffCursorRoomModel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSyncDiffCursorRoomModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncDiffCursorRoomModel = new TableInfo("SyncDiffCursorRoomModel", _columnsSyncDiffCursorRoomModel, _foreignKeysSyncDiffCursorRoomModel, _indicesSyncDiffCursorRoomModel);
        final TableInfo _existingSyncDiffCursorRoomModel = TableInfo.read(connection, "SyncDiffCursorRoomModel");
        if (!_infoSyncDiffCursorRoomModel.equals(_existingSyncDiffCursorRoomModel)) {
          return new RoomOpenDelegate.ValidationResult(false, "SyncDiffCursorRoomModel(com.naver.android.ndrive.sync.data.model.SyncDiffCursorRoomModel).\n"
                  + " Expected:\n" + _infoSyncDiffCursorRoomModel + "\n"
                  + " Found:\n" + _existingSyncDiffCursorRoomModel);
        }
        final Map<String, TableInfo.Column> _columnsSyncLogRoomModel = new HashMap<String, TableInfo.Column>(15);
        // id is the only key column, at position 1, which matches INTEGER PRIMARY KEY
        // AUTOINCREMENT.
        _columnsSyncLogRoomModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("cursor", new TableInfo.Column("cursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("success", new TableInfo.Column("success", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("startDateText", new TableInfo.Column("startDateText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("endDateText", new TableInfo.Column("endDateText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("gap", new TableInfo.Column("gap", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("nextCursor", new TableInfo.Column("nextCursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("diffToken", new TableInfo.Column("diffToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("itemInfo", new TableInfo.Column("itemInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("downloadedCount", new TableInfo.Column("downloadedCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncLogRoomModel.put("failMessage", new TableInfo.Column("failMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // userId is required but sits at key position 0, because the log table keys only on id.
        _columnsSyncLogRoomModel.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSyncLogRoomModel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSyncLogRoomModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncLogRoomModel = new TableInfo("SyncLogRoomModel", _columnsSyncLogRoomModel, _foreignKeysSyncLogRoomModel, _indicesSyncLogRoomModel);
        final TableInfo _existingSyncLogRoomModel = TableInfo.read(connection, "SyncLogRoomModel");
        if (!_infoSyncLogRoomModel.equals(_existingSyncLogRoomModel)) {
          return new RoomOpenDelegate.ValidationResult(false, "SyncLogRoomModel(com.naver.android.ndrive.sync.data.model.SyncLogRoomModel).\n"
                  + " Expected:\n" + _infoSyncLogRoomModel + "\n"
                  + " Found:\n" + _existingSyncLogRoomModel);
        }
        // Reached only when all four tables matched their expected form.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The empty list means no automatic migrations are declared.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No AutoMigrationSpec classes are required, which is consistent with having no automatic
    // migrations.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface is mapped to the converter classes its implementation reports, so Room
    // can check that every one was supplied when the database is built.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SyncListDao.class, SyncListRoom_SyncListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncFullCursorDao.class, SyncListRoom_SyncFullCursorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncDiffCursorDao.class, SyncListRoom_SyncDiffCursorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncLogDao.class, SyncListRoom_SyncLogDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
