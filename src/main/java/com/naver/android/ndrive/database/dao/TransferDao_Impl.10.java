package com.naver.android.ndrive.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferDao_Impl implements TransferDao {

  // Returns every auto-upload row for one user whose mode, auto_upload_state and deleted flag
  // match exactly and whose status is strictly greater than the given value. The caller owns the
  // connection; only the prepared statement is closed here. No matches gives an empty list, never
  // null.
  private List<TransferEntity> queryAutoUploadTransfersWithStatusAbove(final String userId, final int mode,
      final int autoUploadState, final int status, final int deleted, final SQLiteConnection _connection) {
    // SELECT * means the column set follows the table schema. Any column renamed or dropped makes
    // a lookup below throw before any row is read.
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND auto_upload_state = ? AND status > ? AND deleted = ?");
    final List<TransferEntity> _result;
    try {
      // A null userId binds SQL NULL, and "user_id = NULL" is never true in SQLite. So a null
      // userId always yields an empty list rather than matching rows with a NULL user_id.
      if (userId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, userId);
      }
      // Bind indexes are 1-based and follow the order of the ? placeholders. Reordering the WHERE
      // clause means renumbering these binds too.
      _stmt.bindLong(2, mode);
      _stmt.bindLong(3, autoUploadState);
      // The comparison is strict: passing 2 returns status 3 and up, never 2 itself.
      _stmt.bindLong(4, status);
      _stmt.bindLong(5, deleted);
      // Column positions are resolved once, before stepping, so the per-row loop does only indexed
      // reads. getColumnIndexOrThrow fails fast if a name is absent from the result.
      final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
      final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
      final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final int _cursorIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_data");
      final int _cursorIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_size");
      final int _cursorIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
      final int _cursorIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_type");
      final int _cursorIndexOfFilename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
      final int _cursorIndexOfExtension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extension");
      final int _cursorIndexOfMimeType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mime_type");
      final int _cursorIndexOfFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder");
      final int _cursorIndexOfFullPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "full_path");
      final int _cursorIndexOfTransferSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_size");
      final int _cursorIndexOfDateAdded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_added");
      final int _cursorIndexOfDateModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
      final int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _cursorIndexOfErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_code");
      final int _cursorIndexOfErrorDuplicatedLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_last_modified");
      final int _cursorIndexOfErrorDuplicatedContentLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_content_length");
      final int _cursorIndexOfErrorDuplicatedResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_no");
      final int _cursorIndexOfErrorDuplicatedResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_key");
      final int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _cursorIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
      final int _cursorIndexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
      final int _cursorIndexOfOwnerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_id");
      final int _cursorIndexOfOwnerIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idx");
      final int _cursorIndexOfOwnerIdcNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idc_num");
      final int _cursorIndexOfShareNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_no");
      final int _cursorIndexOfSubPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub_path");
      final int _cursorIndexOfResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_no");
      final int _cursorIndexOfAuthToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auth_token");
      final int _cursorIndexOfOverwrite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overwrite");
      final int _cursorIndexOfAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_id");
      final int _cursorIndexOfAlbumFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_file_id");
      final int _cursorIndexOfThumbnailType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail_type");
      final int _cursorIndexOfAutoUploadState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auto_upload_state");
      final int _cursorIndexOfResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_key");
      final int _cursorIndexOfFolderResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder_resource_key");
      final int _cursorIndexOfMediaUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "media_uri");
      final int _cursorIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
      final int _cursorIndexOfUrlShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url_shared");
      final int _cursorIndexOfShareKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_key");
      final int _cursorIndexOfReserved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserved");
      final int _cursorIndexOfVersionResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "versionResourceType");
      // The list is created only after every column lookup succeeds. A schema mismatch therefore
      // throws instead of returning a partial result.
      _result = new ArrayList<TransferEntity>();
      // Each step() advances one row and returns false once rows run out. An exception part-way
      // through still reaches the finally block.
      while (_stmt.step()) {
        final long _tmpId;
        _tmpId = _stmt.getLong(_cursorIndexOfId);
        final String _tmpGroupId;
        if (_stmt.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _stmt.getText(_cursorIndexOfGroupId);
        }
        final String _tmpUserId;
        if (_stmt.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _stmt.getText(_cursorIndexOfUserId);
        }
        final String _tmpData;
        if (_stmt.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _stmt.getText(_cursorIndexOfData);
        }
        // Nullable columns are read into boxed types after an isNull check, so SQL NULL stays
        // distinct from 0. A plain getLong on a NULL column would return 0.
        final Long _tmpSize;
        if (_stmt.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_cursorIndexOfSize);
        }
        final int _tmpMode;
        // Non-null int fields are read with no isNull check. A NULL stored here comes back as 0,
        // and the (int) cast keeps only the low 32 bits of larger values.
        _tmpMode = (int) (_stmt.getLong(_cursorIndexOfMode));
        final int _tmpFileType;
        _tmpFileType = (int) (_stmt.getLong(_cursorIndexOfFileType));
        final String _tmpFilename;
        if (_stmt.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _stmt.getText(_cursorIndexOfFilename);
        }
        final String _tmpExtension;
        if (_stmt.isNull(_cursorIndexOfExtension)) {
          _tmpExtension = null;
        } else {
          _tmpExtension = _stmt.getText(_cursorIndexOfExtension);
        }
        final String _tmpMimeType;
        if (_stmt.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _stmt.getText(_cursorIndexOfMimeType);
        }
        final String _tmpFolder;
        if (_stmt.isNull(_cursorIndexOfFolder)) {
          _tmpFolder = null;
        } else {
          _tmpFolder = _stmt.getText(_cursorIndexOfFolder);
        }
        final String _tmpFullPath;
        if (_stmt.isNull(_cursorIndexOfFullPath)) {
          _tmpFullPath = null;
        } else {
          _tmpFullPath = _stmt.getText(_cursorIndexOfFullPath);
        }
        final Long _tmpTransferSize;
        if (_stmt.isNull(_cursorIndexOfTransferSize)) {
          _tmpTransferSize = null;
        } else {
          _tmpTransferSize = _stmt.getLong(_cursorIndexOfTransferSize);
        }
        final Long _tmpDateAdded;
        if (_stmt.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _stmt.getLong(_cursorIndexOfDateAdded);
        }
        final Long _tmpDateModified;
        if (_stmt.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
        }
        // Status is boxed, but the status > ? filter never matches a NULL status. Rows returned
        // here therefore always carry a non-null status.
        final Integer _tmpStatus;
        if (_stmt.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
        }
        final int _tmpErrorCode;
        _tmpErrorCode = (int) (_stmt.getLong(_cursorIndexOfErrorCode));
        final String _tmpErrorDuplicatedLastModified;
        if (_stmt.isNull(_cursorIndexOfErrorDuplicatedLastModified)) {
          _tmpErrorDuplicatedLastModified = null;
        } else {
          _tmpErrorDuplicatedLastModified = _stmt.getText(_cursorIndexOfErrorDuplicatedLastModified);
        }
        final Long _tmpErrorDuplicatedContentLength;
        if (_stmt.isNull(_cursorIndexOfErrorDuplicatedContentLength)) {
          _tmpErrorDuplicatedContentLength = null;
        } else {
          _tmpErrorDuplicatedContentLength = _stmt.getLong(_cursorIndexOfErrorDuplicatedContentLength);
        }
        final Long _tmpErrorDuplicatedResourceNo;
        if (_stmt.isNull(_cursorIndexOfErrorDuplicatedResourceNo)) {
          _tmpErrorDuplicatedResourceNo = null;
        } else {
          _tmpErrorDuplicatedResourceNo = _stmt.getLong(_cursorIndexOfErrorDuplicatedResourceNo);
        }
        final String _tmpErrorDuplicatedResourceKey;
        if (_stmt.isNull(_cursorIndexOfErrorDuplicatedResourceKey)) {
          _tmpErrorDuplicatedResourceKey = null;
        } else {
          _tmpErrorDuplicatedResourceKey = _stmt.getText(_cursorIndexOfErrorDuplicatedResourceKey);
        }
        // Rows here always equal the bound deleted value because of the WHERE clause.
        final int _tmpDeleted;
        _tmpDeleted = (int) (_stmt.getLong(_cursorIndexOfDeleted));
        final int _tmpRead;
        _tmpRead = (int) (_stmt.getLong(_cursorIndexOfRead));
        final Integer _tmpIsShared;
        if (_stmt.isNull(_cursorIndexOfIsShared)) {
          _tmpIsShared = null;
        } else {
          _tmpIsShared = (int) (_stmt.getLong(_cursorIndexOfIsShared));
        }
        final String _tmpOwnerId;
        if (_stmt.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _stmt.getText(_cursorIndexOfOwnerId);
        }
        final Long _tmpOwnerIdx;
        if (_stmt.isNull(_cursorIndexOfOwnerIdx)) {
          _tmpOwnerIdx = null;
        } else {
          _tmpOwnerIdx = _stmt.getLong(_cursorIndexOfOwnerIdx);
        }
        final Integer _tmpOwnerIdcNum;
        if (_stmt.isNull(_cursorIndexOfOwnerIdcNum)) {
          _tmpOwnerIdcNum = null;
        } else {
          _tmpOwnerIdcNum = (int) (_stmt.getLong(_cursorIndexOfOwnerIdcNum));
        }
        final Long _tmpShareNo;
        if (_stmt.isNull(_cursorIndexOfShareNo)) {
          _tmpShareNo = null;
        } else {
          _tmpShareNo = _stmt.getLong(_cursorIndexOfShareNo);
        }
        final String _tmpSubPath;
        if (_stmt.isNull(_cursorIndexOfSubPath)) {
          _tmpSubPath = null;
        } else {
          _tmpSubPath = _stmt.getText(_cursorIndexOfSubPath);
        }
        final Long _tmpResourceNo;
        if (_stmt.isNull(_cursorIndexOfResourceNo)) {
          _tmpResourceNo = null;
        } else {
          _tmpResourceNo = _stmt.getLong(_cursorIndexOfResourceNo);
        }
        final String _tmpAuthToken;
        if (_stmt.isNull(_cursorIndexOfAuthToken)) {
          _tmpAuthToken = null;
        } else {
          _tmpAuthToken = _stmt.getText(_cursorIndexOfAuthToken);
        }
        final int _tmpOverwrite;
        _tmpOverwrite = (int) (_stmt.getLong(_cursorIndexOfOverwrite));
        final Long _tmpAlbumId;
        if (_stmt.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _stmt.getLong(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbumFileId;
        if (_stmt.isNull(_cursorIndexOfAlbumFileId)) {
          _tmpAlbumFileId = null;
        } else {
          _tmpAlbumFileId = _stmt.getText(_cursorIndexOfAlbumFileId);
        }
        final String _tmpThumbnailType;
        if (_stmt.isNull(_cursorIndexOfThumbnailType)) {
          _tmpThumbnailType = null;
        } else {
          _tmpThumbnailType = _stmt.getText(_cursorIndexOfThumbnailType);
        }
        // The auto_upload_state = ? filter likewise excludes NULL. So this is always the bound
        // autoUploadState value in returned rows.
        final Integer _tmpAutoUploadState;
        if (_stmt.isNull(_cursorIndexOfAutoUploadState)) {
          _tmpAutoUploadState = null;
        } else {
          _tmpAutoUploadState = (int) (_stmt.getLong(_cursorIndexOfAutoUploadState));
        }
        final String _tmpResourceKey;
        if (_stmt.isNull(_cursorIndexOfResourceKey)) {
          _tmpResourceKey = null;
        } else {
          _tmpResourceKey = _stmt.getText(_cursorIndexOfResourceKey);
        }
        final String _tmpFolderResourceKey;
        if (_stmt.isNull(_cursorIndexOfFolderResourceKey)) {
          _tmpFolderResourceKey = null;
        } else {
          _tmpFolderResourceKey = _stmt.getText(_cursorIndexOfFolderResourceKey);
        }
        final String _tmpMediaUri;
        if (_stmt.isNull(_cursorIndexOfMediaUri)) {
          _tmpMediaUri = null;
        } else {
          _tmpMediaUri = _stmt.getText(_cursorIndexOfMediaUri);
        }
        final int _tmpFavorite;
        _tmpFavorite = (int) (_stmt.getLong(_cursorIndexOfFavorite));
        final int _tmpUrlShared;
        _tmpUrlShared = (int) (_stmt.getLong(_cursorIndexOfUrlShared));
        final String _tmpShareKey;
        if (_stmt.isNull(_cursorIndexOfShareKey)) {
          _tmpShareKey = null;
        } else {
          _tmpShareKey = _stmt.getText(_cursorIndexOfShareKey);
        }
        final String _tmpReserved;
        if (_stmt.isNull(_cursorIndexOfReserved)) {
          _tmpReserved = null;
        } else {
          _tmpReserved = _stmt.getText(_cursorIndexOfReserved);
        }
        // The raw text, possibly null, goes straight to parseVersionResourceType. Any handling of
        // null or unknown text depends on that method.
        final TransferEntity.VersionResourceType _tmpVersionResourceType;
        _tmpVersionResourceType = parseVersionResourceType(_stmt.getText(_cursorIndexOfVersionResourceType));
        // The argument order must match the TransferEntity constructor exactly. Adjacent fields of
        // the same type, such as the many Long or String columns, would compile if swapped but
        // would store values in the wrong fields.
        _result.add(new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType));
      }
    } finally {
      // The statement is closed on both normal exit and exception. The connection itself stays
      // open for the caller.
      _stmt.close();
    }
    // Reached only when every row mapped without error; otherwise the exception propagates and no
    // list is returned.
    return _result;
  }
}
