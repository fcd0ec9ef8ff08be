package com.naver.android.ndrive.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferDao_Impl implements TransferDao {
  /*
   * Reads the file transfer rows matching a user, mode, deleted flag and auto-upload state,
   * and maps each row to a TransferEntity.
   */
  private List<TransferEntity> readTransfersByMode(final String userId, final int mode,
      final int deleted, final int aState, final SQLiteConnection _connection) {
    // Rows come newest group first (group_id descending), and within one group oldest first by
    // date_added, so callers iterating the list see each group's items in the order they were
    // added. Rows with a NULL date_added sort before the others within their group, as SQLite
    // orders NULL lowest.
    final String _sql = "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND deleted = ? AND auto_upload_state = ? ORDER BY group_id DESC, date_added ASC";
    // The statement is prepared once per call and released in the finally block, so it is closed
    // whether the query returns normally or a column lookup or bind throws.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Bind indexes are 1-based and must follow the order of the placeholders in _sql; reordering
      // the WHERE clause without renumbering these binds would silently filter on the wrong
      // columns.
      int _argIndex = 1;
      // A null userId is bound as SQL NULL, and "user_id = NULL" is never true in SQLite, so a
      // null userId always yields an empty list rather than rows with no user.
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
      _stmt.bindLong(_argIndex, aState);
      // Column positions are resolved by name once, before stepping, so the mapping survives a
      // change in the table's column order; a column missing from the table throws here before any
      // row is read.
      final int _columnIndexOfTransferId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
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
      final int _columnIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
      final int _columnIndexOfUrlShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url_shared");
      final int _columnIndexOfShareKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_key");
      final int _columnIndexOfReserved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserved");
      final int _columnIndexOfVersionResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "versionResourceType");
      final List<TransferEntity> _result = new ArrayList<TransferEntity>();
      // Each step advances to the next matching row; when no row matches, the loop body never runs
      // and an empty, non-null list is returned.
      while (_stmt.step()) {
        final TransferEntity _item;
        final long _tmpTransferId;
        // _id is read without a null check, so it is taken as always present; it is the only
        // identifier copied into the entity without the wrapper-type null handling below.
        _tmpTransferId = _stmt.getLong(_columnIndexOfTransferId);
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
        // Nullable columns map to wrapper types (Long, Integer, String) and go through isNull
        // first, because getLong on a NULL column yields 0 and would hide the difference between
        // "absent" and zero.
        final Long _tmpSize;
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
        }
        final int _tmpMode;
        // Columns read straight into a primitive int have no null check; a NULL stored in one of
        // them reaches the entity as 0. The cast keeps only the low 32 bits, so a stored value
        // above Integer.MAX_VALUE would wrap, for example 2147483648 becomes -2147483648.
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
          // status is nullable, unlike error_code below, so an entity with no recorded status
          // carries null rather than 0.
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
        // deleted is read as a plain int, so it always matches the deleted value bound into the
        // query for every returned row.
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
          // auto_upload_state is read through the null check even though the WHERE clause binds a
          // concrete value for it, so for rows from this query it is never null in practice.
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
        final int _tmpIsFavorite;
        _tmpIsFavorite = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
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
        // versionResourceType is passed to parseVersionResourceType without an isNull check, so a
        // NULL in this column reaches that method as whatever getText returns for NULL; its
        // handling of that case decides the entity's value.
        _tmpVersionResourceType = parseVersionResourceType(_stmt.getText(_columnIndexOfVersionResourceType));
        // The constructor arguments are positional and follow the column order read above; adding
        // or moving a column requires matching the TransferEntity constructor order exactly, since
        // many neighbouring parameters share a type and a swap would compile without error.
        _item = new TransferEntity(_tmpTransferId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpIsFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing releases the prepared statement's native resources; the returned list holds only
      // copied values, so it stays usable after the statement is closed.
      _stmt.close();
    }
  }
}
