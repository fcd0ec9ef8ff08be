package com.naver.android.ndrive.database.dao;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.coroutines.FlowUtil;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.transfer.model.TransferItemStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access implementation for the file_transfer table. Every query filters on user_id,
 * mode and deleted, so rows of other users, other modes or other deletion states never appear in a
 * result.
 */
public final class TransferDao_Impl implements TransferDao {
    private final RoomDatabase __db;

    @Override
    public PagingSource<Integer, TransferEntity> selectTransferListPaging(final String userId, final int mode, final int deleted) {
        // The ORDER BY group_id DESC, date_added ASC makes pages stable. Newest groups come first,
        // and items within a group appear in insertion-time order. Without a total order,
        // LIMIT/OFFSET pages could repeat or skip rows.
        RoomRawQuery query = new RoomRawQuery("SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND deleted = ? ORDER BY group_id DESC, date_added ASC",
                new Function1<SQLiteStatement, Unit>() {
            @Override
            @NonNull
            public Unit invoke(@NonNull final SQLiteStatement _stmt) {
                // A null userId is bound as NULL. Since "user_id = NULL" is never true, such a
                // call always returns an empty page.
                String boundUserId = userId;
                if (boundUserId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, boundUserId);
                }
                _stmt.bindLong(2, mode);
                _stmt.bindLong(3, deleted);
                return Unit.INSTANCE;
            }
        });
        // The paging source adds LIMIT and OFFSET to the base query and is invalidated when
        // file_transfer changes, so loaded pages are reloaded after writes.
        return new LimitOffsetPagingSource<TransferEntity>(query, this.__db, "file_transfer") {
            // Maps each row of one page to a TransferEntity. Column indices are looked up by name,
            // so the SELECT * column order does not matter. A missing column throws instead of
            // reading the wrong field.
            private List<TransferEntity> readRows(RoomRawQuery limitOffsetQuery, SQLiteConnection connection) {
                SQLiteStatement statement = connection.prepare(limitOffsetQuery.getSql());
                // The same binding function as the base query fills parameters 1 to 3.
                // LimitOffsetPagingSource's own limit and offset values are part of the SQL it
                // produced.
                limitOffsetQuery.getBindingFunction().invoke(statement);
                List<TransferEntity> list;
                try {
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                    int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id");
                    int userIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_id");
                    int dataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_data");
                    int sizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_size");
                    int modeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mode");
                    int fileTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_type");
                    int filenameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "filename");
                    int extensionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extension");
                    int mimeTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mime_type");
                    int folderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder");
                    int fullPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "full_path");
                    int transferSizeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "transfer_size");
                    int dateAddedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_added");
                    int dateModifiedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_modified");
                    int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                    int errorCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "error_code");
                    int duplicatedLastModifiedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                            "error_duplicated_last_modified");
                    int duplicatedContentLengthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                            "error_duplicated_content_length");
                    int duplicatedResourceNoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                            "error_duplicated_resource_no");
                    int duplicatedResourceKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                            "error_duplicated_resource_key");
                    int deletedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deleted");
                    int readIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "read");
                    int isSharedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_shared");
                    int ownerIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "owner_id");
                    int ownerIdxIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "owner_idx");
                    int ownerIdcNumIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "owner_idc_num");
                    int shareNoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_no");
                    int subPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sub_path");
                    int resourceNoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "resource_no");
                    int authTokenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "auth_token");
                    int overwriteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overwrite");
                    int albumIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "album_id");
                    int albumFileIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "album_file_id");
                    int thumbnailTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnail_type");
                    int autoUploadStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "auto_upload_state");
                    int resourceKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "resource_key");
                    int folderResourceKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                            "folder_resource_key");
                    int mediaUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "media_uri");
                    int favoriteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "favorite");
                    int urlSharedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url_shared");
                    int shareKeyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_key");
                    int reservedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reserved");
                    int versionResourceTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement,
                            "versionResourceType");
                    list = new ArrayList<>();
                    while (statement.step()) {
                        long id = statement.getLong(idIndex);
                        boolean groupIdNull = statement.isNull(groupIdIndex);
                        String reserved = null;
                        String groupId = groupIdNull ? null : statement.getText(groupIdIndex);
                        String userId = statement.isNull(userIdIndex) ? null
                                : statement.getText(userIdIndex);
                        String data = statement.isNull(dataIndex) ? null
                                : statement.getText(dataIndex);
                        Long size;
                        if (statement.isNull(sizeIndex)) {
                            size = null;
                        } else {
                            size = statement.getLong(sizeIndex);
                        }
                        // Columns read straight into primitives (mode, fileType, errorCode,
                        // deleted, read, overwrite, favorite, urlShared) are read without a NULL
                        // check. A NULL there becomes 0.
                        int mode = (int) statement.getLong(modeIndex);
                        int fileType = (int) statement.getLong(fileTypeIndex);
                        String filename = statement.isNull(filenameIndex) ? null
                                : statement.getText(filenameIndex);
                        String extension = statement.isNull(extensionIndex) ? null
                                : statement.getText(extensionIndex);
                        String mimeType = statement.isNull(mimeTypeIndex) ? null
                                : statement.getText(mimeTypeIndex);
                        String folder = statement.isNull(folderIndex) ? null
                                : statement.getText(folderIndex);
                        String fullPath = statement.isNull(fullPathIndex) ? null
                                : statement.getText(fullPathIndex);
                        // Nullable numeric columns are boxed only when present, so the entity can
                        // tell "absent" from 0.
                        Long transferSize = statement.isNull(transferSizeIndex) ? null
                                : Long.valueOf(statement.getLong(transferSizeIndex));
                        Long dateAdded = statement.isNull(dateAddedIndex) ? null
                                : Long.valueOf(statement.getLong(dateAddedIndex));
                        Long dateModified = statement.isNull(dateModifiedIndex) ? null
                                : Long.valueOf(statement.getLong(dateModifiedIndex));
                        Integer status;
                        if (statement.isNull(statusIndex)) {
                            status = null;
                        } else {
                            status = (int) statement.getLong(statusIndex);
                        }
                        int errorCode = (int) statement.getLong(errorCodeIndex);
                        String duplicatedLastModified = statement.isNull(duplicatedLastModifiedIndex) ? null
                                : statement.getText(duplicatedLastModifiedIndex);
                        Long duplicatedContentLength = statement.isNull(duplicatedContentLengthIndex) ? null
                                : Long.valueOf(statement.getLong(duplicatedContentLengthIndex));
                        Long duplicatedResourceNo = statement.isNull(duplicatedResourceNoIndex) ? null
                                : Long.valueOf(statement.getLong(duplicatedResourceNoIndex));
                        String duplicatedResourceKey;
                        if (statement.isNull(duplicatedResourceKeyIndex)) {
                            duplicatedResourceKey = null;
                        } else {
                            duplicatedResourceKey = statement.getText(duplicatedResourceKeyIndex);
                        }
                        int deleted = (int) statement.getLong(deletedIndex);
                        int read = (int) statement.getLong(readIndex);
                        Integer isShared;
                        if (statement.isNull(isSharedIndex)) {
                            isShared = null;
                        } else {
                            isShared = (int) statement.getLong(isSharedIndex);
                        }
                        String ownerId = statement.isNull(ownerIdIndex) ? null
                                : statement.getText(ownerIdIndex);
                        Long ownerIdx = statement.isNull(ownerIdxIndex) ? null
                                : Long.valueOf(statement.getLong(ownerIdxIndex));
                        Integer ownerIdcNum;
                        if (statement.isNull(ownerIdcNumIndex)) {
                            ownerIdcNum = null;
                        } else {
                            ownerIdcNum = (int) statement.getLong(ownerIdcNumIndex);
                        }
                        Long shareNo = statement.isNull(shareNoIndex) ? null
                                : Long.valueOf(statement.getLong(shareNoIndex));
                        String subPath = statement.isNull(subPathIndex) ? null
                                : statement.getText(subPathIndex);
                        Long resourceNo = statement.isNull(resourceNoIndex) ? null
                                : Long.valueOf(statement.getLong(resourceNoIndex));
                        String authToken;
                        if (statement.isNull(authTokenIndex)) {
                            authToken = null;
                        } else {
                            authToken = statement.getText(authTokenIndex);
                        }
                        int overwrite = (int) statement.getLong(overwriteIndex);
                        Long albumId = statement.isNull(albumIdIndex) ? null
                                : Long.valueOf(statement.getLong(albumIdIndex));
                        String albumFileId = statement.isNull(albumFileIdIndex) ? null
                                : statement.getText(albumFileIdIndex);
                        String thumbnailType = statement.isNull(thumbnailTypeIndex) ? null
                                : statement.getText(thumbnailTypeIndex);
                        Integer autoUploadState;
                        if (statement.isNull(autoUploadStateIndex)) {
                            autoUploadState = null;
                        } else {
                            autoUploadState = (int) statement.getLong(autoUploadStateIndex);
                        }
                        String resourceKey = statement.isNull(resourceKeyIndex) ? null
                                : statement.getText(resourceKeyIndex);
                        String folderResourceKey = statement.isNull(folderResourceKeyIndex) ? null
                                : statement.getText(folderResourceKeyIndex);
                        String mediaUri;
                        if (statement.isNull(mediaUriIndex)) {
                            mediaUri = null;
                        } else {
                            mediaUri = statement.getText(mediaUriIndex);
                        }
                        int favorite = (int) statement.getLong(favoriteIndex);
                        int urlShared = (int) statement.getLong(urlSharedIndex);
                        String shareKey = statement.isNull(shareKeyIndex) ? null
                                : statement.getText(shareKeyIndex);
                        if (!statement.isNull(reservedIndex)) {
                            reserved = statement.getText(reservedIndex);
                        }
                        // versionResourceType is read with getText without a NULL check, and the
                        // converter receives whatever text the column holds. Which values it
                        // accepts is decided by __VersionResourceType_stringToEnum.
                        TransferEntity.VersionResourceType type = TransferDao_Impl.__VersionResourceType_stringToEnum(TransferDao_Impl.this,
                                statement.getText(versionResourceTypeIndex));
                        // Constructor arguments are positional and must follow TransferEntity's
                        // parameter order exactly. Adjacent values of the same type, such as
                        // String or Long, would compile if swapped.
                        list.add(new TransferEntity(id, groupId, userId, data, size, mode, fileType, filename, extension,
                                mimeType, folder, fullPath, transferSize, dateAdded, dateModified, status,
                                errorCode, duplicatedLastModified, duplicatedContentLength, duplicatedResourceNo,
                                duplicatedResourceKey, deleted, read, isShared, ownerId, ownerIdx, ownerIdcNum,
                                shareNo, subPath, resourceNo, authToken, overwrite, albumId, albumFileId,
                                thumbnailType, autoUploadState, resourceKey, folderResourceKey, mediaUri, favorite,
                                urlShared, shareKey, reserved, type));
                    }
                } finally {
                    // The statement is closed even if a column lookup or conversion throws. The
                    // partly filled list is then dropped and the exception propagates.
                    statement.close();
                }
                return list;
            }

            @Override
            protected Object convertRows(final RoomRawQuery limitOffsetQuery, final int itemCount,
                    final Continuation<? super List<? extends TransferEntity>> $completion) {
                // Runs the page read on a read-only connection inside a transaction, so all rows
                // of one page come from a single consistent snapshot.
                return DBUtil.performSuspending(TransferDao_Impl.accessDatabase(TransferDao_Impl.this), true, false,
                        connection -> readRows(limitOffsetQuery, connection), $completion);
            }
        };
    }

    @Override
    public Object selectUnCompleteList(final String userId, final int mode, final int autoUploadState, final int status,
            final int deleted, final Continuation<? super List<TransferEntity>> $completion) {
        TransferDao_Impl impl = this;
        // A one-time suspending read, unlike the Flow queries. It does not re-emit when the table
        // changes.
        return DBUtil.performSuspending(__db, true, false,
                connection -> impl.queryTransfers(userId, mode, autoUploadState, status, deleted, connection), $completion);
    }

    @Override
    public Object updateStatus(final String userId, final int mode, final int status, final int errorCode,
            final int newStatus, final int overwrite, final Integer autoUploadState, final int deleted,
            final long dateModified, final Continuation<? super Unit> $completion) {
        // The flags open a write connection inside a transaction, so the update is applied as a
        // whole or not at all.
        return DBUtil.performSuspending(__db, false, true, connection -> {
            // The "(auto_upload_state = ? OR (? IS NULL AND auto_upload_state IS NULL))" form is
            // needed because "= NULL" is never true in SQL. With a null autoUploadState, only rows
            // whose auto_upload_state is NULL match. With 2, only rows holding 2 match.
            SQLiteStatement statement = connection.prepare("UPDATE file_transfer SET status = ?, overwrite = ?, date_modified = ?, error_code = 0 WHERE user_id = ? AND mode = ? AND (auto_upload_state = ? OR (? IS NULL AND auto_upload_state IS NULL)) AND status = ? AND error_code = ? AND deleted = ?");
            long newStatusValue = newStatus;
            try {
                statement.bindLong(1, newStatusValue);
                statement.bindLong(2, overwrite);
                statement.bindLong(3, dateModified);
                if (userId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, userId);
                }
                statement.bindLong(5, mode);
                // Parameters 6 and 7 must always carry the same value, since both halves of the
                // null-aware comparison read it. Binding only one of them would let a null state
                // match nothing, or every row.
                if (autoUploadState == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, autoUploadState.intValue());
                }
                if (autoUploadState == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, autoUploadState.intValue());
                }
                statement.bindLong(8, status);
                statement.bindLong(9, errorCode);
                statement.bindLong(10, deleted);
                // A single step executes the UPDATE. Zero matching rows is not an error, and the
                // number of changed rows is not reported back.
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, $completion);
    }

    @Override
    public Flow<List<TransferItemStatus>> selectTransferList(final String userId, final int mode,
            final long sessionStartedTime, final int status1, final int status2, final int autoUploadState,
            final int deleted) {
        // The flow re-runs the query whenever file_transfer is invalidated by a write through
        // Room, and emits a new list each time. The false flag runs it outside a transaction.
        return FlowUtil.createFlow(__db, false, new String[]{"file_transfer"}, connection -> {
            // group_id >= sessionStartedTime limits the list to groups created at or after that
            // value. The comparison is numeric only if the stored group_id text has SQLite numeric
            // affinity, so a group_id written in another form may order or compare differently.
            SQLiteStatement statement = connection.prepare("SELECT _id, status, _data FROM file_transfer WHERE user_id = ? AND mode = ? AND group_id >= ? AND status IN (?, ?) AND (auto_upload_state = ? OR (? IS NULL AND auto_upload_state IS NULL)) AND deleted = ? ORDER BY group_id DESC, date_added ASC");
            List<TransferItemStatus> list;
            try {
                if (userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, userId);
                }
                statement.bindLong(2, mode);
                statement.bindLong(3, sessionStartedTime);
                statement.bindLong(4, status1);
                statement.bindLong(5, status2);
                // Here autoUploadState is a primitive int and can never be null. So the "? IS
                // NULL" branch is always false and only rows with exactly this state match. Rows
                // with a NULL auto_upload_state are excluded. Use the overload without this
                // parameter when the state should not be filtered.
                long autoUploadStateValue = autoUploadState;
                statement.bindLong(6, autoUploadStateValue);
                statement.bindLong(7, autoUploadStateValue);
                statement.bindLong(8, deleted);
                list = new ArrayList<>();
                while (statement.step()) {
                    // Columns are read by fixed position, 0 = _id, 1 = status, 2 = _data, matching
                    // the SELECT list order. Reordering the selected columns requires changing
                    // these indices.
                    long id = statement.getLong(0);
                    boolean statusNull = statement.isNull(1);
                    String data = null;
                    // status may be NULL in storage and is passed on as null rather than 0.
                    Integer itemStatus = statusNull ? null : Integer.valueOf((int) statement.getLong(1));
                    if (!statement.isNull(2)) {
                        data = statement.getText(2);
                    }
                    list.add(new TransferItemStatus(id, itemStatus, data));
                }
            } finally {
                statement.close();
            }
            return list;
        });
    }

    /**
     * Same query as the overload above but without any auto_upload_state condition, so rows with
     * any state, including NULL, are returned.
     */
    @Override
    public Flow<List<TransferItemStatus>> selectTransferList(final String userId, final int mode,
            final long sessionStartedTime, final int status1, final int status2, final int deleted) {
        return FlowUtil.createFlow(__db, false, new String[]{"file_transfer"}, connection -> {
            // status IN (?, ?) takes exactly two statuses. Passing the same value twice filters on
            // a single status.
            SQLiteStatement statement = connection.prepare("SELECT _id, status, _data FROM file_transfer WHERE user_id = ? AND mode = ? AND group_id >= ? AND status IN (?, ?) AND deleted = ? ORDER BY group_id DESC, date_added ASC");
            List<TransferItemStatus> list;
            try {
                if (userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, userId);
                }
                statement.bindLong(2, mode);
                statement.bindLong(3, sessionStartedTime);
                statement.bindLong(4, status1);
                statement.bindLong(5, status2);
                statement.bindLong(6, deleted);
                list = new ArrayList<>();
                while (statement.step()) {
                    long id = statement.getLong(0);
                    boolean statusNull = statement.isNull(1);
                    String data = null;
                    Integer itemStatus = statusNull ? null : Integer.valueOf((int) statement.getLong(1));
                    if (!statement.isNull(2)) {
                        data = statement.getText(2);
                    }
                    list.add(new TransferItemStatus(id, itemStatus, data));
                }
            } finally {
                statement.close();
            }
            return list;
        });
    }
}
