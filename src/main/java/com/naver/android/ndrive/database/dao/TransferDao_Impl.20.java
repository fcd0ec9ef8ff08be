package com.naver.android.ndrive.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class TransferDao_Impl implements TransferDao {

  // Reads every file_transfer row whose _id equals the given id into a new list, in the order the
  // statement returns them. The list is empty when no row matches and is never null. The caller
  // owns the connection; this method only prepares, steps and closes its own statement.
  private List<TransferEntity> queryTransfersById(final long id,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM file_transfer WHERE _id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite parameter indexes start at 1, so the single "?" in the query is bound at index 1.
      long _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Column positions are resolved by name once, before stepping, so that "SELECT *" does not
      // depend on the table's column order. If any named column is missing from the table,
      // getColumnIndexOrThrow fails here, before any row is read.
      final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
      final int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
      final int _cursorIndexOfIdentifier = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final int _cursorIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_data");
      final int _cursorIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_size");
      final int _cursorIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
      final int _cursorIndexOfInterlanguageType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_type");
      final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
      final int _cursorIndexOfExt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extension");
      final int _cursorIndexOfMimeType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mime_type");
      final int _cursorIndexOfParentPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder");
      final int _cursorIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "full_path");
      final int _cursorIndexOfTransmittedBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_size");
      final int _cursorIndexOfActionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_added");
      final int _cursorIndexOfUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
      final int _cursorIndexOfProgressStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _cursorIndexOfErrorStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_code");
      final int _cursorIndexOfDuplicatedLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_last_modified");
      final int _cursorIndexOfDuplicatedContentLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_content_length");
      final int _cursorIndexOfDuplicatedResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_no");
      final int _cursorIndexOfDuplicatedResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_key");
      final int _cursorIndexOfIsDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _cursorIndexOfIsRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
      final int _cursorIndexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
      final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_id");
      final int _cursorIndexOfUserIdx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idx");
      final int _cursorIndexOfIdcNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idc_num");
      final int _cursorIndexOfShareNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_no");
      final int _cursorIndexOfSubPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub_path");
      final int _cursorIndexOfResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_no");
      final int _cursorIndexOfSessionKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auth_token");
      final int _cursorIndexOfIsOverwrite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overwrite");
      final int _cursorIndexOfAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_id");
      final int _cursorIndexOfAlbumFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_file_id");
      final int _cursorIndexOfThumbnailType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail_type");
      final int _cursorIndexOfMediaState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auto_upload_state");
      final int _cursorIndexOfResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_key");
      final int _cursorIndexOfFolderResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder_resource_key");
      final int _cursorIndexOfMediaUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "media_uri");
      final int _cursorIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
      final int _cursorIndexOfIsUrlShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url_shared");
      final int _cursorIndexOfShareKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_key");
      final int _cursorIndexOfReserved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserved");
      final int _cursorIndexOfVersionResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "versionResourceType");
      final List<TransferEntity> _result = new ArrayList<TransferEntity>();
      // Each step() advances to the next matching row and returns false when the rows are
      // exhausted. With _id as the filter, the loop normally runs at most once, but every row
      // returned is added to the list.
      while (_stmt.step()) {
        final long _tmpId;
        _tmpId = _stmt.getLong(_cursorIndexOfId);
        final String _tmpGroupId;
        if (_stmt.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _stmt.getText(_cursorIndexOfGroupId);
        }
        final String _tmpIdentifier;
        if (_stmt.isNull(_cursorIndexOfIdentifier)) {
          _tmpIdentifier = null;
        } else {
          _tmpIdentifier = _stmt.getText(_cursorIndexOfIdentifier);
        }
        final String _tmpPath;
        if (_stmt.isNull(_cursorIndexOfData)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_cursorIndexOfData);
        }
        // The Long and String columns are checked with isNull first so that an absent value stays
        // null in the entity, rather than becoming 0 or an empty string.
        final Long _tmpSize;
        if (_stmt.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_cursorIndexOfSize);
        }
        final int _tmpMode;
        // mode is read as a plain int with no isNull check, and so are file_type, error_code,
        // deleted, read, overwrite, favorite and url_shared. A NULL in these columns reaches the
        // entity as whatever getLong returns for NULL rather than as null. The (int) cast keeps
        // only the low 32 bits, so a stored value outside the int range comes back changed;
        // 4294967297, for example, is read as 1.
        _tmpMode = (int) (_stmt.getLong(_cursorIndexOfMode));
        final int _tmpInterlanguageType;
        _tmpInterlanguageType = (int) (_stmt.getLong(_cursorIndexOfInterlanguageType));
        final String _tmpName;
        if (_stmt.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_cursorIndexOfName);
        }
        final String _tmpExt;
        if (_stmt.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _stmt.getText(_cursorIndexOfExt);
        }
        final String _tmpMimeType;
        if (_stmt.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _stmt.getText(_cursorIndexOfMimeType);
        }
        final String _tmpParentPath;
        if (_stmt.isNull(_cursorIndexOfParentPath)) {
          _tmpParentPath = null;
        } else {
          _tmpParentPath = _stmt.getText(_cursorIndexOfParentPath);
        }
        // _tmpPath holds the _data column and _tmpPath_1 holds full_path. These are two distinct
        // values, and their positions in the constructor call below have to stay in this order.
        final String _tmpPath_1;
        if (_stmt.isNull(_cursorIndexOfPath)) {
          _tmpPath_1 = null;
        } else {
          _tmpPath_1 = _stmt.getText(_cursorIndexOfPath);
        }
        final Long _tmpTransmittedBytes;
        if (_stmt.isNull(_cursorIndexOfTransmittedBytes)) {
          _tmpTransmittedBytes = null;
        } else {
          _tmpTransmittedBytes = _stmt.getLong(_cursorIndexOfTransmittedBytes);
        }
        final Long _tmpActionTime;
        if (_stmt.isNull(_cursorIndexOfActionTime)) {
          _tmpActionTime = null;
        } else {
          _tmpActionTime = _stmt.getLong(_cursorIndexOfActionTime);
        }
        final Long _tmpUpdateTime;
        if (_stmt.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _stmt.getLong(_cursorIndexOfUpdateTime);
        }
        final Integer _tmpProgressStatus;
        if (_stmt.isNull(_cursorIndexOfProgressStatus)) {
          _tmpProgressStatus = null;
        } else {
          // status, is_shared, owner_idc_num and auto_upload_state are nullable Integers. The
          // isNull check keeps a missing value as null instead of 0, and the (int) cast truncates
          // in the same way as the non-nullable int columns.
          _tmpProgressStatus = (int) (_stmt.getLong(_cursorIndexOfProgressStatus));
        }
        final int _tmpErrorStatus;
        _tmpErrorStatus = (int) (_stmt.getLong(_cursorIndexOfErrorStatus));
        final String _tmpDuplicatedLastModified;
        if (_stmt.isNull(_cursorIndexOfDuplicatedLastModified)) {
          _tmpDuplicatedLastModified = null;
        } else {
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
        final int _tmpIsDeleted;
        _tmpIsDeleted = (int) (_stmt.getLong(_cursorIndexOfIsDeleted));
        final int _tmpIsRead;
        _tmpIsRead = (int) (_stmt.getLong(_cursorIndexOfIsRead));
        final Integer _tmpIsShared;
        if (_stmt.isNull(_cursorIndexOfIsShared)) {
          _tmpIsShared = null;
        } else {
          _tmpIsShared = (int) (_stmt.getLong(_cursorIndexOfIsShared));
        }
        final String _tmpUserId;
        if (_stmt.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _stmt.getText(_cursorIndexOfUserId);
        }
        final Long _tmpUserIdx;
        if (_stmt.isNull(_cursorIndexOfUserIdx)) {
          _tmpUserIdx = null;
        } else {
          _tmpUserIdx = _stmt.getLong(_cursorIndexOfUserIdx);
        }
        final Integer _tmpIdcNum;
        if (_stmt.isNull(_cursorIndexOfIdcNum)) {
          _tmpIdcNum = null;
        } else {
          _tmpIdcNum = (int) (_stmt.getLong(_cursorIndexOfIdcNum));
        }
        final Long _tmpShareNo;
        if (_stmt.isNull(_cursorIndexOfShareNo)) {
          _tmpShareNo = null;
        } else {
          _tmpShareNo = _stmt.getLong(_cursorIndexOfShareNo);
        }
        // The sub_path column is read into _tmpSharePath, auth_token into _tmpSessionKey and
        // user_id into _tmpIdentifier, while owner_id goes into _tmpUserId. Column names and local
        // names differ, so check the SQL name when you move a field.
        final String _tmpSharePath;
        if (_stmt.isNull(_cursorIndexOfSubPath)) {
          _tmpSharePath = null;
        } else {
          _tmpSharePath = _stmt.getText(_cursorIndexOfSubPath);
        }
        final Long _tmpResourceNo;
        if (_stmt.isNull(_cursorIndexOfResourceNo)) {
          _tmpResourceNo = null;
        } else {
          _tmpResourceNo = _stmt.getLong(_cursorIndexOfResourceNo);
        }
        final String _tmpSessionKey;
        if (_stmt.isNull(_cursorIndexOfSessionKey)) {
          _tmpSessionKey = null;
        } else {
          _tmpSessionKey = _stmt.getText(_cursorIndexOfSessionKey);
        }
        final int _tmpIsOverwrite;
        _tmpIsOverwrite = (int) (_stmt.getLong(_cursorIndexOfIsOverwrite));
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
        final Integer _tmpMediaState;
        if (_stmt.isNull(_cursorIndexOfMediaState)) {
          _tmpMediaState = null;
        } else {
          _tmpMediaState = (int) (_stmt.getLong(_cursorIndexOfMediaState));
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
        final int _tmpIsFavorite;
        _tmpIsFavorite = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
        final int _tmpIsUrlShared;
        _tmpIsUrlShared = (int) (_stmt.getLong(_cursorIndexOfIsUrlShared));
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
        final String _tmp;
        // This column is read without an isNull check, unlike the nullable text columns around it,
        // so whatever getText returns for a NULL value is passed straight to
        // parseVersionResourceType. Any change to the column's nullability has to be matched by
        // that parser.
        _tmp = _stmt.getText(_cursorIndexOfVersionResourceType);
        _tmpVersionResourceType = parseVersionResourceType(_tmp);
        // The argument order must match the TransferEntity constructor's parameter order exactly.
        // Many neighbouring parameters share a type (String, Long or int), so a swap still
        // compiles but silently stores values in the wrong fields.
        _result.add(new TransferEntity(_tmpId,_tmpGroupId,_tmpIdentifier,_tmpPath,_tmpSize,_tmpMode,_tmpInterlanguageType,_tmpName,_tmpExt,_tmpMimeType,_tmpParentPath,_tmpPath_1,_tmpTransmittedBytes,_tmpActionTime,_tmpUpdateTime,_tmpProgressStatus,_tmpErrorStatus,_tmpDuplicatedLastModified,_tmpDuplicatedContentLength,_tmpDuplicatedResourceNo,_tmpDuplicatedResourceKey,_tmpIsDeleted,_tmpIsRead,_tmpIsShared,_tmpUserId,_tmpUserIdx,_tmpIdcNum,_tmpShareNo,_tmpSharePath,_tmpResourceNo,_tmpSessionKey,_tmpIsOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpMediaState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpIsFavorite,_tmpIsUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType));
      }
      return _result;
    } finally {
      // Closing in finally releases the prepared statement even when a column lookup, a read or
      // the entity constructor throws, so a failed query does not leave the statement open on the
      // caller's connection.
      _stmt.close();
    }
  }
}
