package com.naver.android.ndrive.database.dao;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

import java.util.ArrayList;
import java.util.List;

public final class TransferDao_Impl implements TransferDao {

    private List<TransferEntity> findTransfers(String userId, int mode, int status,
            int deleted, SQLiteConnection sQLiteConnection) {
        // Rows are filtered by user, mode and deletion flag, and only rows whose status is
        // strictly greater than the given value are returned, so passing a status keeps that
        // status itself out of the result. With no match the method returns an empty list, never
        // null.
        SQLiteStatement prepare = sQLiteConnection.prepare("SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND status > ? AND deleted = ?");
        List<TransferEntity> arrayList;
        try {
            // In SQL, "user_id = NULL" is never true, so a null userId binds NULL and the query
            // returns no rows instead of matching rows with a null user.
            if (userId == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, userId);
            }
            // Parameter indexes start at 1 and follow the order of the "?" placeholders in the SQL
            // text; reordering the WHERE clause means renumbering these binds.
            prepare.bindLong(2, mode);
            prepare.bindLong(3, status);
            prepare.bindLong(4, deleted);
            // Column positions are looked up by name once, before stepping, because "SELECT *"
            // gives no fixed column order. Any column missing from the table throws here, before
            // any row is read.
            int indexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "_id");
            int indexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "group_id");
            int indexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "user_id");
            int indexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "_data");
            int indexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "_size");
            int indexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "mode");
            int indexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "file_type");
            int indexOfFilename = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "filename");
            int indexOfExtension = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "extension");
            int indexOfMimeType = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "mime_type");
            int indexOfFolder = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "folder");
            int indexOfFullPath = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "full_path");
            int indexOfTransferSize = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "transfer_size");
            int indexOfDateAdded = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "date_added");
            int indexOfDateModified = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "date_modified");
            int indexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "status");
            int indexOfErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "error_code");
            int indexOfErrorDuplicatedLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "error_duplicated_last_modified");
            int indexOfErrorDuplicatedContentLength = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "error_duplicated_content_length");
            int indexOfErrorDuplicatedResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "error_duplicated_resource_no");
            int indexOfErrorDuplicatedResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "error_duplicated_resource_key");
            int indexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "deleted");
            int indexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "read");
            int indexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "is_shared");
            int indexOfOwnerId = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "owner_id");
            int indexOfOwnerIdx = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "owner_idx");
            int indexOfOwnerIdcNum = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "owner_idc_num");
            int indexOfShareNo = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "share_no");
            int indexOfSubPath = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "sub_path");
            int indexOfResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "resource_no");
            int indexOfAuthToken = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "auth_token");
            int indexOfOverwrite = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "overwrite");
            int indexOfAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "album_id");
            int indexOfAlbumFileId = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "album_file_id");
            int indexOfThumbnailType = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "thumbnail_type");
            int indexOfAutoUploadState = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "auto_upload_state");
            int indexOfResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "resource_key");
            int indexOfFolderResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "folder_resource_key");
            int indexOfMediaUri = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "media_uri");
            int indexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "favorite");
            int indexOfUrlShared = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "url_shared");
            int indexOfShareKey = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "share_key");
            int indexOfReserved = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "reserved");
            int indexOfVersionResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "versionResourceType");
            arrayList = new ArrayList<>();
            // Each step advances to the next row and returns false after the last one, which ends
            // the loop.
            while (prepare.step()) {
                long id = prepare.getLong(indexOfId);
                String groupId = prepare.isNull(indexOfGroupId) ? null : prepare.getText(indexOfGroupId);
                String rowUserId = prepare.isNull(indexOfUserId) ? null : prepare.getText(indexOfUserId);
                String data = prepare.isNull(indexOfData) ? null : prepare.getText(indexOfData);
                // Nullable columns are checked with isNull first, because getLong on a NULL value
                // gives 0, which could not be told apart from a stored zero.
                Long size = prepare.isNull(indexOfSize) ? null : Long.valueOf(prepare.getLong(indexOfSize));
                // Columns read without an isNull check, such as mode, file_type, error_code,
                // deleted, read, overwrite, favorite and url_shared, turn a stored NULL into 0.
                // The cast to int keeps only the low 32 bits of the stored 64-bit value.
                int rowMode = (int) prepare.getLong(indexOfMode);
                int fileType = (int) prepare.getLong(indexOfFileType);
                String filename = prepare.isNull(indexOfFilename) ? null : prepare.getText(indexOfFilename);
                String extension = prepare.isNull(indexOfExtension) ? null : prepare.getText(indexOfExtension);
                String mimeType = prepare.isNull(indexOfMimeType) ? null : prepare.getText(indexOfMimeType);
                String folder = prepare.isNull(indexOfFolder) ? null : prepare.getText(indexOfFolder);
                String fullPath = prepare.isNull(indexOfFullPath) ? null : prepare.getText(indexOfFullPath);
                Long transferSize = prepare.isNull(indexOfTransferSize) ? null
                        : Long.valueOf(prepare.getLong(indexOfTransferSize));
                Long dateAdded = prepare.isNull(indexOfDateAdded) ? null
                        : Long.valueOf(prepare.getLong(indexOfDateAdded));
                Long dateModified = prepare.isNull(indexOfDateModified) ? null
                        : Long.valueOf(prepare.getLong(indexOfDateModified));
                // Status is checked for NULL so the entity can keep it apart from a real value.
                // Rows that pass the "status > ?" filter always hold a non-null status, because a
                // comparison with NULL is never true.
                Integer rowStatus = prepare.isNull(indexOfStatus) ? null
                        : Integer.valueOf((int) prepare.getLong(indexOfStatus));
                int errorCode = (int) prepare.getLong(indexOfErrorCode);
                String errorDuplicatedLastModified = prepare.isNull(indexOfErrorDuplicatedLastModified) ? null
                        : prepare.getText(indexOfErrorDuplicatedLastModified);
                Long errorDuplicatedContentLength = prepare.isNull(indexOfErrorDuplicatedContentLength) ? null
                        : Long.valueOf(prepare.getLong(indexOfErrorDuplicatedContentLength));
                Long errorDuplicatedResourceNo = prepare.isNull(indexOfErrorDuplicatedResourceNo) ? null
                        : Long.valueOf(prepare.getLong(indexOfErrorDuplicatedResourceNo));
                String errorDuplicatedResourceKey = prepare.isNull(indexOfErrorDuplicatedResourceKey) ? null
                        : prepare.getText(indexOfErrorDuplicatedResourceKey);
                int rowDeleted = (int) prepare.getLong(indexOfDeleted);
                int read = (int) prepare.getLong(indexOfRead);
                Integer isShared = prepare.isNull(indexOfIsShared) ? null
                        : Integer.valueOf((int) prepare.getLong(indexOfIsShared));
                String ownerId = prepare.isNull(indexOfOwnerId) ? null : prepare.getText(indexOfOwnerId);
                Long ownerIdx = prepare.isNull(indexOfOwnerIdx) ? null
                        : Long.valueOf(prepare.getLong(indexOfOwnerIdx));
                Integer ownerIdcNum = prepare.isNull(indexOfOwnerIdcNum) ? null
                        : Integer.valueOf((int) prepare.getLong(indexOfOwnerIdcNum));
                Long shareNo = prepare.isNull(indexOfShareNo) ? null
                        : Long.valueOf(prepare.getLong(indexOfShareNo));
                String subPath = prepare.isNull(indexOfSubPath) ? null : prepare.getText(indexOfSubPath);
                Long resourceNo = prepare.isNull(indexOfResourceNo) ? null
                        : Long.valueOf(prepare.getLong(indexOfResourceNo));
                String authToken = prepare.isNull(indexOfAuthToken) ? null : prepare.getText(indexOfAuthToken);
                int overwrite = (int) prepare.getLong(indexOfOverwrite);
                Long albumId = prepare.isNull(indexOfAlbumId) ? null
                        : Long.valueOf(prepare.getLong(indexOfAlbumId));
                String albumFileId = prepare.isNull(indexOfAlbumFileId) ? null : prepare.getText(indexOfAlbumFileId);
                String thumbnailType = prepare.isNull(indexOfThumbnailType) ? null : prepare.getText(indexOfThumbnailType);
                Integer autoUploadState = prepare.isNull(indexOfAutoUploadState) ? null
                        : Integer.valueOf((int) prepare.getLong(indexOfAutoUploadState));
                String resourceKey = prepare.isNull(indexOfResourceKey) ? null : prepare.getText(indexOfResourceKey);
                String folderResourceKey = prepare.isNull(indexOfFolderResourceKey) ? null
                        : prepare.getText(indexOfFolderResourceKey);
                String mediaUri = prepare.isNull(indexOfMediaUri) ? null : prepare.getText(indexOfMediaUri);
                int favorite = (int) prepare.getLong(indexOfFavorite);
                int urlShared = (int) prepare.getLong(indexOfUrlShared);
                String shareKey = prepare.isNull(indexOfShareKey) ? null : prepare.getText(indexOfShareKey);
                String reserved = prepare.isNull(indexOfReserved) ? null : prepare.getText(indexOfReserved);
                // This column is read with no isNull check, so parseVersionResourceType receives
                // whatever getText returns for a NULL value.
                TransferEntity.VersionResourceType versionResourceType =
                        parseVersionResourceType(prepare.getText(indexOfVersionResourceType));
                // The argument order must match the TransferEntity constructor exactly. Many
                // neighbouring arguments share the same type, such as the long and String fields,
                // so a swap would still compile but would silently put values in the wrong fields.
                arrayList.add(new TransferEntity(id, groupId, rowUserId, data, size, rowMode, fileType, filename,
                        extension, mimeType, folder, fullPath, transferSize, dateAdded, dateModified, rowStatus,
                        errorCode, errorDuplicatedLastModified, errorDuplicatedContentLength,
                        errorDuplicatedResourceNo, errorDuplicatedResourceKey, rowDeleted, read, isShared, ownerId,
                        ownerIdx, ownerIdcNum, shareNo, subPath, resourceNo, authToken, overwrite, albumId,
                        albumFileId, thumbnailType, autoUploadState, resourceKey, folderResourceKey, mediaUri,
                        favorite, urlShared, shareKey, reserved, versionResourceType));
            }
        } finally {
            // The statement is closed in finally, so it is released even when binding, a column
            // lookup or a row read throws. Any exception still propagates to the caller after the
            // close.
            prepare.close();
        }
        // The list is assigned only inside the try block. If that block throws, control never
        // reaches this return, so the method can only return a list that was fully built.
        return arrayList;
    }
}
