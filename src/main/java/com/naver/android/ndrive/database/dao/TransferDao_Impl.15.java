package com.naver.android.ndrive.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

public final class TransferDao_Impl implements TransferDao {
  // Reads the non-deleted file transfer row with the given id, or returns null if there is none.
  private TransferEntity findTransferById(long transferId, SQLiteConnection _connection) {
    // Rows with deleted set to anything but 0 are treated as absent, so a soft-deleted transfer
    // returns null here even though the row still exists.
    final String _sql = "SELECT * FROM file_transfer WHERE _id = ? AND deleted = 0";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The single placeholder is bound at index 1, since SQLite parameter indexes start at 1, not
      // 0.
      _stmt.bindLong(_argIndex, transferId);
      // Column positions are looked up by name once, before stepping, so the mapping does not
      // depend on the column order of the table; a renamed or dropped column throws here instead
      // of reading the wrong field.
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
      final TransferEntity _result;
      // Only the first matching row is read; the statement is stepped once, so if several
      // non-deleted rows shared an id the rest would be ignored, and no row at all yields null
      // rather than an exception.
      if (_stmt.step()) {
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
        // Size, transfer size, the dates and the other Long fields are boxed for the same reason:
        // NULL maps to null, while any stored integer is copied in full with no narrowing.
        final Long _tmpSize;
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
        }
        final int _tmpMode;
        // Mode is read as a primitive with no null check, so a NULL in this column comes back as 0
        // rather than null; the same holds for file_type, error_code, deleted, read, overwrite,
        // favorite and url_shared below.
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
          // Status is boxed so that a NULL column stays distinguishable from a stored 0; the
          // narrowing cast keeps only the low 32 bits, so a value outside the int range would
          // wrap, for example 4294967297 becomes 1.
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        }
        final int _tmpErrorCode;
        // Error code is narrowed from the 64-bit column value without a null check, so NULL reads
        // as 0 and an out-of-range value wraps like the other int casts.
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
        // The deleted flag is still mapped even though the query only matches deleted = 0, so
        // every entity built here carries 0 in this field.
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
        // Owner idc num is boxed and narrowed to int, so NULL stays null and only values within
        // the int range survive unchanged.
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
        // The column is read with no null check, unlike the nullable text columns above, so a NULL
        // versionResourceType reaches __VersionResourceType_stringToEnum as whatever getText gives
        // for NULL; the enum mapping must cope with that or the whole row read fails.
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_stmt.getText(_columnIndexOfVersionResourceType));
        // Arguments are passed positionally in the constructor's declared order; adding, removing
        // or reordering a column means this call must match the constructor exactly, since
        // neighbouring fields of the same type would otherwise be swapped without a compile error.
        _result = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
