package com.naver.android.ndrive.database.dao;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Room data-access implementation for the file_transfer table. It provides a paged read of
 * transfers and a single-row insert adapter, and both run on the RoomDatabase passed to the
 * constructor.
 */
public final class TransferDao_Impl implements TransferDao {
  private final RoomDatabase database;

  /**
   * Shared insert adapter. Its bind() fills the 44 placeholders of createQuery() in the same order
   * as the column list.
   */
  private final EntityInsertAdapter<TransferEntity> insertAdapter;

  /**
   * Pages the transfers of one user in one mode whose status is either status1 or status2 and
   * whose deleted flag equals the given value. To filter on a single status, pass the same value
   * for status1 and status2.
   */
  @Override
  public PagingSource<Integer, TransferEntity> selectTransferListPaging(
      final String userId, final int mode, final int status1, final int status2,
      final int deleted) {
    // Rows are sorted by group_id descending, then oldest date_added first within a group. The
    // paging source adds LIMIT/OFFSET to this query, so pages only line up if this order stays
    // deterministic between loads.
    final String _sql = "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND status IN (?, ?) AND deleted = ? ORDER BY group_id DESC, date_added ASC";
    // The binding function is kept with the query. readRows replays it for every page so
    // parameters 1 to 5 keep their values after LIMIT/OFFSET is appended.
    final RoomRawQuery _statement = new RoomRawQuery(_sql, new Function1<SQLiteStatement, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteStatement _stmt) {
        final String _userId = userId;
        // A null userId binds SQL NULL. "user_id = NULL" is never true in SQL, so a null user
        // matches no rows instead of matching rows whose user_id is NULL.
        if (_userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, _userId);
        }
        // The int arguments are widened to long for binding. Parameter positions must follow the
        // order of the ? marks in _sql: user, mode, two statuses, then deleted.
        _stmt.bindLong(2, mode);
        _stmt.bindLong(3, status1);
        _stmt.bindLong(4, status2);
        _stmt.bindLong(5, deleted);
        return Unit.INSTANCE;
      }
    });
    // The table name given here is what Room watches. Any write to file_transfer invalidates this
    // source and makes the pager reload.
    return new LimitOffsetPagingSource<TransferEntity>(_statement, database, "file_transfer") {
      // Runs one page query on the given connection and maps each row to a TransferEntity. It
      // returns an empty list when the page has no rows.
      private List<TransferEntity> readRows(final RoomRawQuery limitOffsetQuery,
          final SQLiteConnection connection) {
        // The SQL is taken from limitOffsetQuery, not from _sql, because that query already
        // carries the LIMIT/OFFSET for this page.
        final SQLiteStatement _stmt = connection.prepare(limitOffsetQuery.getSql());
        limitOffsetQuery.getBindingFunction().invoke(_stmt);
        // The statement is closed in finally, so it is released even when a column lookup or a
        // read throws.
        try {
          // Column positions are resolved by name once per page, not per row.
          // getColumnIndexOrThrow fails the whole page if the table lacks any of these columns.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
          final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
          final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
          final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_data");
          final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_size");
          final int _columnIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
          final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_type");
          final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
          final int _columnIndexOfExtension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extension");
          final int _columnIndexOfMimeType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mime_type");
          final int _columnIndexOfFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder");
          final int _columnIndexOfFullPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "full_path");
          final int _columnIndexOfTransferSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_size");
          final int _columnIndexOfDateAdded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_added");
          final int _columnIndexOfDateModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
          final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
          final int _columnIndexOfErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_code");
          final int _columnIndexOfErrorDuplicatedLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_last_modified");
          final int _columnIndexOfErrorDuplicatedContentLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_content_length");
          final int _columnIndexOfErrorDuplicatedResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_no");
          final int _columnIndexOfErrorDuplicatedResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_key");
          final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
          final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
          final int _columnIndexOfShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
          final int _columnIndexOfOwnerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_id");
          final int _columnIndexOfOwnerIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idx");
          final int _columnIndexOfOwnerIdcNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idc_num");
          final int _columnIndexOfShareNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_no");
          final int _columnIndexOfSubPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub_path");
          final int _columnIndexOfResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_no");
          final int _columnIndexOfAuthToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auth_token");
          final int _columnIndexOfOverwrite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overwrite");
          final int _columnIndexOfAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_id");
          final int _columnIndexOfAlbumFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_file_id");
          final int _columnIndexOfThumbnailType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail_type");
          final int _columnIndexOfAutoUploadState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auto_upload_state");
          final int _columnIndexOfResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_key");
          final int _columnIndexOfFolderResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder_resource_key");
          final int _columnIndexOfMediaUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "media_uri");
          final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
          final int _columnIndexOfUrlShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url_shared");
          final int _columnIndexOfShareKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_key");
          final int _columnIndexOfReserved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserved");
          final int _columnIndexOfVersionResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "versionResourceType");
          final List<TransferEntity> _result = new ArrayList<TransferEntity>();
          // Each step() advances one row, and the loop ends when the page has no more rows.
          while (_stmt.step()) {
            final TransferEntity _item;
            final long _tmpId;
            // _id is read without a null check. A NULL here would read as 0.
            _tmpId = _stmt.getLong(_columnIndexOfId);
            final String _tmpGroupId;
            if (_stmt.isNull(_columnIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _stmt.getText(_columnIndexOfGroupId);
            }
            final String _tmpUserId;
            if (_stmt.isNull(_columnIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _stmt.getText(_columnIndexOfUserId);
            }
            final String _tmpData;
            if (_stmt.isNull(_columnIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _stmt.getText(_columnIndexOfData);
            }
            // Nullable columns are mapped to boxed types via isNull, so SQL NULL stays null
            // instead of becoming 0.
            final Long _tmpSize;
            if (_stmt.isNull(_columnIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _stmt.getLong(_columnIndexOfSize);
            }
            final int _tmpMode;
            // Non-null int fields are read as long and cast to int. A stored value outside the int
            // range would be truncated to its low 32 bits. A NULL in these columns reads as 0.
            _tmpMode = (int) (_stmt.getLong(_columnIndexOfMode));
            final int _tmpFileType;
            _tmpFileType = (int) (_stmt.getLong(_columnIndexOfFileType));
            final String _tmpFileName;
            if (_stmt.isNull(_columnIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _stmt.getText(_columnIndexOfFileName);
            }
            final String _tmpExtension;
            if (_stmt.isNull(_columnIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _stmt.getText(_columnIndexOfExtension);
            }
            final String _tmpMimeType;
            if (_stmt.isNull(_columnIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _stmt.getText(_columnIndexOfMimeType);
            }
            final String _tmpFolder;
            if (_stmt.isNull(_columnIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _stmt.getText(_columnIndexOfFolder);
            }
            final String _tmpFullPath;
            if (_stmt.isNull(_columnIndexOfFullPath)) {
              _tmpFullPath = null;
            } else {
              _tmpFullPath = _stmt.getText(_columnIndexOfFullPath);
            }
            final Long _tmpTransferSize;
            if (_stmt.isNull(_columnIndexOfTransferSize)) {
              _tmpTransferSize = null;
            } else {
              _tmpTransferSize = _stmt.getLong(_columnIndexOfTransferSize);
            }
            final Long _tmpDateAdded;
            if (_stmt.isNull(_columnIndexOfDateAdded)) {
              _tmpDateAdded = null;
            } else {
              _tmpDateAdded = _stmt.getLong(_columnIndexOfDateAdded);
            }
            final Long _tmpDateModified;
            if (_stmt.isNull(_columnIndexOfDateModified)) {
              _tmpDateModified = null;
            } else {
              _tmpDateModified = _stmt.getLong(_columnIndexOfDateModified);
            }
            final Integer _tmpStatus;
            if (_stmt.isNull(_columnIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              // status is nullable on the entity but is only returned here when it equals status1
              // or status2, so rows on this path always have a value.
              _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
            }
            final int _tmpErrorCode;
            _tmpErrorCode = (int) (_stmt.getLong(_columnIndexOfErrorCode));
            final String _tmpErrorDuplicatedLastModified;
            if (_stmt.isNull(_columnIndexOfErrorDuplicatedLastModified)) {
              _tmpErrorDuplicatedLastModified = null;
            } else {
              _tmpErrorDuplicatedLastModified = _stmt.getText(_columnIndexOfErrorDuplicatedLastModified);
            }
            final Long _tmpErrorDuplicatedContentLength;
            if (_stmt.isNull(_columnIndexOfErrorDuplicatedContentLength)) {
              _tmpErrorDuplicatedContentLength = null;
            } else {
              _tmpErrorDuplicatedContentLength = _stmt.getLong(_columnIndexOfErrorDuplicatedContentLength);
            }
            final Long _tmpErrorDuplicatedResourceNo;
            if (_stmt.isNull(_columnIndexOfErrorDuplicatedResourceNo)) {
              _tmpErrorDuplicatedResourceNo = null;
            } else {
              _tmpErrorDuplicatedResourceNo = _stmt.getLong(_columnIndexOfErrorDuplicatedResourceNo);
            }
            final String _tmpErrorDuplicatedResourceKey;
            if (_stmt.isNull(_columnIndexOfErrorDuplicatedResourceKey)) {
              _tmpErrorDuplicatedResourceKey = null;
            } else {
              _tmpErrorDuplicatedResourceKey = _stmt.getText(_columnIndexOfErrorDuplicatedResourceKey);
            }
            final int _tmpDeleted;
            _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
            final int _tmpRead;
            _tmpRead = (int) (_stmt.getLong(_columnIndexOfRead));
            final Integer _tmpShared;
            if (_stmt.isNull(_columnIndexOfShared)) {
              _tmpShared = null;
            } else {
              _tmpShared = (int) (_stmt.getLong(_columnIndexOfShared));
            }
            final String _tmpOwnerId;
            if (_stmt.isNull(_columnIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId);
            }
            final Long _tmpOwnerIdx;
            if (_stmt.isNull(_columnIndexOfOwnerIdx)) {
              _tmpOwnerIdx = null;
            } else {
              _tmpOwnerIdx = _stmt.getLong(_columnIndexOfOwnerIdx);
            }
            final Integer _tmpOwnerIdcNum;
            if (_stmt.isNull(_columnIndexOfOwnerIdcNum)) {
              _tmpOwnerIdcNum = null;
            } else {
              _tmpOwnerIdcNum = (int) (_stmt.getLong(_columnIndexOfOwnerIdcNum));
            }
            final Long _tmpShareNo;
            if (_stmt.isNull(_columnIndexOfShareNo)) {
              _tmpShareNo = null;
            } else {
              _tmpShareNo = _stmt.getLong(_columnIndexOfShareNo);
            }
            final String _tmpSubPath;
            if (_stmt.isNull(_columnIndexOfSubPath)) {
              _tmpSubPath = null;
            } else {
              _tmpSubPath = _stmt.getText(_columnIndexOfSubPath);
            }
            final Long _tmpResourceNo;
            if (_stmt.isNull(_columnIndexOfResourceNo)) {
              _tmpResourceNo = null;
            } else {
              _tmpResourceNo = _stmt.getLong(_columnIndexOfResourceNo);
            }
            final String _tmpAuthToken;
            if (_stmt.isNull(_columnIndexOfAuthToken)) {
              _tmpAuthToken = null;
            } else {
              _tmpAuthToken = _stmt.getText(_columnIndexOfAuthToken);
            }
            final int _tmpOverwrite;
            _tmpOverwrite = (int) (_stmt.getLong(_columnIndexOfOverwrite));
            final Long _tmpAlbumId;
            if (_stmt.isNull(_columnIndexOfAlbumId)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _stmt.getLong(_columnIndexOfAlbumId);
            }
            final String _tmpAlbumFileId;
            if (_stmt.isNull(_columnIndexOfAlbumFileId)) {
              _tmpAlbumFileId = null;
            } else {
              _tmpAlbumFileId = _stmt.getText(_columnIndexOfAlbumFileId);
            }
            final String _tmpThumbnailType;
            if (_stmt.isNull(_columnIndexOfThumbnailType)) {
              _tmpThumbnailType = null;
            } else {
              _tmpThumbnailType = _stmt.getText(_columnIndexOfThumbnailType);
            }
            final Integer _tmpAutoUploadState;
            if (_stmt.isNull(_columnIndexOfAutoUploadState)) {
              _tmpAutoUploadState = null;
            } else {
              _tmpAutoUploadState = (int) (_stmt.getLong(_columnIndexOfAutoUploadState));
            }
            final String _tmpResourceKey;
            if (_stmt.isNull(_columnIndexOfResourceKey)) {
              _tmpResourceKey = null;
            } else {
              _tmpResourceKey = _stmt.getText(_columnIndexOfResourceKey);
            }
            final String _tmpFolderResourceKey;
            if (_stmt.isNull(_columnIndexOfFolderResourceKey)) {
              _tmpFolderResourceKey = null;
            } else {
              _tmpFolderResourceKey = _stmt.getText(_columnIndexOfFolderResourceKey);
            }
            final String _tmpMediaUri;
            if (_stmt.isNull(_columnIndexOfMediaUri)) {
              _tmpMediaUri = null;
            } else {
              _tmpMediaUri = _stmt.getText(_columnIndexOfMediaUri);
            }
            final int _tmpFavorite;
            _tmpFavorite = (int) (_stmt.getLong(_columnIndexOfFavorite));
            final int _tmpUrlShared;
            _tmpUrlShared = (int) (_stmt.getLong(_columnIndexOfUrlShared));
            final String _tmpShareKey;
            if (_stmt.isNull(_columnIndexOfShareKey)) {
              _tmpShareKey = null;
            } else {
              _tmpShareKey = _stmt.getText(_columnIndexOfShareKey);
            }
            final String _tmpReserved;
            if (_stmt.isNull(_columnIndexOfReserved)) {
              _tmpReserved = null;
            } else {
              _tmpReserved = _stmt.getText(_columnIndexOfReserved);
            }
            // versionResourceType is read with no isNull check. The text goes straight to
            // readVersionResourceType, which turns it into the enum type on the entity.
            final TransferEntity.VersionResourceType _tmpVersionResourceType;
            final String _tmp;
            _tmp = _stmt.getText(_columnIndexOfVersionResourceType);
            _tmpVersionResourceType = TransferDao_Impl.readVersionResourceType(TransferDao_Impl.this, _tmp);
            // Argument order must match the TransferEntity constructor exactly. Several neighbours
            // share a type, for example the String columns and the Long columns, so a swap would
            // compile and silently misplace data.
            _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFileName,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

      // Called by the paging source for each page load. It hands the page query to readRows on a
      // database connection and suspends until the rows are read.
      @Override
      protected Object convertRows(final RoomRawQuery limitOffsetQuery,
          final int itemCount, final Continuation<? super List<? extends TransferEntity>> $completion) {
        // The two flags request a read-only connection without a wrapping transaction. The query
        // only selects, so no write lock is needed.
        return DBUtil.performSuspending(TransferDao_Impl.getDatabase(TransferDao_Impl.this), true, false, (_connection) -> {
          return readRows(limitOffsetQuery, _connection);
        }, $completion);
      }
    };
  }

  /**
   * Keeps the database for queries and builds the insert adapter once, so every insert reuses the
   * same SQL and binding logic.
   */
  public TransferDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertAdapter<TransferEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL. An entity with id 0 therefore stores NULL
        // in _id instead of 0, which leaves the key for SQLite to fill when _id is the table's
        // integer primary key. OR ABORT makes a constraint conflict, such as a duplicate _id, fail
        // the statement with an exception and keeps rows written earlier in the same transaction.
        return "INSERT OR ABORT INTO `file_transfer` (`_id`,`group_id`,`user_id`,`_data`,`_size`,`mode`,`file_type`,`filename`,`extension`,`mime_type`,`folder`,`full_path`,`transfer_size`,`date_added`,`date_modified`,`status`,`error_code`,`error_duplicated_last_modified`,`error_duplicated_content_length`,`error_duplicated_resource_no`,`error_duplicated_resource_key`,`deleted`,`read`,`is_shared`,`owner_id`,`owner_idx`,`owner_idc_num`,`share_no`,`sub_path`,`resource_no`,`auth_token`,`overwrite`,`album_id`,`album_file_id`,`thumbnail_type`,`auto_upload_state`,`resource_key`,`folder_resource_key`,`media_uri`,`favorite`,`url_shared`,`share_key`,`reserved`,`versionResourceType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity to the insert. Index n must be the n-th column in the list above: 1 is
      // _id and 44 is versionResourceType. Adding or reordering a column means changing the query,
      // this method and readRows together.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TransferEntity entity) {
        // The id is bound as given. A value of 0 is then mapped to NULL by nullif in the SQL.
        statement.bindLong(1, entity.getId());
        // Nullable fields bind SQL NULL when absent, because the text and long binders take only
        // non-null values.
        if (entity.getGroupId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getGroupId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUserId());
        }
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getData());
        }
        if (entity.getSize() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSize());
        }
        // mode, file_type, error_code, deleted, read, overwrite, favorite and url_shared are bound
        // as plain ints with no null branch, matching the non-null reads in readRows.
        statement.bindLong(6, entity.getMode());
        statement.bindLong(7, entity.getFileType());
        if (entity.getFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getFileName());
        }
        if (entity.getExtension() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getExtension());
        }
        if (entity.getMimeType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getMimeType());
        }
        if (entity.getFolder() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getFolder());
        }
        if (entity.getFullPath() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getFullPath());
        }
        if (entity.getTransferSize() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getTransferSize());
        }
        if (entity.getDateAdded() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getDateAdded());
        }
        if (entity.getDateModified() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getDateModified());
        }
        // status may be stored as NULL on insert. Such a row can never match the paged query,
        // because status IN (?, ?) is never true for NULL.
        if (entity.getStatus() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getStatus());
        }
        statement.bindLong(17, entity.getErrorCode());
        if (entity.getErrorDuplicatedLastModified() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getErrorDuplicatedLastModified());
        }
        if (entity.getErrorDuplicatedContentLength() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getErrorDuplicatedContentLength());
        }
        if (entity.getErrorDuplicatedResourceNo() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getErrorDuplicatedResourceNo());
        }
        if (entity.getErrorDuplicatedResourceKey() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getErrorDuplicatedResourceKey());
        }
        statement.bindLong(22, entity.getDeleted());
        statement.bindLong(23, entity.getRead());
        if (entity.getShared() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getShared());
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getOwnerId());
        }
        if (entity.getOwnerIdx() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getOwnerIdx());
        }
        if (entity.getOwnerIdcNum() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getOwnerIdcNum());
        }
        if (entity.getShareNo() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getShareNo());
        }
        if (entity.getSubPath() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getSubPath());
        }
        if (entity.getResourceNo() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getResourceNo());
        }
        if (entity.getAuthToken() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getAuthToken());
        }
        statement.bindLong(32, entity.getOverwrite());
        if (entity.getAlbumId() == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, entity.getAlbumId());
        }
        if (entity.getAlbumFileId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getAlbumFileId());
        }
        if (entity.getThumbnailType() == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.getThumbnailType());
        }
        if (entity.getAutoUploadState() == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, entity.getAutoUploadState());
        }
        if (entity.getResourceKey() == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entity.getResourceKey());
        }
        if (entity.getFolderResourceKey() == null) {
          statement.bindNull(38);
        } else {
          statement.bindText(38, entity.getFolderResourceKey());
        }
        if (entity.getMediaUri() == null) {
          statement.bindNull(39);
        } else {
          statement.bindText(39, entity.getMediaUri());
        }
        statement.bindLong(40, entity.getFavorite());
        statement.bindLong(41, entity.getUrlShared());
        if (entity.getShareKey() == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, entity.getShareKey());
        }
        if (entity.getReserved() == null) {
          statement.bindNull(43);
        } else {
          statement.bindText(43, entity.getReserved());
        }
        // The enum is converted to text by writeVersionResourceType and bound with bindText
        // without a null branch. This mirrors the read side, which also assumes the column holds
        // text.
        final String _tmp;
        _tmp = TransferDao_Impl.writeVersionResourceType(TransferDao_Impl.this, entity.getVersionResourceType());
        statement.bindText(44, _tmp);
      }
    };
  }
}
