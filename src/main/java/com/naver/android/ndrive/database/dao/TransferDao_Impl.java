package com.naver.android.ndrive.database.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferDao_Impl implements TransferDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<TransferEntity> __insertAdapterOfTransferEntity;

  @Override
  public Object getTransferListCount(final String userId, final int status, final int deleted,
      @NonNull final Continuation<? super Integer> $completion) {
    // The flags are read-only and no transaction. Write methods below pass the reverse pair.
    return DBUtil.performSuspending(__db, true, false, new Function1<SQLiteConnection, Integer>() {
      @Override
      @Nullable
      public Integer invoke(@NonNull final SQLiteConnection db) {
        final String _sql = "SELECT count(*) FROM file_transfer WHERE user_id = ? AND status = ? AND deleted = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          // Bind indexes start at 1, while result columns, as in getLong(0), start at 0.
          int _argIndex = 1;
          // A null userId binds SQL NULL, and "user_id = NULL" is never true in SQLite. A null
          // user therefore counts 0, and does not count the rows whose user_id is NULL.
          if (userId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, userId);
          }
          _argIndex = 2;
          _stmt.bindLong(_argIndex, status);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, deleted);
          final Integer _result;
          // count(*) always yields exactly one non-null row, so in practice the null branches are
          // not reached and no match gives 0.
          if (_stmt.step()) {
            final Integer _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              // The count is narrowed from long to int. A count of 2,147,483,648 would wrap to
              // -2,147,483,648.
              _tmp = (int) (_stmt.getLong(0));
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectAutoUploadStatePendingList(final String userId, final int mode,
      final int autoUploadState, final int status, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // The list is read on a read-only connection outside a transaction. The query helper receives
    // that connection and does not open its own.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryAutoUploadStatePendingListByState(userId,mode,autoUploadState,status,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object selectTransferList(final String userId, final int mode,
      @Nullable final String groupId, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // groupId may be null. How the helper treats a null group depends on its own SQL.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryTransferListByGroup(userId,mode,groupId,deleted,_connection);
    }, $completion);
  }

  @Override
  public PagingSource<Integer, TransferEntity> selectTransferListPaging(
      final String userId, final int mode, final int autoUploadState, final int deleted) {
    // Bind order follows the placeholders: user_id, mode, deleted, then auto_upload_state last,
    // which is not the parameter order of this method. Rows come grouped by group_id, newest group
    // first by string order, and oldest first within a group.
    RoomRawQuery _rawStatement = new RoomRawQuery("SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND deleted = ? AND auto_upload_state = ? ORDER BY group_id DESC, date_added ASC", new Function1<SQLiteStatement, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteStatement _stmt) {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, mode);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, deleted);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, autoUploadState);
        return Unit.INSTANCE;
      }
    });
    // The table name tells the paging source which table to watch, so any write to file_transfer
    // invalidates it and a fresh source is loaded. Keep it in step if the query ever reads another
    // table.
    return new LimitOffsetPagingSource<TransferEntity>(_rawStatement, __db, "file_transfer") {
      // Reads every row of one page into a TransferEntity.
      private List<TransferEntity> readRows(@NonNull final RoomRawQuery limitOffsetQuery,
          @NonNull final SQLiteConnection connection) {
        // The query passed in is the page query, carrying the page's limit and offset on top of
        // the base SQL built above.
        final SQLiteStatement _stmt = connection.prepare(limitOffsetQuery.getSql());
        // Parameters are bound by the same binding function as the base query, so each page
        // filters on identical values.
        limitOffsetQuery.getBindingFunction().invoke(_stmt);
        // The statement is closed in finally, so a missing column or a failed step cannot leave it
        // open on the connection.
        try {
          // Column positions are looked up once by name, before the row loop.
          // getColumnIndexOrThrow fails the whole page if the result set lacks any listed column,
          // so these names must match the file_transfer schema.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
          final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
          final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
          final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_data");
          final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_size");
          final int _columnIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
          final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_type");
          final int _columnIndexOfFilename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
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
          final int _columnIndexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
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
          // Each step advances one row. An empty page leaves the list empty rather than null.
          while (_stmt.step()) {
            final TransferEntity _item;
            final long _tmpId;
            // The id is read without a null check. SQLite returns 0 from getLong on a NULL value,
            // so a NULL here would surface as id 0.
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
            final Long _tmpSize;
            if (_stmt.isNull(_columnIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _stmt.getLong(_columnIndexOfSize);
            }
            final int _tmpMode;
            // mode, file_type, error_code, deleted, read, overwrite, favorite and url_shared are
            // read as primitives with no null check, so a NULL in any of them becomes 0. The
            // narrowing cast also keeps only the low 32 bits of a stored value beyond int range.
            _tmpMode = (int) (_stmt.getLong(_columnIndexOfMode));
            final int _tmpFileType;
            _tmpFileType = (int) (_stmt.getLong(_columnIndexOfFileType));
            final String _tmpFilename;
            if (_stmt.isNull(_columnIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _stmt.getText(_columnIndexOfFilename);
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
              // Nullable integer columns keep NULL as null here and do not collapse it to 0, so
              // callers can tell unset from zero.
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
            final Integer _tmpIsShared;
            if (_stmt.isNull(_columnIndexOfIsShared)) {
              _tmpIsShared = null;
            } else {
              _tmpIsShared = (int) (_stmt.getLong(_columnIndexOfIsShared));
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
            final TransferEntity.VersionResourceType _tmpVersionResourceType;
            // versionResourceType is passed straight to the converter without an isNull check, so
            // whatever getText yields for a NULL reaches versionResourceTypeFromString.
            _tmpVersionResourceType = TransferDao_Impl.versionResourceTypeFromString(TransferDao_Impl.this, _stmt.getText(_columnIndexOfVersionResourceType));
            // The argument order must match the TransferEntity constructor exactly. Many
            // neighbours share a type, such as the String and Long runs, so a swap here would
            // compile silently.
            _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

      @Override
      protected Object convertRows(final RoomRawQuery limitOffsetQuery, final int itemCount,
          final Continuation<? super List<? extends TransferEntity>> $completion) {
        // Each page is read on its own read-only connection, outside a transaction. Two pages may
        // therefore see different table states if a write lands between them.
        return DBUtil.performSuspending(TransferDao_Impl.accessDatabase(TransferDao_Impl.this), true, false, (_connection) -> {
          return readRows(limitOffsetQuery,_connection);
        }, $completion);
      }
    };
  }

  @Override
  public Object selectTransferListWithAutoUploadState(final String userId, final int mode,
      final int autoUploadState, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // The arguments are passed to the helper in the order userId, mode, deleted, autoUploadState,
    // which differs from this method's parameter order.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryTransferListWithAutoUploadState(userId,mode,deleted,autoUploadState,_connection);
    }, $completion);
  }

  @Override
  public Object selectUnCompleteList(final String userId, final int status, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // This method and its overload below differ only in the mode filter. Both run read-only
    // without a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryUnCompleteList(userId,status,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object updateData(final long id, @Nullable final String resourceKey, final Long resourceNo,
      final int favorite, @Nullable final String shareKey,
      @NonNull final Continuation<? super Unit> $completion) {
    // The flags are a writable connection inside a transaction, so the update is applied whole or
    // not at all.
    return DBUtil.performSuspending(__db, false, true, new Function1<SQLiteConnection, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteConnection db) {
        final String _sql = "UPDATE file_transfer SET resource_key = ? , resource_no = ? , favorite = ? , share_key = ? WHERE _id = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          // A null resourceKey or shareKey writes NULL, clearing the column rather than keeping
          // its old value.
          if (resourceKey == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, resourceKey);
          }
          _argIndex = 2;
          // A null resourceNo is bound as NULL. A non-null value is unboxed to its long.
          if (resourceNo == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, resourceNo);
          }
          _argIndex = 3;
          // favorite is always written, so callers must pass the current value even when only the
          // keys change.
          _stmt.bindLong(_argIndex, favorite);
          _argIndex = 4;
          if (shareKey == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, shareKey);
          }
          _argIndex = 5;
          // The row id is bound last because the WHERE placeholder follows the four SET
          // placeholders.
          _stmt.bindLong(_argIndex, id);
          // One step runs the update. An id that matches no row changes nothing and raises no
          // error, and no affected-row count is returned.
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateStatus(final long id, final int status, final int overwrite,
      final long dateModified, @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, new Function1<SQLiteConnection, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteConnection db) {
        // Only these three columns change, and the id selects at most one row.
        final String _sql = "UPDATE file_transfer SET status = ?, overwrite = ?, date_modified = ? WHERE _id = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, status);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, overwrite);
          _argIndex = 3;
          // dateModified is stored as given, with no clock read here, so the caller decides the
          // timestamp.
          _stmt.bindLong(_argIndex, dateModified);
          _argIndex = 4;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTransferListCount(final String userId, final int mode, final int status,
      final int deleted, @NonNull final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, new Function1<SQLiteConnection, Integer>() {
      @Override
      @Nullable
      public Integer invoke(@NonNull final SQLiteConnection db) {
        // This overload adds mode to the filter. Placeholders bind in the order user_id, mode,
        // status, deleted.
        final String _sql = "SELECT count(*) FROM file_transfer WHERE user_id = ? AND mode = ? AND status = ? AND deleted = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          // As elsewhere, a null userId matches no rows, so the result is 0.
          if (userId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, userId);
          }
          _argIndex = 2;
          _stmt.bindLong(_argIndex, mode);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, status);
          _argIndex = 4;
          _stmt.bindLong(_argIndex, deleted);
          final Integer _result;
          if (_stmt.step()) {
            final Integer _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = (int) (_stmt.getLong(0));
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectAutoUploadStatePendingList(final String userId, final int mode,
      final int status, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // This overload has no autoUploadState argument, so the helper it calls takes only status and
    // deleted.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryAutoUploadStatePendingList(userId,mode,status,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object selectTransferList(final String userId, final int mode, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryTransferListByMode(userId,mode,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object selectTransferListWithAutoUploadState(final String userId, final int mode,
      final int status, final int autoUploadState, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // This variant filters on both status and autoUploadState through a separate helper.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryTransferListWithStatusAndAutoUploadState(userId,mode,status,autoUploadState,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object selectUnCompleteList(final String userId, final int mode, final int status,
      final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryUnCompleteListByMode(userId,mode,status,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object updateData(final long id, @Nullable final String newPath, final long dateModified,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, new Function1<SQLiteConnection, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteConnection db) {
        // Only _data and date_modified change. A null newPath stores NULL in _data.
        final String _sql = "UPDATE file_transfer SET _data = ?, date_modified = ? WHERE _id = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          if (newPath == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, newPath);
          }
          _argIndex = 2;
          _stmt.bindLong(_argIndex, dateModified);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateStatus(final String userId, final int mode, final int status,
      final int newStatus, final int deleted, final long dateModified,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, new Function1<SQLiteConnection, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteConnection db) {
        // This is a bulk transition. Every row of the user, mode and deleted flag that is
        // currently in status moves to newStatus in one statement inside one transaction.
        final String _sql = "UPDATE file_transfer SET status = ?, date_modified = ? WHERE user_id = ? AND mode = ? AND status = ? AND deleted = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          // newStatus is bound first because the SET placeholders precede the WHERE placeholders.
          // The old status is bound fifth, as the filter.
          _stmt.bindLong(_argIndex, newStatus);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, dateModified);
          _argIndex = 3;
          // A null userId makes the WHERE clause match nothing, so the update becomes a no-op.
          if (userId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, userId);
          }
          _argIndex = 4;
          _stmt.bindLong(_argIndex, mode);
          _argIndex = 5;
          _stmt.bindLong(_argIndex, status);
          _argIndex = 6;
          _stmt.bindLong(_argIndex, deleted);
          // Rows already in newStatus are untouched when status differs from newStatus. Passing
          // equal values only refreshes date_modified on the matching rows.
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTransferListCount(final String userId, final int mode, final int status,
      final int autoUploadState, final int deleted, @NonNull final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, new Function1<SQLiteConnection, Integer>() {
      @Override
      @Nullable
      public Integer invoke(@NonNull final SQLiteConnection db) {
        // This is the narrowest count. All five filters must match, and auto_upload_state is bound
        // before deleted, following the placeholders.
        final String _sql = "SELECT count(*) FROM file_transfer WHERE user_id = ? AND mode = ? AND status = ? AND auto_upload_state = ? AND deleted = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          if (userId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, userId);
          }
          _argIndex = 2;
          _stmt.bindLong(_argIndex, mode);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, status);
          _argIndex = 4;
          _stmt.bindLong(_argIndex, autoUploadState);
          _argIndex = 5;
          _stmt.bindLong(_argIndex, deleted);
          final Integer _result;
          if (_stmt.step()) {
            final Integer _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              // The count is narrowed to int with the same wrap past Integer.MAX_VALUE as the
              // other counts.
              _tmp = (int) (_stmt.getLong(0));
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectTransferList(final String userId, final int mode, final int status,
      final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // This variant filters by status, unlike the mode-only and group overloads of
    // selectTransferList.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryTransferListByStatus(userId,mode,status,deleted,_connection);
    }, $completion);
  }
}
