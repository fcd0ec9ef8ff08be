package com.naver.android.ndrive.database.dao;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.coroutines.FlowUtil;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.transfer.model.TransferItemStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation for the file_transfer table. Every query filters by user_id; a null user
 * id binds SQL NULL, and since "user_id = NULL" is never true, a null user id always yields no
 * rows.
 */
public final class TransferDao_Impl implements TransferDao {
  private final RoomDatabase __db;

  @Override
  public PagingSource<Integer, TransferEntity> selectTransferListPaging(final String userId,
      final int mode, final int statusFitFlag, final int statusInFlag, final int autoUploadState,
      final int deleted) {
    // Paged list of one user's transfers in one mode whose status is either of the two given
    // values. Rows come newest group first (group_id DESC), and in insertion order within a group
    // (date_added ASC). The placeholder numbers used in the binding below must follow the order of
    // the ? marks in this string.
    final RoomRawQuery _rawQuery = new RoomRawQuery("SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND status IN (?, ?) AND (auto_upload_state = ? OR (? IS NULL AND auto_upload_state IS NULL)) AND deleted = ? ORDER BY group_id DESC, date_added ASC", new Function1<SQLiteStatement, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteStatement it) {
        // bindText cannot take null, so a null user id is bound as SQL NULL instead.
        if (userId == null) {
          it.bindNull(1);
        } else {
          it.bindText(1, userId);
        }
        it.bindLong(2, mode);
        it.bindLong(3, statusFitFlag);
        it.bindLong(4, statusInFlag);
        // bound twice: once for the equality test, once for the IS NULL test
        it.bindLong(5, autoUploadState);
        it.bindLong(6, autoUploadState);
        it.bindLong(7, deleted);
        return Unit.INSTANCE;
      }
    });
    // The paging source watches file_transfer, so any write to that table invalidates it and a
    // fresh page load follows. It adds LIMIT/OFFSET to the raw query itself.
    return new LimitOffsetPagingSource<TransferEntity>(_rawQuery, __db, "file_transfer") {
      @Override
      protected Object convertRows(final RoomRawQuery limitOffsetQuery, final int itemCount,
          final Continuation<? super List<? extends TransferEntity>> $completion) {
        // Runs as a read-only access outside a transaction on the database connection, suspending
        // the caller rather than blocking it.
        return DBUtil.performSuspending(TransferDao_Impl.getDatabase(TransferDao_Impl.this), true, false, (_connection) -> {
          final List<TransferEntity> _result;
          // The statement must be prepared from limitOffsetQuery, not the outer _rawQuery. Only
          // the former carries the LIMIT/OFFSET for the page being loaded.
          final SQLiteStatement _stmt = _connection.prepare(limitOffsetQuery.getSql());
          // A newly prepared statement has no bound values, so the binding function from the
          // constructor is run again on it.
          limitOffsetQuery.getBindingFunction().invoke(_stmt);
          try {
            // SELECT * gives no fixed column order, so each index is looked up by name once per
            // page. A column missing from the result makes this throw instead of reading the wrong
            // field.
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
            _result = new ArrayList<TransferEntity>();
            // Each step() reads one row. An empty page returns an empty list, not null.
            while (_stmt.step()) {
              final TransferEntity _item;
              final long _tmpId;
              // _id and the other primitive fields are read without an isNull check. SQLite
              // returns 0 for a NULL value read as an integer, so such a column would come back as
              // 0.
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
              // Integer columns come back as long and are narrowed to int. A stored value outside
              // the int range would wrap instead of failing.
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
              // Nullable columns map to boxed types such as Integer, Long or String, so a NULL
              // stays null instead of becoming 0.
              final Integer _tmpStatus;
              if (_stmt.isNull(_columnIndexOfStatus)) {
                _tmpStatus = null;
              } else {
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
              // This column is passed to the converter without an isNull check, so the converter
              // must cope with whatever getText returns for a NULL value.
              _tmpVersionResourceType = TransferDao_Impl.stringToVersionResourceType(TransferDao_Impl.this, _stmt.getText(_columnIndexOfVersionResourceType));
              // Constructor arguments are positional. Their order must match the TransferEntity
              // constructor exactly, because swapping two fields of the same type would still
              // compile.
              _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
              _result.add(_item);
            }
          } finally {
            // The statement is closed even if a column lookup or a conversion throws, so a failed
            // page does not leak it.
            _stmt.close();
          }
          return _result;
        }, $completion);
      }
    };
  }

  /**
   * Live list of _id, status and _data for one user's transfers in one mode that have the given
   * auto-upload state. Only groups whose group_id is at least sessionStartedTime are included.
   */
  @Override
  public Flow<List<TransferItemStatus>> selectTransferList(final String userId, final int mode,
      final long sessionStartedTime, final int autoUploadState, final int deleted) {
    // Here deleted is the fourth placeholder and auto_upload_state the fifth, which is not the
    // order of the method parameters. The bindLong indexes follow the SQL order.
    final String _sql = "SELECT _id, status, _data FROM file_transfer WHERE user_id = ? AND mode = ? AND group_id >= ? AND deleted = ? AND auto_upload_state = ? ORDER BY group_id DESC, date_added ASC";
    // The flow re-runs this query whenever file_transfer changes and emits the new list. The false
    // flag means the query runs outside a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"file_transfer"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        _stmt.bindLong(2, mode);
        // The session start time is bound as an integer and compared against group_id with >=.
        // Groups created before that time are left out.
        _stmt.bindLong(3, sessionStartedTime);
        _stmt.bindLong(4, deleted);
        _stmt.bindLong(5, autoUploadState);
        final List<TransferItemStatus> _result = new ArrayList<TransferItemStatus>();
        while (_stmt.step()) {
          final TransferItemStatus _item;
          final long _tmpId;
          // Columns are read by position, which matches the explicit select list: 0 is _id, 1 is
          // status and 2 is _data.
          _tmpId = _stmt.getLong(0);
          final Integer _tmpStatus;
          if (_stmt.isNull(1)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (int) (_stmt.getLong(1));
          }
          final String _tmpData;
          if (_stmt.isNull(2)) {
            _tmpData = null;
          } else {
            _tmpData = _stmt.getText(2);
          }
          _item = new TransferItemStatus(_tmpId,_tmpStatus,_tmpData);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed on every emission, including when reading a row throws.
        _stmt.close();
      }
    });
  }

  /**
   * Same as the overload above, but with no auto_upload_state filter, so rows in every auto-upload
   * state are returned.
   */
  @Override
  public Flow<List<TransferItemStatus>> selectTransferList(final String userId, final int mode,
      final long sessionStartedTime, final int deleted) {
    // This query has only four placeholders, so no index is bound for auto_upload_state here.
    final String _sql = "SELECT _id, status, _data FROM file_transfer WHERE user_id = ? AND mode = ? AND group_id >= ? AND deleted = ? ORDER BY group_id DESC, date_added ASC";
    return FlowUtil.createFlow(__db, false, new String[] {"file_transfer"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        _stmt.bindLong(2, mode);
        _stmt.bindLong(3, sessionStartedTime);
        _stmt.bindLong(4, deleted);
        final List<TransferItemStatus> _result = new ArrayList<TransferItemStatus>();
        while (_stmt.step()) {
          final TransferItemStatus _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(0);
          final Integer _tmpStatus;
          if (_stmt.isNull(1)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (int) (_stmt.getLong(1));
          }
          final String _tmpData;
          if (_stmt.isNull(2)) {
            _tmpData = null;
          } else {
            _tmpData = _stmt.getText(2);
          }
          _item = new TransferItemStatus(_tmpId,_tmpStatus,_tmpData);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
