package com.naver.android.ndrive.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferDao_Impl implements TransferDao {

  // Runs one filtered query on file_transfer and maps every row to a TransferEntity. All five
  // filters must match together, and no matching rows gives an empty list rather than null.
  private List<TransferEntity> queryTransfers(String userId, int mode, int status,
      int autoUploadState, int deleted, SQLiteConnection _connection) {
    // Rows come back grouped by group_id, newest group first. Within a group they run oldest
    // date_added first, so callers get each group's transfers in the order they were added.
    final String _sql = "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND status = ? AND auto_upload_state = ? AND deleted = ? ORDER BY group_id DESC, date_added ASC";
    // The statement is owned here and released in the finally block, so an exception while binding
    // or reading cannot leak it.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite bind positions are 1-based and follow the order of the placeholders in _sql.
      // Reordering the WHERE clause without renumbering these would bind values to the wrong
      // columns.
      int _argIndex = 1;
      // A null userId binds SQL NULL, and "user_id = NULL" is never true in SQL. A null userId
      // therefore returns no rows, not rows whose user_id is NULL.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, userId);
      }
      _argIndex = 2;
      // The int filters are widened to long for binding, so every int value binds exactly.
      _stmt.bindLong(_argIndex, mode);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, autoUploadState);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, deleted);
      // Column positions are looked up once before the loop, not per row. getColumnIndexOrThrow
      // fails fast if the table no longer has a column this mapping expects. Adding or renaming a
      // column in the entity needs a matching lookup here.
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
      final List<TransferEntity> _result = new ArrayList<TransferEntity>();
      // Each step() advances one row and returns false after the last one, so an empty result
      // never enters the loop.
      while (_stmt.step()) {
        final TransferEntity _item;
        final long _tmpId;
        // _id is read without a null check because the entity takes it as a primitive long.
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
        final Long _tmpSize;
        // Nullable columns are checked with isNull first, because getLong and getText cannot tell
        // a stored NULL apart from a real value. The boxed types keep NULL distinct from 0.
        if (_stmt.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_cursorIndexOfSize);
        }
        final int _tmpMode;
        // Primitive int fields skip the null check. SQLite returns 0 for a NULL read as an
        // integer, so a NULL mode arrives as 0. The cast keeps only the low 32 bits of the stored
        // long.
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
        // Status is nullable in the entity even though the WHERE clause requires status to equal a
        // bound int. Every row returned by this query has a non-null status.
        final Integer _tmpStatus;
        if (_stmt.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
        }
        final int _tmpErrorCode;
        // error_code is mapped to a primitive, so a row with no error recorded in NULL form reads
        // as 0.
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
        final int _tmpDeleted;
        // deleted is already fixed by the filter, so every returned row carries the same deleted
        // value that was bound.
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
        // auto_upload_state keeps its nullable mapping for the same reason as status. The filter
        // means only non-null values reach this point.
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
        // versionResourceType is stored as text and turned back into the enum by name through
        // __VersionResourceType_stringToEnum. Renaming an enum constant changes how existing
        // stored rows are mapped.
        final TransferEntity.VersionResourceType _tmpVersionResourceType;
        final String _tmpVersionResourceTypeName;
        _tmpVersionResourceTypeName = _stmt.getText(_cursorIndexOfVersionResourceType);
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_tmpVersionResourceTypeName);
        // The constructor arguments are positional and must stay in the entity's parameter order.
        // Several neighbours share a type (String, Long, int), so a swap would still compile but
        // would silently mix up fields.
        _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally also runs after the return above has built the list. The returned
      // entities hold plain values and do not depend on the statement.
      _stmt.close();
    }
  }

}
