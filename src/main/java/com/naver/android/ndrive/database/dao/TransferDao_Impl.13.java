package com.naver.android.ndrive.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

public final class TransferDao_Impl implements TransferDao {
  /**
   * Reads the file transfer row with the given id and maps its columns to a TransferEntity.
   * Returns null when no row matches.
   */
  private TransferEntity readTransferById(final long id, final SQLiteConnection _connection) {
    // The id is bound as a parameter, not concatenated into the SQL, so any long value is accepted
    // and no quoting is needed. Since the query filters on _id, at most one row is read and any
    // further rows would be ignored.
    final String _sql = "SELECT * FROM file_transfer WHERE _id = ?";
    // The prepared statement owns native resources; the try/finally below is what releases it on
    // every path, including when a column lookup throws.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite bind positions are 1-based, so the single "?" in the query is index 1, not 0.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Every column index is resolved by name before stepping, so a schema that lacks any listed
      // column fails here with an exception instead of returning a partly filled entity. Because
      // the query uses SELECT *, the positions follow the table's column order and are looked up
      // rather than hard-coded.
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
      final int _cursorIndexOfDuplicatedLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_last_modified");
      final int _cursorIndexOfDuplicatedContentLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_content_length");
      final int _cursorIndexOfDuplicatedResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_no");
      final int _cursorIndexOfDuplicatedResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_key");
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
      final TransferEntity _result;
      // step() returns false when no row has this id; that case falls through to the null result
      // instead of throwing.
      if (_stmt.step()) {
        final long _tmpId;
        // The id is read without a null check because the row was found by its _id, so the column
        // holds the value just bound.
        _tmpId = _stmt.getLong(_cursorIndexOfId);
        final String _tmpGroupId;
        // Nullable text columns are checked with isNull first so that SQL NULL becomes a Java null
        // rather than whatever getText would give for NULL. The same pattern repeats for every
        // String field below.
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
        // Columns mapped to boxed Long or Integer check for NULL first; reading them straight with
        // getLong would turn NULL into 0 and lose the difference between "unset" and zero.
        if (_stmt.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_cursorIndexOfSize);
        }
        final int _tmpMode;
        // Primitive int fields such as mode, file_type, error_code, deleted, read, overwrite,
        // favorite and url_shared are read without a NULL check, so a NULL in any of them becomes
        // 0. The cast from long to int keeps only the low 32 bits, so a stored value above
        // Integer.MAX_VALUE would wrap; for example 4294967297 reads as 1.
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
        final Integer _tmpStatus;
        if (_stmt.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          // status is stored as an integer but kept boxed, so NULL stays distinct from status 0.
          // The same cast-and-box rule applies to is_shared, owner_idc_num and auto_upload_state.
          _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
        }
        final int _tmpErrorCode;
        _tmpErrorCode = (int) (_stmt.getLong(_cursorIndexOfErrorCode));
        final String _tmpDuplicatedLastModified;
        if (_stmt.isNull(_cursorIndexOfDuplicatedLastModified)) {
          _tmpDuplicatedLastModified = null;
        } else {
          // This value is kept as text even though its name suggests a time; it is passed through
          // unchanged and never parsed here.
          _tmpDuplicatedLastModified = _stmt.getText(_cursorIndexOfDuplicatedLastModified);
        }
        final Long _tmpDuplicatedContentLength;
        if (_stmt.isNull(_cursorIndexOfDuplicatedContentLength)) {
          _tmpDuplicatedContentLength = null;
        } else {
          _tmpDuplicatedContentLength = _stmt.getLong(_cursorIndexOfDuplicatedContentLength);
        }
        final Long _tmpDuplicatedResourceNo;
        if (_stmt.isNull(_cursorIndexOfDuplicatedResourceNo)) {
          _tmpDuplicatedResourceNo = null;
        } else {
          _tmpDuplicatedResourceNo = _stmt.getLong(_cursorIndexOfDuplicatedResourceNo);
        }
        final String _tmpDuplicatedResourceKey;
        if (_stmt.isNull(_cursorIndexOfDuplicatedResourceKey)) {
          _tmpDuplicatedResourceKey = null;
        } else {
          _tmpDuplicatedResourceKey = _stmt.getText(_cursorIndexOfDuplicatedResourceKey);
        }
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
          // The auth token is read into the entity like any other text column; the entity then
          // holds it for as long as the caller keeps the object.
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
        final TransferEntity.VersionResourceType _tmpVersionResourceType;
        final String _tmpVersionResourceTypeText;
        // This is the only text column read without an isNull check, so whatever getText returns
        // for NULL goes straight into the enum conversion. Changing the nullability of this column
        // means checking how __VersionResourceType_stringToEnum handles that input.
        _tmpVersionResourceTypeText = _stmt.getText(_cursorIndexOfVersionResourceType);
        // The stored text is turned into a TransferEntity.VersionResourceType by name through the
        // helper, so renaming an enum constant changes how existing rows are read.
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_tmpVersionResourceTypeText);
        // The constructor arguments are positional and must stay in the exact order of the
        // TransferEntity constructor. Several neighbours share a type (for example size and
        // transfer_size, both Long), so swapping them would still compile but would silently store
        // values in the wrong fields.
        _result = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpDuplicatedLastModified,_tmpDuplicatedContentLength,_tmpDuplicatedResourceNo,_tmpDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
      } else {
        // A missing row gives null, not an exception; callers must handle that null case.
        _result = null;
      }
      return _result;
    } finally {
      // close() runs on success, on the no-row path and when an exception is thrown, so the
      // prepared statement never outlives this call.
      _stmt.close();
    }
  }
}
