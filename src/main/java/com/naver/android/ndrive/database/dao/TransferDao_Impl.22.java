package com.naver.android.ndrive.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferDao_Impl implements TransferDao {

  // Runs on a connection supplied by the caller, who owns the transaction or thread context. The
  // method only prepares, reads and closes its own statement.
  private List<TransferEntity> selectTransfers(final String userId, final int mode,
      final int deleted, final SQLiteConnection _connection) {
    // The ORDER BY sets the order of the returned list: newest group first by group_id as sorted
    // by its column type, then rows within a group oldest first by date_added. Callers that show
    // or process transfers in sequence depend on it, so changing this clause changes their
    // behavior.
    final String _sql = "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND deleted = ? ORDER BY group_id DESC, date_added ASC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Bind indexes are 1-based and follow the order of the ? placeholders in _sql: 1 is user_id,
      // 2 is mode and 3 is deleted. Reordering the WHERE clause requires renumbering these.
      int _argIndex = 1;
      // A null userId is bound as SQL NULL, but "user_id = NULL" is never true in SQLite, so a
      // null userId always yields an empty list rather than the rows whose user_id is NULL.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, userId);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, mode);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, deleted);
      // Column indexes are resolved once by name before stepping, so "SELECT *" tolerates column
      // order changes in the table. A missing column throws here, before any row is read, instead
      // of yielding a partial list.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
      final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_data");
      final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_size");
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
      final int _columnIndexOfDuplicatedLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_last_modified");
      final int _columnIndexOfDuplicatedContentLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_content_length");
      final int _columnIndexOfDuplicatedResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_no");
      final int _columnIndexOfDuplicatedResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_key");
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
      // An empty result gives an empty list, never null, so callers can iterate without a null
      // check.
      final List<TransferEntity> _result = new ArrayList<TransferEntity>();
      // Each step() advances one row and returns false after the last one. The entity is built
      // from that row's values before the next step, because the statement's column values are
      // only valid for the current row.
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
        final String _tmpData;
        if (_stmt.isNull(_columnIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _stmt.getText(_columnIndexOfData);
        }
        final Long _tmpFileSize;
        if (_stmt.isNull(_columnIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize);
        }
        // mode, file_type, error_code, deleted, read, overwrite, favorite and url_shared are read
        // without a null check. A stored NULL comes back from getLong as 0, so these fields cannot
        // tell NULL apart from 0.
        final int _tmpMode;
        // Integer columns are narrowed from long to int by a plain cast, which keeps only the low
        // 32 bits. For example, a stored 4294967297 becomes 1.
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
        // Status, is_shared, owner_idc_num and auto_upload_state are boxed Integers, so NULL is
        // kept as null, unlike the primitive int columns. Code unboxing them must handle null.
        final Integer _tmpStatus;
        if (_stmt.isNull(_columnIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        }
        final int _tmpErrorCode;
        _tmpErrorCode = (int) (_stmt.getLong(_columnIndexOfErrorCode));
        final String _tmpDuplicatedLastModified;
        if (_stmt.isNull(_columnIndexOfDuplicatedLastModified)) {
          _tmpDuplicatedLastModified = null;
        } else {
          _tmpDuplicatedLastModified = _stmt.getText(_columnIndexOfDuplicatedLastModified);
        }
        final Long _tmpDuplicatedContentLength;
        if (_stmt.isNull(_columnIndexOfDuplicatedContentLength)) {
          _tmpDuplicatedContentLength = null;
        } else {
          _tmpDuplicatedContentLength = _stmt.getLong(_columnIndexOfDuplicatedContentLength);
        }
        final Long _tmpDuplicatedResourceNo;
        if (_stmt.isNull(_columnIndexOfDuplicatedResourceNo)) {
          _tmpDuplicatedResourceNo = null;
        } else {
          _tmpDuplicatedResourceNo = _stmt.getLong(_columnIndexOfDuplicatedResourceNo);
        }
        final String _tmpDuplicatedResourceKey;
        if (_stmt.isNull(_columnIndexOfDuplicatedResourceKey)) {
          _tmpDuplicatedResourceKey = null;
        } else {
          _tmpDuplicatedResourceKey = _stmt.getText(_columnIndexOfDuplicatedResourceKey);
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
        // The versionResourceType column is read with getText and no isNull check, unlike the
        // other nullable columns, so the enum converter receives whatever the column holds and
        // decides the outcome for a stored NULL. The converter must stay in step with every name
        // the enum has ever been saved under, or older rows fail to map.
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_stmt.getText(_columnIndexOfVersionResourceType));
        // The constructor arguments are positional and must match the TransferEntity constructor
        // order exactly. Many adjacent parameters share a type (String, Long, int), so a swap here
        // compiles cleanly and silently puts values in the wrong fields.
        _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpFileSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpDuplicatedLastModified,_tmpDuplicatedContentLength,_tmpDuplicatedResourceNo,_tmpDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
