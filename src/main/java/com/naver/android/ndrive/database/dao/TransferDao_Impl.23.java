package com.naver.android.ndrive.database.dao;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation over the file_transfer table. Every public method runs its SQL through
 * DBUtil.performSuspending and hands the coroutine continuation back as its Object result. Read
 * methods pass (true, false), which asks for a read-only connection without a transaction. Write
 * methods pass (false, true), which asks for a writable connection inside a transaction.
 */
public final class TransferDao_Impl implements TransferDao {
    private final RoomDatabase __db;
    private final EntityInsertAdapter<TransferEntity> __insertAdapterOfTransferEntity;

    // Reads every column of the matching rows into TransferEntity objects.
    private List<TransferEntity> selectUserTransferList(String userId, int mode, int status, int deleted,
            SQLiteConnection connection) {
        // Rows come back ordered by group_id descending, then by date_added ascending within each
        // group. Callers that show transfers grouped by batch depend on this order. The four
        // placeholders are bound in the order they appear, so reordering the WHERE clause means
        // renumbering the bind indexes below.
        SQLiteStatement statement = connection.prepare("SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND status = ? AND deleted = ? ORDER BY group_id DESC, date_added ASC");
        List<TransferEntity> result;
        try {
            // A null userId is bound as SQL NULL. Since "user_id = NULL" is never true in SQL, a
            // null userId matches no rows, so the result is an empty list rather than the rows
            // with a NULL user_id. The same pattern in the other methods has the same effect.
            if (userId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, userId);
            }
            statement.bindLong(2, mode);
            statement.bindLong(3, status);
            statement.bindLong(4, deleted);
            // Columns are looked up by name once, before stepping through rows, so adding or
            // reordering table columns does not break the reads. If any listed column is missing
            // from the result, getColumnIndexOrThrow throws.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id");
            int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_id");
            // The entity's local path is stored in the "_data" column and its length in "_size".
            // Keep these names in sync with the entity's column mapping.
            int _columnIndexOfLocalPath = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_data");
            int _columnIndexOfLength = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_size");
            int _columnIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mode");
            int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_type");
            int _columnIndexOfFilename = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "filename");
            int _columnIndexOfFileExtension = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extension");
            int _columnIndexOfMimeType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mime_type");
            int _columnIndexOfFolder = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder");
            int _columnIndexOfFullPath = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "full_path");
            int _columnIndexOfTransferLength = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "transfer_size");
            int _columnIndexOfDateAdded = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_added");
            int _columnIndexOfDateModified = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_modified");
            int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
            int _columnIndexOfErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "error_code");
            int _columnIndexOfErrorDuplicatedLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                    "error_duplicated_last_modified");
            int _columnIndexOfErrorDuplicatedContentLength = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                    "error_duplicated_content_length");
            int _columnIndexOfErrorDuplicatedResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                    "error_duplicated_resource_no");
            int _columnIndexOfErrorDuplicatedResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                    "error_duplicated_resource_key");
            int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deleted");
            int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "read");
            int _columnIndexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_shared");
            int _columnIndexOfOwnerId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "owner_id");
            int _columnIndexOfOwnerIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "owner_idx");
            int _columnIndexOfOwnerIdcNum = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "owner_idc_num");
            int _columnIndexOfShareNo = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_no");
            int _columnIndexOfSubPath = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sub_path");
            int _columnIndexOfResourceNo = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "resource_no");
            int _columnIndexOfAuthToken = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "auth_token");
            int _columnIndexOfOverwrite = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overwrite");
            int _columnIndexOfAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "album_id");
            int _columnIndexOfAlbumFileId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "album_file_id");
            int _columnIndexOfThumbnailType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnail_type");
            int _columnIndexOfAutoUploadState = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "auto_upload_state");
            int _columnIndexOfResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "resource_key");
            int _columnIndexOfFolderResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder_resource_key");
            int _columnIndexOfMediaUri = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "media_uri");
            int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "favorite");
            int _columnIndexOfUrlShared = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url_shared");
            int _columnIndexOfShareKey = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_key");
            int _columnIndexOfReserved = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reserved");
            int _columnIndexOfVersionResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "versionResourceType");
            result = new ArrayList<>();
            // Each step() moves to the next row. When no row matches, the loop never runs and an
            // empty, non-null list is returned.
            while (statement.step()) {
                // _id, mode, file_type, error_code, deleted, read, overwrite, favorite and
                // url_shared are read without a null check. For these, a NULL in the database
                // reads as 0. Every other column keeps NULL as a Java null.
                long _tmpId = statement.getLong(_columnIndexOfId);
                String _tmpGroupId = statement.isNull(_columnIndexOfGroupId) ? null
                        : statement.getText(_columnIndexOfGroupId);
                String _tmpUserId = statement.isNull(_columnIndexOfUserId) ? null
                        : statement.getText(_columnIndexOfUserId);
                String _tmpLocalPath = statement.isNull(_columnIndexOfLocalPath) ? null
                        : statement.getText(_columnIndexOfLocalPath);
                Long _tmpLength;
                if (statement.isNull(_columnIndexOfLength)) {
                    _tmpLength = null;
                } else {
                    _tmpLength = statement.getLong(_columnIndexOfLength);
                }
                // SQLite integers are 64-bit, and these columns are narrowed to int with a cast. A
                // stored value above Integer.MAX_VALUE would wrap. For example, 2147483648 becomes
                // -2147483648.
                int _tmpMode = (int) statement.getLong(_columnIndexOfMode);
                int _tmpFileType = (int) statement.getLong(_columnIndexOfFileType);
                String _tmpFilename = statement.isNull(_columnIndexOfFilename) ? null
                        : statement.getText(_columnIndexOfFilename);
                String _tmpFileExtension = statement.isNull(_columnIndexOfFileExtension) ? null
                        : statement.getText(_columnIndexOfFileExtension);
                String _tmpMimeType = statement.isNull(_columnIndexOfMimeType) ? null
                        : statement.getText(_columnIndexOfMimeType);
                String _tmpFolder = statement.isNull(_columnIndexOfFolder) ? null
                        : statement.getText(_columnIndexOfFolder);
                String _tmpFullPath = statement.isNull(_columnIndexOfFullPath) ? null
                        : statement.getText(_columnIndexOfFullPath);
                Long _tmpTransferLength = statement.isNull(_columnIndexOfTransferLength) ? null
                        : Long.valueOf(statement.getLong(_columnIndexOfTransferLength));
                Long _tmpDateAdded = statement.isNull(_columnIndexOfDateAdded) ? null
                        : Long.valueOf(statement.getLong(_columnIndexOfDateAdded));
                Long _tmpDateModified = statement.isNull(_columnIndexOfDateModified) ? null
                        : Long.valueOf(statement.getLong(_columnIndexOfDateModified));
                Integer _tmpStatus;
                if (statement.isNull(_columnIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = (int) statement.getLong(_columnIndexOfStatus);
                }
                int _tmpErrorCode = (int) statement.getLong(_columnIndexOfErrorCode);
                String _tmpErrorDuplicatedLastModified = statement.isNull(_columnIndexOfErrorDuplicatedLastModified)
                        ? null : statement.getText(_columnIndexOfErrorDuplicatedLastModified);
                Long _tmpErrorDuplicatedContentLength = statement.isNull(_columnIndexOfErrorDuplicatedContentLength)
                        ? null : Long.valueOf(statement.getLong(_columnIndexOfErrorDuplicatedContentLength));
                Long _tmpErrorDuplicatedResourceNo = statement.isNull(_columnIndexOfErrorDuplicatedResourceNo)
                        ? null : Long.valueOf(statement.getLong(_columnIndexOfErrorDuplicatedResourceNo));
                String _tmpErrorDuplicatedResourceKey;
                if (statement.isNull(_columnIndexOfErrorDuplicatedResourceKey)) {
                    _tmpErrorDuplicatedResourceKey = null;
                } else {
                    _tmpErrorDuplicatedResourceKey = statement.getText(_columnIndexOfErrorDuplicatedResourceKey);
                }
                int _tmpDeleted = (int) statement.getLong(_columnIndexOfDeleted);
                int _tmpRead = (int) statement.getLong(_columnIndexOfRead);
                Integer _tmpIsShared;
                if (statement.isNull(_columnIndexOfIsShared)) {
                    _tmpIsShared = null;
                } else {
                    _tmpIsShared = (int) statement.getLong(_columnIndexOfIsShared);
                }
                String _tmpOwnerId = statement.isNull(_columnIndexOfOwnerId) ? null
                        : statement.getText(_columnIndexOfOwnerId);
                Long _tmpOwnerIdx = statement.isNull(_columnIndexOfOwnerIdx) ? null
                        : Long.valueOf(statement.getLong(_columnIndexOfOwnerIdx));
                Integer _tmpOwnerIdcNum;
                if (statement.isNull(_columnIndexOfOwnerIdcNum)) {
                    _tmpOwnerIdcNum = null;
                } else {
                    _tmpOwnerIdcNum = (int) statement.getLong(_columnIndexOfOwnerIdcNum);
                }
                Long _tmpShareNo = statement.isNull(_columnIndexOfShareNo) ? null
                        : Long.valueOf(statement.getLong(_columnIndexOfShareNo));
                String _tmpSubPath = statement.isNull(_columnIndexOfSubPath) ? null
                        : statement.getText(_columnIndexOfSubPath);
                Long _tmpResourceNo = statement.isNull(_columnIndexOfResourceNo) ? null
                        : Long.valueOf(statement.getLong(_columnIndexOfResourceNo));
                String _tmpAuthToken;
                if (statement.isNull(_columnIndexOfAuthToken)) {
                    _tmpAuthToken = null;
                } else {
                    _tmpAuthToken = statement.getText(_columnIndexOfAuthToken);
                }
                int _tmpOverwrite = (int) statement.getLong(_columnIndexOfOverwrite);
                Long _tmpAlbumId = statement.isNull(_columnIndexOfAlbumId) ? null
                        : Long.valueOf(statement.getLong(_columnIndexOfAlbumId));
                String _tmpAlbumFileId = statement.isNull(_columnIndexOfAlbumFileId) ? null
                        : statement.getText(_columnIndexOfAlbumFileId);
                String _tmpThumbnailType = statement.isNull(_columnIndexOfThumbnailType) ? null
                        : statement.getText(_columnIndexOfThumbnailType);
                Integer _tmpAutoUploadState;
                if (statement.isNull(_columnIndexOfAutoUploadState)) {
                    _tmpAutoUploadState = null;
                } else {
                    _tmpAutoUploadState = (int) statement.getLong(_columnIndexOfAutoUploadState);
                }
                String _tmpResourceKey = statement.isNull(_columnIndexOfResourceKey) ? null
                        : statement.getText(_columnIndexOfResourceKey);
                String _tmpFolderResourceKey = statement.isNull(_columnIndexOfFolderResourceKey) ? null
                        : statement.getText(_columnIndexOfFolderResourceKey);
                String _tmpMediaUri;
                if (statement.isNull(_columnIndexOfMediaUri)) {
                    _tmpMediaUri = null;
                } else {
                    _tmpMediaUri = statement.getText(_columnIndexOfMediaUri);
                }
                int _tmpFavorite = (int) statement.getLong(_columnIndexOfFavorite);
                int _tmpUrlShared = (int) statement.getLong(_columnIndexOfUrlShared);
                String _tmpShareKey = statement.isNull(_columnIndexOfShareKey) ? null
                        : statement.getText(_columnIndexOfShareKey);
                String _tmpReserved = statement.isNull(_columnIndexOfReserved) ? null
                        : statement.getText(_columnIndexOfReserved);
                // versionResourceType is read as text with no null check and converted by
                // parseVersionResourceType. Its handling of NULL or unknown text decides what this
                // field holds.
                TransferEntity.VersionResourceType _tmpVersionResourceType =
                        parseVersionResourceType(statement.getText(_columnIndexOfVersionResourceType));
                result.add(new TransferEntity(_tmpId, _tmpGroupId, _tmpUserId, _tmpLocalPath, _tmpLength, _tmpMode,
                        _tmpFileType, _tmpFilename, _tmpFileExtension, _tmpMimeType, _tmpFolder, _tmpFullPath,
                        _tmpTransferLength, _tmpDateAdded, _tmpDateModified, _tmpStatus, _tmpErrorCode,
                        _tmpErrorDuplicatedLastModified, _tmpErrorDuplicatedContentLength,
                        _tmpErrorDuplicatedResourceNo, _tmpErrorDuplicatedResourceKey, _tmpDeleted, _tmpRead,
                        _tmpIsShared, _tmpOwnerId, _tmpOwnerIdx, _tmpOwnerIdcNum, _tmpShareNo, _tmpSubPath,
                        _tmpResourceNo, _tmpAuthToken, _tmpOverwrite, _tmpAlbumId, _tmpAlbumFileId, _tmpThumbnailType,
                        _tmpAutoUploadState, _tmpResourceKey, _tmpFolderResourceKey, _tmpMediaUri, _tmpFavorite,
                        _tmpUrlShared, _tmpShareKey, _tmpReserved, _tmpVersionResourceType));
            }
        } finally {
            // The statement is closed in finally, so it is released even when a column lookup or a
            // row read throws.
            statement.close();
        }
        return result;
    }

    @Override
    public Object checkAutoUploadRetryItem(final long fileSize, final Continuation<? super TransferEntity> $completion) {
        // The lookup is by file size only. Whatever findBySize returns, or null, is delivered
        // through the continuation.
        return DBUtil.performSuspending(__db, true, false, connection -> findBySize(fileSize, connection), $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(__db, false, true, connection -> {
            // This deletes every row for every user. It is a physical delete, unlike the methods
            // below, which only change the deleted flag.
            SQLiteStatement statement = connection.prepare("DELETE FROM file_transfer");
            try {
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, $completion);
    }

    @Override
    public Object deleteByErrorCode(final String userId, final int errorCode, final int status,
            final int currentDeleteState, final int newDeleteState, final Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(__db, false, true, connection -> {
            // This is a soft delete. Rows that match error code, status and currentDeleteState are
            // moved to newDeleteState. Filtering on the current state means rows already in
            // another state are left alone, so calling this twice has no further effect.
            SQLiteStatement statement = connection.prepare("UPDATE file_transfer SET deleted = ? WHERE user_id = ? AND error_code = ? AND status =? AND deleted = ?");
            try {
                // The new state goes in placeholder 1 because SET comes before WHERE. The filter
                // values follow in the order of the WHERE clause.
                statement.bindLong(1, newDeleteState);
                if (userId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, userId);
                }
                statement.bindLong(3, errorCode);
                statement.bindLong(4, status);
                statement.bindLong(5, currentDeleteState);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, $completion);
    }

    @Override
    public Object deleteById(final long id, final int deleted, final Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(__db, false, true, connection -> {
            // Besides setting the deleted flag, this always forces status to 4 for the row,
            // whatever its previous status was. If no row has this id, nothing changes.
            SQLiteStatement statement = connection.prepare("UPDATE file_transfer SET deleted = ?, status = 4 WHERE _id = ?");
            try {
                statement.bindLong(1, deleted);
                statement.bindLong(2, id);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, $completion);
    }

    @Override
    public Object deleteCompletedList(final String userId, final int mode, final int status,
            final int currentDeleteState, final int newDeleteState, final Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(__db, false, true, connection -> {
            // This changes only the deleted flag and leaves status untouched. That differs from
            // deleteUncompletedList, which also overwrites status.
            SQLiteStatement statement = connection.prepare("UPDATE file_transfer SET deleted = ? WHERE user_id = ? AND mode = ? AND status = ? AND deleted = ?");
            try {
                statement.bindLong(1, newDeleteState);
                if (userId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, userId);
                }
                statement.bindLong(3, mode);
                statement.bindLong(4, status);
                statement.bindLong(5, currentDeleteState);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, $completion);
    }

    @Override
    public Object deleteUncompletedList(final String userId, final int mode, final int status,
            final int currentDeleteState, final int newDeleteState, final Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(__db, false, true, connection -> {
            // Note "status > ?" rather than equality. Every row whose status is strictly greater
            // than the given value is included. For example, with status 1, rows with status 2, 3
            // or 4 match, but not rows with status 1. Matching rows also have status reset to 4.
            SQLiteStatement statement = connection.prepare("UPDATE file_transfer SET deleted = ?,status = 4 WHERE user_id = ? AND mode = ? AND status > ? AND deleted = ?");
            try {
                statement.bindLong(1, newDeleteState);
                if (userId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, userId);
                }
                statement.bindLong(3, mode);
                statement.bindLong(4, status);
                statement.bindLong(5, currentDeleteState);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, $completion);
    }

    @Override
    public Object findId(final String userId, final String localPath, final Continuation<? super Long> $completion) {
        return DBUtil.performSuspending(__db, true, false, connection -> {
            // If several rows share this user and path, only the first row SQLite returns is used,
            // and which one that is has no defined order. The result is null when no row matches.
            SQLiteStatement statement = connection.prepare("SELECT _id FROM file_transfer WHERE user_id = ? AND _data = ?");
            try {
                if (userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, userId);
                }
                if (localPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, localPath);
                }
                // This is null if there is no row or if _id is NULL. Otherwise it is the first
                // row's _id.
                return statement.step() && !statement.isNull(0) ? Long.valueOf(statement.getLong(0)) : null;
            } finally {
                statement.close();
            }
        }, $completion);
    }

    @Override
    public Object findLocalItem(final long resourceNo, final Continuation<? super TransferEntity> $completion) {
        return DBUtil.performSuspending(__db, true, false, connection -> findLatestByResourceNo(resourceNo, connection),
                $completion);
    }

    @Override
    public Object findUncompletedDownload(final String userId, final String downloadPath, final String resourceKey,
            final int mode, final int status, final int deleted, final Continuation<? super Long> $completion) {
        return DBUtil.performSuspending(__db, true, false, connection -> {
            // This matches rows whose status is strictly greater than the given status, and only
            // the first such _id is returned. The SQL is the same as in findUncompletedUpload
            // apart from whitespace.
            SQLiteStatement statement = connection.prepare("SELECT _id FROM file_transfer WHERE user_id = ? AND _data = ? AND  resource_key = ? AND mode = ? AND deleted = ? AND status > ?");
            try {
                if (userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, userId);
                }
                if (downloadPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, downloadPath);
                }
                if (resourceKey == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, resourceKey);
                }
                // The binding order follows the SQL: mode, then deleted, then status. This is not
                // the order of the method's parameters. Swapping these indexes would silently
                // query the wrong columns.
                statement.bindLong(4, mode);
                statement.bindLong(5, deleted);
                statement.bindLong(6, status);
                return statement.step() && !statement.isNull(0) ? Long.valueOf(statement.getLong(0)) : null;
            } finally {
                statement.close();
            }
        }, $completion);
    }

    @Override
    public Object findUncompletedUpload(final String userId, final String localPath, final String resourceKey,
            final int mode, final int status, final int deleted, final Continuation<? super Long> $completion) {
        return DBUtil.performSuspending(__db, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT _id FROM file_transfer WHERE user_id = ? AND _data = ? AND resource_key = ? AND mode = ? AND deleted = ? AND status > ?");
            try {
                if (userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, userId);
                }
                if (localPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, localPath);
                }
                if (resourceKey == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, resourceKey);
                }
                // As in the download lookup, deleted is bound before status to match the
                // placeholder order in the SQL.
                statement.bindLong(4, mode);
                statement.bindLong(5, deleted);
                statement.bindLong(6, status);
                return statement.step() && !statement.isNull(0) ? Long.valueOf(statement.getLong(0)) : null;
            } finally {
                statement.close();
            }
        }, $completion);
    }

    @Override
    public Object getItemFromId(final long id, final Continuation<? super TransferEntity> $completion) {
        return DBUtil.performSuspending(__db, true, false, connection -> findItemById(id, connection), $completion);
    }

    @Override
    public Object getItemIfExists(final long resourceNo, final long fileSize,
            final Continuation<? super TransferEntity> $completion) {
        // The match uses both resource number and file size. The result is null when no matching
        // row is found.
        return DBUtil.performSuspending(__db, true, false,
                connection -> queryByResourceNoAndSize(resourceNo, fileSize, connection), $completion);
    }

    @Override
    public Object getNotDeletedItemFromId(final long id, final Continuation<? super TransferEntity> $completion) {
        return DBUtil.performSuspending(__db, true, false, connection -> findTransferById(id, connection), $completion);
    }

    @Override
    public Object getUncompletedUploadItem(final String userId, final String serverPath, final int status,
            final Continuation<? super TransferEntity> $completion) {
        // The helper takes status before serverPath, which is the reverse of this method's
        // parameter order.
        return DBUtil.performSuspending(__db, true, false,
                connection -> findTransferByPathAndStatus(userId, status, serverPath, connection), $completion);
    }

    @Override
    public Object insert(final TransferEntity entity, final Continuation<? super Unit> $completion) {
        // The insert runs in a write transaction. How a conflict on _id is handled depends on
        // __insertAdapterOfTransferEntity.
        return DBUtil.performSuspending(__db, false, true, connection -> insertTransfer(entity, connection), $completion);
    }

    @Override
    public Object insertAll(final List<TransferEntity> entities, final Continuation<? super Unit> $completion) {
        // All entities are inserted within one transaction, so if one insert fails, none of them
        // are kept. An empty list writes nothing.
        return DBUtil.performSuspending(__db, false, true, connection -> insertTransfers(entities, connection),
                $completion);
    }

    @Override
    public Object isDeleted(final long id, final Continuation<? super Boolean> $completion) {
        return DBUtil.performSuspending(__db, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT deleted FROM file_transfer WHERE _id = ?");
            Boolean result;
            try {
                statement.bindLong(1, id);
                boolean hasRow = statement.step();
                // There are three possible results. If no row has this id, or its deleted column
                // is NULL, the result is null. Otherwise it is true for any non-zero deleted value
                // and false for 0.
                result = null;
                if (hasRow) {
                    Integer deletedState;
                    if (statement.isNull(0)) {
                        deletedState = null;
                    } else {
                        deletedState = (int) statement.getLong(0);
                    }
                    if (deletedState != null) {
                        // Any non-zero state counts as deleted, not just 1.
                        result = deletedState.intValue() != 0;
                    }
                }
            } finally {
                statement.close();
            }
            return result;
        }, $completion);
    }

    @Override
    public Object selectAutoUploadPrepareList(final String userId, final int mode, final int autoUploadState,
            final int status, final int deleted, final Continuation<? super List<TransferEntity>> $completion) {
        return DBUtil.performSuspending(__db, true, false,
                connection -> queryAutoUploadPrepareList(userId, mode, autoUploadState, status, deleted, connection),
                $completion);
    }

    @Override
    public Object selectById(final long id, final Continuation<? super List<TransferEntity>> $completion) {
        // This returns a list even though it selects by _id. The list is empty when the id does
        // not exist.
        return DBUtil.performSuspending(__db, true, false, connection -> queryTransfersById(id, connection),
                $completion);
    }

    @Override
    public Object selectTransferListRegardlessOfDelete(final String userId, final int mode, final int limitCount,
            final Continuation<? super List<TransferEntity>> $completion) {
        // Unlike the other list queries, this does not filter on the deleted flag. limitCount caps
        // how many rows come back.
        return DBUtil.performSuspending(__db, true, false,
                connection -> queryTransfersByUserAndMode(userId, mode, limitCount, connection), $completion);
    }
}
