package com.naver.android.ndrive.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of TransferDao that maps file_transfer rows onto TransferEntity
 * through the full column list.
 */
public final class TransferDao_Impl implements TransferDao {
  // Queries the file_transfer table for a user's transfers in one mode and group,
  // and maps each row to a TransferEntity.
  private List<TransferEntity> queryTransfersByGroup(final String userId, final int mode,
      final String groupId, final int deleted, final SQLiteConnection _connection) {
    // A NULL user or group id is bound as NULL, and in SQL "= NULL" is never true, so a null user
    // or group id returns an empty list rather than rows whose column is NULL. Because group_id is
    // pinned by equality, the "group_id DESC" sort has no effect and rows come back oldest
    // date_added first.
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND group_id = ? AND deleted = ? ORDER BY group_id DESC, date_added ASC");
    final List<TransferEntity> _result;
    try {
      // Bind indexes are 1-based and must follow the order of the four placeholders: user_id,
      // mode, group_id, deleted. Reordering the WHERE clause without renumbering these would
      // silently match the wrong columns.
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, userId);
      }
      _argIndex = 2;
      // The mode and deleted values are bound as integers, so they match rows stored with the same
      // integer value.
      _stmt.bindLong(_argIndex, mode);
      _argIndex = 3;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, groupId);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, deleted);
      // Column positions are looked up once by name, before stepping, so the SELECT * column order
      // does not matter. A column missing from the table throws here, before any row is read,
      // instead of producing half-filled entities.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
      final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_data");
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
      final int _columnIndexOfOwnerIDX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idx");
      final int _columnIndexOfOwnerIDCNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idc_num");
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
      final int _columnIndexOfIsUrlShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url_shared");
      final int _columnIndexOfShareKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_key");
      final int _columnIndexOfReserved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserved");
      final int _columnIndexOfVersionResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "versionResourceType");
      // When no row matches, the result is an empty list, never null.
      _result = new ArrayList<TransferEntity>();
      // Each step() advances one row. It returns false after the last row, so a query with no
      // matches skips the loop entirely.
      while (_stmt.step()) {
        final TransferEntity _item;
        final long _tmpId;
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
        final String _tmpPath;
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath);
        }
        // Nullable numeric columns are checked with isNull first, so a NULL stays null in the
        // boxed Long instead of becoming 0.
        final Long _tmpSize;
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
        }
        final int _tmpMode;
        // Non-nullable integer columns are read with getLong and narrowed to int without an isNull
        // check. A stored NULL reads as 0, and a value outside the int range keeps only its low 32
        // bits (for example, 4294967297 becomes 1).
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
          // Status is boxed as an Integer so that a NULL status stays distinguishable from a
          // stored 0.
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
        final Long _tmpOwnerIDX;
        if (_stmt.isNull(_columnIndexOfOwnerIDX)) {
          _tmpOwnerIDX = null;
        } else {
          _tmpOwnerIDX = _stmt.getLong(_columnIndexOfOwnerIDX);
        }
        final Integer _tmpOwnerIDCNum;
        if (_stmt.isNull(_columnIndexOfOwnerIDCNum)) {
          _tmpOwnerIDCNum = null;
        } else {
          _tmpOwnerIDCNum = (int) (_stmt.getLong(_columnIndexOfOwnerIDCNum));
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
        final int _tmpIsUrlShared;
        _tmpIsUrlShared = (int) (_stmt.getLong(_columnIndexOfIsUrlShared));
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
        final String _tmp_1;
        // This column is read as text with no isNull check, and the string goes straight to the
        // enum converter. Any handling of NULL or unknown names is left to
        // __VersionResourceType_stringToEnum.
        _tmp_1 = _stmt.getText(_columnIndexOfVersionResourceType);
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_tmp_1);
        // The arguments are positional and must follow the TransferEntity constructor's parameter
        // order exactly. Several neighbours share a type (String, Long, int), so a swap would
        // still compile and put values into the wrong fields.
        _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpPath,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIDX,_tmpOwnerIDCNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpIsUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
        _result.add(_item);
      }
    } finally {
      // The statement is closed in finally, so it is released even when binding, a column lookup
      // or row mapping throws. In that case the exception propagates and no partial list is
      // returned.
      _stmt.close();
    }
    return _result;
  }

}
