package com.naver.android.ndrive.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access implementation for transfer rows. It maps every column of the transfer query
 * onto the TransferEntity constructor and converts the version resource type enum to and from its
 * stored text.
 */
public final class TransferDao_Impl implements TransferDao {
    private final RoomDatabase __db;

    // Runs the transfer query: group id at 1, mode at 2, the excluded ids from 3 on, then the row limit.
    private List<TransferEntity> queryTransfers(String _sql, String groupId, int mode, List<Integer> libIds,
                                                int libIdsSize, int selectCount, SQLiteConnection _connection) {
        // The statement is closed in the finally block, so it is released even when binding,
        // column lookup, a step or an enum conversion throws.
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        final List<TransferEntity> _result;
        try {
            // A null group id is bound as SQL NULL rather than as text, so it does not throw.
            if (groupId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, groupId);
            }
            _stmt.bindLong(2, mode);
            // The excluded ids start at index 3 because slots 1 and 2 hold the group id and the
            // mode. The loop gives each element its own consecutive slot.
            int _argIndex = 3;
            for (Integer _item : libIds) {
                // A null element is bound as SQL NULL, not skipped. Skipping it would shift every
                // later slot down by one, including the limit.
                if (_item == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _item.intValue());
                }
                _argIndex++;
            }
            // The limit goes in the slot right after the last excluded id. With two ids bound at 3
            // and 4, the limit lands at 5. libIdsSize must equal the number of items in libIds, or
            // the limit fills the wrong slot.
            _stmt.bindLong(libIdsSize + 3, selectCount);
            // Column positions are looked up by name once, before any row is read. If the query
            // does not return a column with any of these names, the method throws before stepping.
            final int _columnIndexOf_id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            final int _columnIndexOf_group_id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
            final int _columnIndexOf_userId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
            final int _columnIndexOf_path = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_data");
            final int _columnIndexOf_size = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_size");
            final int _columnIndexOf_mode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
            final int _columnIndexOf_file_type = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_type");
            final int _columnIndexOf_filename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
            final int _columnIndexOf_extension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extension");
            final int _columnIndexOf_mimeType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mime_type");
            final int _columnIndexOf_folder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder");
            final int _columnIndexOf_full_path = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "full_path");
            final int _columnIndexOf_transfer_size = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transfer_size");
            final int _columnIndexOf_date_added = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_added");
            final int _columnIndexOf_date_modified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
            final int _columnIndexOf_status = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
            final int _columnIndexOf_error_code = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_code");
            final int _columnIndexOf_error_duplicated_last_modified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_last_modified");
            final int _columnIndexOf_error_duplicated_content_length = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_content_length");
            final int _columnIndexOf_error_duplicated_resource_no = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_no");
            final int _columnIndexOf_error_duplicated_resource_key = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error_duplicated_resource_key");
            final int _columnIndexOf_deleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
            final int _columnIndexOf_read = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read");
            final int _columnIndexOf_is_shared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
            final int _columnIndexOf_owner_id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_id");
            final int _columnIndexOf_owner_idx = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idx");
            final int _columnIndexOf_owner_idc_num = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idc_num");
            final int _columnIndexOf_share_no = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_no");
            final int _columnIndexOf_sub_path = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sub_path");
            final int _columnIndexOf_resource_no = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_no");
            final int _columnIndexOf_auth_token = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auth_token");
            final int _columnIndexOf_overwrite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overwrite");
            final int _columnIndexOf_album_id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_id");
            final int _columnIndexOf_album_file_id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_file_id");
            final int _columnIndexOf_thumbnail_type = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail_type");
            final int _columnIndexOf_auto_upload_state = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auto_upload_state");
            final int _columnIndexOf_resource_key = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_key");
            final int _columnIndexOf_folder_resource_key = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder_resource_key");
            final int _columnIndexOf_media_uri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "media_uri");
            final int _columnIndexOf_favorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
            final int _columnIndexOf_url_shared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url_shared");
            final int _columnIndexOf_share_key = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_key");
            final int _columnIndexOf_reserved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserved");
            final int _columnIndexOf_versionResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "versionResourceType");
            // With no matching rows, the loop never runs and the method returns an empty list,
            // never null.
            _result = new ArrayList<TransferEntity>();
            // Each successful step is one row. The loop ends when step reports no more rows.
            while (_stmt.step()) {
                final TransferEntity _item_1;
                final long _tmpId;
                _tmpId = _stmt.getLong(_columnIndexOf_id);
                final String _tmpGroupId;
                // Nullable columns are checked with isNull before reading, so a stored NULL
                // reaches the entity as null rather than 0 or empty text.
                if (_stmt.isNull(_columnIndexOf_group_id)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _stmt.getText(_columnIndexOf_group_id);
                }
                final String _tmpUserId;
                if (_stmt.isNull(_columnIndexOf_userId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _stmt.getText(_columnIndexOf_userId);
                }
                final String _tmpPath;
                if (_stmt.isNull(_columnIndexOf_path)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _stmt.getText(_columnIndexOf_path);
                }
                // Boxed types such as Long and Integer are used exactly where the entity allows
                // null. Primitive fields are read without a null check.
                final Long _tmpSize;
                if (_stmt.isNull(_columnIndexOf_size)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _stmt.getLong(_columnIndexOf_size);
                }
                final int _tmpMode;
                // The mode is stored as a 64-bit integer and narrowed to int. Values outside the
                // int range would be truncated by the cast.
                _tmpMode = (int) (_stmt.getLong(_columnIndexOf_mode));
                final int _tmpFileType;
                final long _tmp;
                _tmp = _stmt.getLong(_columnIndexOf_file_type);
                _tmpFileType = (int) _tmp;
                final String _tmpFileName;
                if (_stmt.isNull(_columnIndexOf_filename)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _stmt.getText(_columnIndexOf_filename);
                }
                final String _tmpExtension;
                if (_stmt.isNull(_columnIndexOf_extension)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _stmt.getText(_columnIndexOf_extension);
                }
                final String _tmpMimeType;
                if (_stmt.isNull(_columnIndexOf_mimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _stmt.getText(_columnIndexOf_mimeType);
                }
                final String _tmpFolder;
                if (_stmt.isNull(_columnIndexOf_folder)) {
                    _tmpFolder = null;
                } else {
                    _tmpFolder = _stmt.getText(_columnIndexOf_folder);
                }
                final String _tmpFullPath;
                if (_stmt.isNull(_columnIndexOf_full_path)) {
                    _tmpFullPath = null;
                } else {
                    _tmpFullPath = _stmt.getText(_columnIndexOf_full_path);
                }
                final Long _tmpTransferSize;
                if (_stmt.isNull(_columnIndexOf_transfer_size)) {
                    _tmpTransferSize = null;
                } else {
                    _tmpTransferSize = _stmt.getLong(_columnIndexOf_transfer_size);
                }
                final Long _tmpDateAdded;
                if (_stmt.isNull(_columnIndexOf_date_added)) {
                    _tmpDateAdded = null;
                } else {
                    _tmpDateAdded = _stmt.getLong(_columnIndexOf_date_added);
                }
                final Long _tmpDateModified;
                if (_stmt.isNull(_columnIndexOf_date_modified)) {
                    _tmpDateModified = null;
                } else {
                    _tmpDateModified = _stmt.getLong(_columnIndexOf_date_modified);
                }
                final Integer _tmpStatus;
                if (_stmt.isNull(_columnIndexOf_status)) {
                    _tmpStatus = null;
                } else {
                    final long _tmp_1;
                    _tmp_1 = _stmt.getLong(_columnIndexOf_status);
                    _tmpStatus = (int) _tmp_1;
                }
                // error_code, deleted, read, overwrite, favorite and url_shared are read without a
                // null check. Under SQLite's integer conversion, a stored NULL reads as 0.
                final int _tmpErrorCode;
                final long _tmp_2;
                _tmp_2 = _stmt.getLong(_columnIndexOf_error_code);
                _tmpErrorCode = (int) _tmp_2;
                final String _tmpErrorDuplicatedLastModified;
                if (_stmt.isNull(_columnIndexOf_error_duplicated_last_modified)) {
                    _tmpErrorDuplicatedLastModified = null;
                } else {
                    _tmpErrorDuplicatedLastModified = _stmt.getText(_columnIndexOf_error_duplicated_last_modified);
                }
                final Long _tmpErrorDuplicatedContentLength;
                if (_stmt.isNull(_columnIndexOf_error_duplicated_content_length)) {
                    _tmpErrorDuplicatedContentLength = null;
                } else {
                    _tmpErrorDuplicatedContentLength = _stmt.getLong(_columnIndexOf_error_duplicated_content_length);
                }
                final Long _tmpErrorDuplicatedResourceNo;
                if (_stmt.isNull(_columnIndexOf_error_duplicated_resource_no)) {
                    _tmpErrorDuplicatedResourceNo = null;
                } else {
                    _tmpErrorDuplicatedResourceNo = _stmt.getLong(_columnIndexOf_error_duplicated_resource_no);
                }
                final String _tmpErrorDuplicatedResourceKey;
                if (_stmt.isNull(_columnIndexOf_error_duplicated_resource_key)) {
                    _tmpErrorDuplicatedResourceKey = null;
                } else {
                    _tmpErrorDuplicatedResourceKey = _stmt.getText(_columnIndexOf_error_duplicated_resource_key);
                }
                final int _tmpDeleted;
                final long _tmp_3;
                _tmp_3 = _stmt.getLong(_columnIndexOf_deleted);
                _tmpDeleted = (int) _tmp_3;
                final int _tmpRead;
                final long _tmp_4;
                _tmp_4 = _stmt.getLong(_columnIndexOf_read);
                _tmpRead = (int) _tmp_4;
                final Integer _tmpIsShared;
                if (_stmt.isNull(_columnIndexOf_is_shared)) {
                    _tmpIsShared = null;
                } else {
                    final long _tmp_5;
                    _tmp_5 = _stmt.getLong(_columnIndexOf_is_shared);
                    _tmpIsShared = (int) _tmp_5;
                }
                final String _tmpOwnerId;
                if (_stmt.isNull(_columnIndexOf_owner_id)) {
                    _tmpOwnerId = null;
                } else {
                    _tmpOwnerId = _stmt.getText(_columnIndexOf_owner_id);
                }
                final Long _tmpOwnerIdx;
                if (_stmt.isNull(_columnIndexOf_owner_idx)) {
                    _tmpOwnerIdx = null;
                } else {
                    _tmpOwnerIdx = _stmt.getLong(_columnIndexOf_owner_idx);
                }
                final Integer _tmpOwnerIdcNum;
                if (_stmt.isNull(_columnIndexOf_owner_idc_num)) {
                    _tmpOwnerIdcNum = null;
                } else {
                    final long _tmp_6;
                    _tmp_6 = _stmt.getLong(_columnIndexOf_owner_idc_num);
                    _tmpOwnerIdcNum = (int) _tmp_6;
                }
                final Long _tmpShareNo;
                if (_stmt.isNull(_columnIndexOf_share_no)) {
                    _tmpShareNo = null;
                } else {
                    _tmpShareNo = _stmt.getLong(_columnIndexOf_share_no);
                }
                final String _tmpSubPath;
                if (_stmt.isNull(_columnIndexOf_sub_path)) {
                    _tmpSubPath = null;
                } else {
                    _tmpSubPath = _stmt.getText(_columnIndexOf_sub_path);
                }
                final Long _tmpResourceNo;
                if (_stmt.isNull(_columnIndexOf_resource_no)) {
                    _tmpResourceNo = null;
                } else {
                    _tmpResourceNo = _stmt.getLong(_columnIndexOf_resource_no);
                }
                final String _tmpAuthToken;
                if (_stmt.isNull(_columnIndexOf_auth_token)) {
                    _tmpAuthToken = null;
                } else {
                    _tmpAuthToken = _stmt.getText(_columnIndexOf_auth_token);
                }
                final int _tmpOverwrite;
                final long _tmp_7;
                _tmp_7 = _stmt.getLong(_columnIndexOf_overwrite);
                _tmpOverwrite = (int) _tmp_7;
                final Long _tmpAlbumId;
                if (_stmt.isNull(_columnIndexOf_album_id)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _stmt.getLong(_columnIndexOf_album_id);
                }
                final String _tmpAlbumFileId;
                if (_stmt.isNull(_columnIndexOf_album_file_id)) {
                    _tmpAlbumFileId = null;
                } else {
                    _tmpAlbumFileId = _stmt.getText(_columnIndexOf_album_file_id);
                }
                final String _tmpThumbnailType;
                if (_stmt.isNull(_columnIndexOf_thumbnail_type)) {
                    _tmpThumbnailType = null;
                } else {
                    _tmpThumbnailType = _stmt.getText(_columnIndexOf_thumbnail_type);
                }
                final Integer _tmpAutoUploadState;
                if (_stmt.isNull(_columnIndexOf_auto_upload_state)) {
                    _tmpAutoUploadState = null;
                } else {
                    final long _tmp_8;
                    _tmp_8 = _stmt.getLong(_columnIndexOf_auto_upload_state);
                    _tmpAutoUploadState = (int) _tmp_8;
                }
                final String _tmpResourceKey;
                if (_stmt.isNull(_columnIndexOf_resource_key)) {
                    _tmpResourceKey = null;
                } else {
                    _tmpResourceKey = _stmt.getText(_columnIndexOf_resource_key);
                }
                final String _tmpFolderResourceKey;
                if (_stmt.isNull(_columnIndexOf_folder_resource_key)) {
                    _tmpFolderResourceKey = null;
                } else {
                    _tmpFolderResourceKey = _stmt.getText(_columnIndexOf_folder_resource_key);
                }
                final String _tmpMediaUri;
                if (_stmt.isNull(_columnIndexOf_media_uri)) {
                    _tmpMediaUri = null;
                } else {
                    _tmpMediaUri = _stmt.getText(_columnIndexOf_media_uri);
                }
                final int _tmpFavorite;
                final long _tmp_9;
                _tmp_9 = _stmt.getLong(_columnIndexOf_favorite);
                _tmpFavorite = (int) _tmp_9;
                final int _tmpUrlShared;
                final long _tmp_10;
                _tmp_10 = _stmt.getLong(_columnIndexOf_url_shared);
                _tmpUrlShared = (int) _tmp_10;
                final String _tmpShareKey;
                if (_stmt.isNull(_columnIndexOf_share_key)) {
                    _tmpShareKey = null;
                } else {
                    _tmpShareKey = _stmt.getText(_columnIndexOf_share_key);
                }
                final String _tmpReserved;
                if (_stmt.isNull(_columnIndexOf_reserved)) {
                    _tmpReserved = null;
                } else {
                    _tmpReserved = _stmt.getText(_columnIndexOf_reserved);
                }
                final TransferEntity.VersionResourceType _tmpVersionResourceType;
                final String _tmp_11;
                // versionResourceType is read without an isNull check and passed straight to the
                // converter. Any text other than the two known values throws
                // IllegalArgumentException, which aborts the whole query, not just this row.
                _tmp_11 = _stmt.getText(_columnIndexOf_versionResourceType);
                _tmpVersionResourceType = __VersionResourceType_stringToEnum(_tmp_11);
                // The arguments must follow the constructor's parameter order exactly. Many
                // neighbouring parameters share a type, such as several Longs and Strings in a
                // row, so a swap would still compile and silently misplace values.
                _item_1 = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpPath,_tmpSize,_tmpMode,_tmpFileType,_tmpFileName,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
                // Rows keep the order in which the statement returns them.
                _result.add(_item_1);
            }
        } finally {
            _stmt.close();
        }
        return _result;
    }

    /**
     * Static accessor that exposes the private database field to other code in this package, which
     * cannot reach __db directly.
     */
    static RoomDatabase accessDatabase(TransferDao_Impl impl) {
        return impl.__db;
    }

    /**
     * The enum conversion is written out in this class, so no external type converters are
     * required.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Static bridge that exposes the private enum-to-text conversion to other code in this
     * package.
     */
    static String accessVersionResourceTypeToString(TransferDao_Impl impl, TransferEntity.VersionResourceType type) {
        return impl.__VersionResourceType_enumToString(type);
    }

    /**
     * Static bridge that exposes the private text-to-enum conversion to other code in this
     * package. It throws on the same unknown values as the converter itself.
     */
    static TransferEntity.VersionResourceType accessStringToVersionResourceType(TransferDao_Impl impl, String value) {
        return impl.__VersionResourceType_stringToEnum(value);
    }

    /**
     * Writes the enum as its exact lowercase constant name. These strings must stay identical to
     * the ones accepted by __VersionResourceType_stringToEnum, or stored rows stop round-tripping.
     */
    private String __VersionResourceType_enumToString(@NonNull final TransferEntity.VersionResourceType _value) {
        switch (_value) {
            case resource:
                return "resource";
            case version:
                return "version";
            // Reached only if a constant is added to the enum without being added here. Such a
            // value throws instead of being stored as unknown text.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Resource" or " version" throws. The argument is
     * declared non-null, and equals is called on it directly.
     */
    private TransferEntity.VersionResourceType __VersionResourceType_stringToEnum(@NonNull final String _value) {
        // "resource" is checked first and returned at the end. Anything that is neither "resource"
        // nor "version" falls through to the exception.
        if (!_value.equals("resource")) {
            if (!_value.equals("version")) {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
            return TransferEntity.VersionResourceType.version;
        }
        return TransferEntity.VersionResourceType.resource;
    }
}
