package com.naver.android.ndrive.database.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.coroutines.FlowUtil;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.transfer.model.TransferItemStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation over the file_transfer table. Every public method runs its SQL through
 * DBUtil.performSuspending and hands the coroutine continuation back as its Object result. Read
 * methods pass (true, false), which asks for a read-only connection without a transaction. Write
 * methods pass (false, true), which asks for a writable connection inside a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferDao_Impl implements TransferDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<TransferEntity> __insertAdapterOfTransferEntity;

  private final RoomDatabase database;

  /**
   * Shared insert adapter. Its bind() fills the 44 placeholders of createQuery() in the same order
   * as the column list.
   */
  private final EntityInsertAdapter<TransferEntity> insertAdapter;

  /**
   * Keeps the database for queries and builds the insert adapter once, so every insert reuses the
   * same SQL and binding logic.
   */
  public TransferDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.database = __db;
    this.insertAdapter = new EntityInsertAdapter<TransferEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL. An entity with id 0 therefore stores NULL
        // in _id instead of 0, which leaves the key for SQLite to fill when _id is the table's
        // integer primary key. OR ABORT makes a constraint conflict, such as a duplicate _id, fail
        // the statement with an exception and keeps rows written earlier in the same transaction.
        return "INSERT OR ABORT INTO `file_transfer` (`_id`,`group_id`,`user_id`,`_data`,`_size`,`mode`,`file_type`,`filename`,`extension`,`mime_type`,`folder`,`full_path`,`transfer_size`,`date_added`,`date_modified`,`status`,`error_code`,`error_duplicated_last_modified`,`error_duplicated_content_length`,`error_duplicated_resource_no`,`error_duplicated_resource_key`,`deleted`,`read`,`is_shared`,`owner_id`,`owner_idx`,`owner_idc_num`,`share_no`,`sub_path`,`resource_no`,`auth_token`,`overwrite`,`album_id`,`album_file_id`,`thumbnail_type`,`auto_upload_state`,`resource_key`,`folder_resource_key`,`media_uri`,`favorite`,`url_shared`,`share_key`,`reserved`,`versionResourceType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity to the insert. Index n must be the n-th column in the list above: 1 is
      // _id and 44 is versionResourceType. Adding or reordering a column means changing the query,
      // this method and readRows together.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TransferEntity entity) {
        // The id is bound as given. A value of 0 is then mapped to NULL by nullif in the SQL.
        statement.bindLong(1, entity.getId());
        // Nullable fields bind SQL NULL when absent, because the text and long binders take only
        // non-null values.
        if (entity.getGroupId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getGroupId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUserId());
        }
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getData());
        }
        if (entity.getSize() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSize());
        }
        // mode, file_type, error_code, deleted, read, overwrite, favorite and url_shared are bound
        // as plain ints with no null branch, matching the non-null reads in readRows.
        statement.bindLong(6, entity.getMode());
        statement.bindLong(7, entity.getFileType());
        if (entity.getFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getFileName());
        }
        if (entity.getExtension() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getExtension());
        }
        if (entity.getMimeType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getMimeType());
        }
        if (entity.getFolder() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getFolder());
        }
        if (entity.getFullPath() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getFullPath());
        }
        if (entity.getTransferSize() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getTransferSize());
        }
        if (entity.getDateAdded() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getDateAdded());
        }
        if (entity.getDateModified() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getDateModified());
        }
        // status may be stored as NULL on insert. Such a row can never match the paged query,
        // because status IN (?, ?) is never true for NULL.
        if (entity.getStatus() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getStatus());
        }
        statement.bindLong(17, entity.getErrorCode());
        if (entity.getErrorDuplicatedLastModified() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getErrorDuplicatedLastModified());
        }
        if (entity.getErrorDuplicatedContentLength() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getErrorDuplicatedContentLength());
        }
        if (entity.getErrorDuplicatedResourceNo() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getErrorDuplicatedResourceNo());
        }
        if (entity.getErrorDuplicatedResourceKey() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getErrorDuplicatedResourceKey());
        }
        statement.bindLong(22, entity.getDeleted());
        statement.bindLong(23, entity.getRead());
        if (entity.getShared() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getShared());
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getOwnerId());
        }
        if (entity.getOwnerIdx() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getOwnerIdx());
        }
        if (entity.getOwnerIdcNum() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getOwnerIdcNum());
        }
        if (entity.getShareNo() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getShareNo());
        }
        if (entity.getSubPath() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getSubPath());
        }
        if (entity.getResourceNo() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getResourceNo());
        }
        if (entity.getAuthToken() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getAuthToken());
        }
        statement.bindLong(32, entity.getOverwrite());
        if (entity.getAlbumId() == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, entity.getAlbumId());
        }
        if (entity.getAlbumFileId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getAlbumFileId());
        }
        if (entity.getThumbnailType() == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.getThumbnailType());
        }
        if (entity.getAutoUploadState() == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, entity.getAutoUploadState());
        }
        if (entity.getResourceKey() == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entity.getResourceKey());
        }
        if (entity.getFolderResourceKey() == null) {
          statement.bindNull(38);
        } else {
          statement.bindText(38, entity.getFolderResourceKey());
        }
        if (entity.getMediaUri() == null) {
          statement.bindNull(39);
        } else {
          statement.bindText(39, entity.getMediaUri());
        }
        statement.bindLong(40, entity.getFavorite());
        statement.bindLong(41, entity.getUrlShared());
        if (entity.getShareKey() == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, entity.getShareKey());
        }
        if (entity.getReserved() == null) {
          statement.bindNull(43);
        } else {
          statement.bindText(43, entity.getReserved());
        }
        // The enum is converted to text by writeVersionResourceType and bound with bindText
        // without a null branch. This mirrors the read side, which also assumes the column holds
        // text.
        final String _tmp;
        _tmp = __VersionResourceType_enumToString(entity.getVersionResourceType());
        statement.bindText(44, _tmp);
      }
    };
    this.__insertAdapterOfTransferEntity = this.insertAdapter;
  }

  @Override
  public Object getTransferListCount(final String userId, final int status, final int deleted,
      @NonNull final Continuation<? super Integer> $completion) {
    // The flags are read-only and no transaction. Write methods below pass the reverse pair.
    return DBUtil.performSuspending(__db, true, false, new Function1<SQLiteConnection, Integer>() {
      @Override
      @Nullable
      public Integer invoke(@NonNull final SQLiteConnection db) {
        final String _sql = "SELECT count(*) FROM file_transfer WHERE user_id = ? AND status = ? AND deleted = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          // Bind indexes start at 1, while result columns, as in getLong(0), start at 0.
          int _argIndex = 1;
          // A null userId binds SQL NULL, and "user_id = NULL" is never true in SQLite. A null
          // user therefore counts 0, and does not count the rows whose user_id is NULL.
          if (userId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, userId);
          }
          _argIndex = 2;
          _stmt.bindLong(_argIndex, status);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, deleted);
          final Integer _result;
          // count(*) always yields exactly one non-null row, so in practice the null branches are
          // not reached and no match gives 0.
          if (_stmt.step()) {
            final Integer _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              // The count is narrowed from long to int. A count of 2,147,483,648 would wrap to
              // -2,147,483,648.
              _tmp = (int) (_stmt.getLong(0));
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectAutoUploadStatePendingList(final String userId, final int mode,
      final int autoUploadState, final int status, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // The list is read on a read-only connection outside a transaction. The query helper receives
    // that connection and does not open its own.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryAutoUploadTransfersWithStatusAbove(userId,mode,autoUploadState,status,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object selectTransferList(final String userId, final int mode,
      @Nullable final String groupId, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // groupId may be null. How the helper treats a null group depends on its own SQL.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryTransfersByGroup(userId,mode,groupId,deleted,_connection);
    }, $completion);
  }

  @Override
  public PagingSource<Integer, TransferEntity> selectTransferListPaging(
      final String userId, final int mode, final int autoUploadState, final int deleted) {
    // Bind order follows the placeholders: user_id, mode, deleted, then auto_upload_state last,
    // which is not the parameter order of this method. Rows come grouped by group_id, newest group
    // first by string order, and oldest first within a group.
    RoomRawQuery _rawStatement = new RoomRawQuery("SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND deleted = ? AND auto_upload_state = ? ORDER BY group_id DESC, date_added ASC", new Function1<SQLiteStatement, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteStatement _stmt) {
        int _argIndex = 1;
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
        _stmt.bindLong(_argIndex, autoUploadState);
        return Unit.INSTANCE;
      }
    });
    // The table name tells the paging source which table to watch, so any write to file_transfer
    // invalidates it and a fresh source is loaded. Keep it in step if the query ever reads another
    // table.
    return new LimitOffsetPagingSource<TransferEntity>(_rawStatement, __db, "file_transfer") {
      // Reads every row of one page into a TransferEntity.
      private List<TransferEntity> readRows(@NonNull final RoomRawQuery limitOffsetQuery,
          @NonNull final SQLiteConnection connection) {
        // The query passed in is the page query, carrying the page's limit and offset on top of
        // the base SQL built above.
        final SQLiteStatement _stmt = connection.prepare(limitOffsetQuery.getSql());
        // Parameters are bound by the same binding function as the base query, so each page
        // filters on identical values.
        limitOffsetQuery.getBindingFunction().invoke(_stmt);
        // The statement is closed in finally, so a missing column or a failed step cannot leave it
        // open on the connection.
        try {
          // Column positions are looked up once by name, before the row loop.
          // getColumnIndexOrThrow fails the whole page if the result set lacks any listed column,
          // so these names must match the file_transfer schema.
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
          final List<TransferEntity> _result = new ArrayList<TransferEntity>();
          // Each step advances one row. An empty page leaves the list empty rather than null.
          while (_stmt.step()) {
            final TransferEntity _item;
            final long _tmpId;
            // The id is read without a null check. SQLite returns 0 from getLong on a NULL value,
            // so a NULL here would surface as id 0.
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
            final Long _tmpSize;
            if (_stmt.isNull(_columnIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _stmt.getLong(_columnIndexOfSize);
            }
            final int _tmpMode;
            // mode, file_type, error_code, deleted, read, overwrite, favorite and url_shared are
            // read as primitives with no null check, so a NULL in any of them becomes 0. The
            // narrowing cast also keeps only the low 32 bits of a stored value beyond int range.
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
              // Nullable integer columns keep NULL as null here and do not collapse it to 0, so
              // callers can tell unset from zero.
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
            // versionResourceType is passed straight to the converter without an isNull check, so
            // whatever getText yields for a NULL reaches versionResourceTypeFromString.
            _tmpVersionResourceType = __VersionResourceType_stringToEnum(_stmt.getText(_columnIndexOfVersionResourceType));
            // The argument order must match the TransferEntity constructor exactly. Many
            // neighbours share a type, such as the String and Long runs, so a swap here would
            // compile silently.
            _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

      @Override
      protected Object convertRows(final RoomRawQuery limitOffsetQuery, final int itemCount,
          final Continuation<? super List<? extends TransferEntity>> $completion) {
        // Each page is read on its own read-only connection, outside a transaction. Two pages may
        // therefore see different table states if a write lands between them.
        return DBUtil.performSuspending(TransferDao_Impl.accessDatabase(TransferDao_Impl.this), true, false, (_connection) -> {
          return readRows(limitOffsetQuery,_connection);
        }, $completion);
      }
    };
  }

  @Override
  public Object selectTransferListWithAutoUploadState(final String userId, final int mode,
      final int autoUploadState, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // The arguments are passed to the helper in the order userId, mode, deleted, autoUploadState,
    // which differs from this method's parameter order.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return readTransfersByMode(userId,mode,deleted,autoUploadState,_connection);
    }, $completion);
  }

  @Override
  public Object selectUnCompleteList(final String userId, final int status, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // This method and its overload below differ only in the mode filter. Both run read-only
    // without a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return __transferEntity_com_naver_android_ndrive_database_model_TransferEntity_VersionResourceType(userId,status,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object updateData(final long id, @Nullable final String resourceKey, final Long resourceNo,
      final int favorite, @Nullable final String shareKey,
      @NonNull final Continuation<? super Unit> $completion) {
    // The flags are a writable connection inside a transaction, so the update is applied whole or
    // not at all.
    return DBUtil.performSuspending(__db, false, true, new Function1<SQLiteConnection, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteConnection db) {
        final String _sql = "UPDATE file_transfer SET resource_key = ? , resource_no = ? , favorite = ? , share_key = ? WHERE _id = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          // A null resourceKey or shareKey writes NULL, clearing the column rather than keeping
          // its old value.
          if (resourceKey == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, resourceKey);
          }
          _argIndex = 2;
          // A null resourceNo is bound as NULL. A non-null value is unboxed to its long.
          if (resourceNo == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, resourceNo);
          }
          _argIndex = 3;
          // favorite is always written, so callers must pass the current value even when only the
          // keys change.
          _stmt.bindLong(_argIndex, favorite);
          _argIndex = 4;
          if (shareKey == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, shareKey);
          }
          _argIndex = 5;
          // The row id is bound last because the WHERE placeholder follows the four SET
          // placeholders.
          _stmt.bindLong(_argIndex, id);
          // One step runs the update. An id that matches no row changes nothing and raises no
          // error, and no affected-row count is returned.
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateStatus(final long id, final int status, final int overwrite,
      final long dateModified, @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, new Function1<SQLiteConnection, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteConnection db) {
        // Only these three columns change, and the id selects at most one row.
        final String _sql = "UPDATE file_transfer SET status = ?, overwrite = ?, date_modified = ? WHERE _id = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, status);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, overwrite);
          _argIndex = 3;
          // dateModified is stored as given, with no clock read here, so the caller decides the
          // timestamp.
          _stmt.bindLong(_argIndex, dateModified);
          _argIndex = 4;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTransferListCount(final String userId, final int mode, final int status,
      final int deleted, @NonNull final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, new Function1<SQLiteConnection, Integer>() {
      @Override
      @Nullable
      public Integer invoke(@NonNull final SQLiteConnection db) {
        // This overload adds mode to the filter. Placeholders bind in the order user_id, mode,
        // status, deleted.
        final String _sql = "SELECT count(*) FROM file_transfer WHERE user_id = ? AND mode = ? AND status = ? AND deleted = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          // As elsewhere, a null userId matches no rows, so the result is 0.
          if (userId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, userId);
          }
          _argIndex = 2;
          _stmt.bindLong(_argIndex, mode);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, status);
          _argIndex = 4;
          _stmt.bindLong(_argIndex, deleted);
          final Integer _result;
          if (_stmt.step()) {
            final Integer _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = (int) (_stmt.getLong(0));
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectAutoUploadStatePendingList(final String userId, final int mode,
      final int status, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // This overload has no autoUploadState argument, so the helper it calls takes only status and
    // deleted.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return findTransfers(userId,mode,status,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object selectTransferList(final String userId, final int mode, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return selectTransfers(userId,mode,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object selectTransferListWithAutoUploadState(final String userId, final int mode,
      final int status, final int autoUploadState, final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // This variant filters on both status and autoUploadState through a separate helper.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return queryTransferListWithStatusAndAutoUploadState(userId,mode,status,autoUploadState,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object selectUnCompleteList(final String userId, final int mode, final int status,
      final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return findTransfers(userId,mode,status,deleted,_connection);
    }, $completion);
  }

  @Override
  public Object updateData(final long id, @Nullable final String newPath, final long dateModified,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, new Function1<SQLiteConnection, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteConnection db) {
        // Only _data and date_modified change. A null newPath stores NULL in _data.
        final String _sql = "UPDATE file_transfer SET _data = ?, date_modified = ? WHERE _id = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          if (newPath == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, newPath);
          }
          _argIndex = 2;
          _stmt.bindLong(_argIndex, dateModified);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, id);
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateStatus(final String userId, final int mode, final int status,
      final int newStatus, final int deleted, final long dateModified,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, new Function1<SQLiteConnection, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteConnection db) {
        // This is a bulk transition. Every row of the user, mode and deleted flag that is
        // currently in status moves to newStatus in one statement inside one transaction.
        final String _sql = "UPDATE file_transfer SET status = ?, date_modified = ? WHERE user_id = ? AND mode = ? AND status = ? AND deleted = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          // newStatus is bound first because the SET placeholders precede the WHERE placeholders.
          // The old status is bound fifth, as the filter.
          _stmt.bindLong(_argIndex, newStatus);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, dateModified);
          _argIndex = 3;
          // A null userId makes the WHERE clause match nothing, so the update becomes a no-op.
          if (userId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, userId);
          }
          _argIndex = 4;
          _stmt.bindLong(_argIndex, mode);
          _argIndex = 5;
          _stmt.bindLong(_argIndex, status);
          _argIndex = 6;
          _stmt.bindLong(_argIndex, deleted);
          // Rows already in newStatus are untouched when status differs from newStatus. Passing
          // equal values only refreshes date_modified on the matching rows.
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTransferListCount(final String userId, final int mode, final int status,
      final int autoUploadState, final int deleted, @NonNull final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, new Function1<SQLiteConnection, Integer>() {
      @Override
      @Nullable
      public Integer invoke(@NonNull final SQLiteConnection db) {
        // This is the narrowest count. All five filters must match, and auto_upload_state is bound
        // before deleted, following the placeholders.
        final String _sql = "SELECT count(*) FROM file_transfer WHERE user_id = ? AND mode = ? AND status = ? AND auto_upload_state = ? AND deleted = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
          int _argIndex = 1;
          if (userId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, userId);
          }
          _argIndex = 2;
          _stmt.bindLong(_argIndex, mode);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, status);
          _argIndex = 4;
          _stmt.bindLong(_argIndex, autoUploadState);
          _argIndex = 5;
          _stmt.bindLong(_argIndex, deleted);
          final Integer _result;
          if (_stmt.step()) {
            final Integer _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              // The count is narrowed to int with the same wrap past Integer.MAX_VALUE as the
              // other counts.
              _tmp = (int) (_stmt.getLong(0));
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectTransferList(final String userId, final int mode, final int status,
      final int deleted,
      @NonNull final Continuation<? super List<TransferEntity>> $completion) {
    // This variant filters by status, unlike the mode-only and group overloads of
    // selectTransferList.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return selectUserTransferList(userId,mode,status,deleted,_connection);
    }, $completion);
  }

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
            TransferEntity.VersionResourceType type = __VersionResourceType_stringToEnum(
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

  @Override
  public PagingSource<Integer, TransferEntity> selectTransferListPaging(final String userId,
      final int mode, final int statusFitFlag, final int statusInFlag, final int autoUploadState,
      final int deleted) {
    // Paged list of one user's transfers in one mode whose status is either of the two given
    // values. Rows come newest group first (group_id DESC), and in insertion order within a group
    // (date_added ASC). The placeholder numbers used in the binding below must follow the order of
    // the ? marks in this string.
    final RoomRawQuery _rawQuery = new RoomRawQuery("SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND status IN (?, ?) AND (auto_upload_state = ? OR (? IS NULL AND auto_upload_state IS NULL)) AND deleted = ? ORDER BY group_id DESC, date_added ASC", new Function1<SQLiteStatement, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteStatement it) {
        // bindText cannot take null, so a null user id is bound as SQL NULL instead.
        if (userId == null) {
          it.bindNull(1);
        } else {
          it.bindText(1, userId);
        }
        it.bindLong(2, mode);
        it.bindLong(3, statusFitFlag);
        it.bindLong(4, statusInFlag);
        // bound twice: once for the equality test, once for the IS NULL test
        it.bindLong(5, autoUploadState);
        it.bindLong(6, autoUploadState);
        it.bindLong(7, deleted);
        return Unit.INSTANCE;
      }
    });
    // The paging source watches file_transfer, so any write to that table invalidates it and a
    // fresh page load follows. It adds LIMIT/OFFSET to the raw query itself.
    return new LimitOffsetPagingSource<TransferEntity>(_rawQuery, __db, "file_transfer") {
      @Override
      protected Object convertRows(final RoomRawQuery limitOffsetQuery, final int itemCount,
          final Continuation<? super List<? extends TransferEntity>> $completion) {
        // Runs as a read-only access outside a transaction on the database connection, suspending
        // the caller rather than blocking it.
        return DBUtil.performSuspending(TransferDao_Impl.accessDatabase(TransferDao_Impl.this), true, false, (_connection) -> {
          final List<TransferEntity> _result;
          // The statement must be prepared from limitOffsetQuery, not the outer _rawQuery. Only
          // the former carries the LIMIT/OFFSET for the page being loaded.
          final SQLiteStatement _stmt = _connection.prepare(limitOffsetQuery.getSql());
          // A newly prepared statement has no bound values, so the binding function from the
          // constructor is run again on it.
          limitOffsetQuery.getBindingFunction().invoke(_stmt);
          try {
            // SELECT * gives no fixed column order, so each index is looked up by name once per
            // page. A column missing from the result makes this throw instead of reading the wrong
            // field.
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
            _result = new ArrayList<TransferEntity>();
            // Each step() reads one row. An empty page returns an empty list, not null.
            while (_stmt.step()) {
              final TransferEntity _item;
              final long _tmpId;
              // _id and the other primitive fields are read without an isNull check. SQLite
              // returns 0 for a NULL value read as an integer, so such a column would come back as
              // 0.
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
              final Long _tmpSize;
              if (_stmt.isNull(_columnIndexOfSize)) {
                _tmpSize = null;
              } else {
                _tmpSize = _stmt.getLong(_columnIndexOfSize);
              }
              final int _tmpMode;
              // Integer columns come back as long and are narrowed to int. A stored value outside
              // the int range would wrap instead of failing.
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
              // Nullable columns map to boxed types such as Integer, Long or String, so a NULL
              // stays null instead of becoming 0.
              final Integer _tmpStatus;
              if (_stmt.isNull(_columnIndexOfStatus)) {
                _tmpStatus = null;
              } else {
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
              // This column is passed to the converter without an isNull check, so the converter
              // must cope with whatever getText returns for a NULL value.
              _tmpVersionResourceType = TransferDao_Impl.accessStringToVersionResourceType(TransferDao_Impl.this, _stmt.getText(_columnIndexOfVersionResourceType));
              // Constructor arguments are positional. Their order must match the TransferEntity
              // constructor exactly, because swapping two fields of the same type would still
              // compile.
              _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
              _result.add(_item);
            }
          } finally {
            // The statement is closed even if a column lookup or a conversion throws, so a failed
            // page does not leak it.
            _stmt.close();
          }
          return _result;
        }, $completion);
      }
    };
  }

  /**
   * Live list of _id, status and _data for one user's transfers in one mode that have the given
   * auto-upload state. Only groups whose group_id is at least sessionStartedTime are included.
   */
  @Override
  public Flow<List<TransferItemStatus>> selectTransferList(final String userId, final int mode,
      final long sessionStartedTime, final int autoUploadState, final int deleted) {
    // Here deleted is the fourth placeholder and auto_upload_state the fifth, which is not the
    // order of the method parameters. The bindLong indexes follow the SQL order.
    final String _sql = "SELECT _id, status, _data FROM file_transfer WHERE user_id = ? AND mode = ? AND group_id >= ? AND deleted = ? AND auto_upload_state = ? ORDER BY group_id DESC, date_added ASC";
    // The flow re-runs this query whenever file_transfer changes and emits the new list. The false
    // flag means the query runs outside a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"file_transfer"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        _stmt.bindLong(2, mode);
        // The session start time is bound as an integer and compared against group_id with >=.
        // Groups created before that time are left out.
        _stmt.bindLong(3, sessionStartedTime);
        _stmt.bindLong(4, deleted);
        _stmt.bindLong(5, autoUploadState);
        final List<TransferItemStatus> _result = new ArrayList<TransferItemStatus>();
        while (_stmt.step()) {
          final TransferItemStatus _item;
          final long _tmpId;
          // Columns are read by position, which matches the explicit select list: 0 is _id, 1 is
          // status and 2 is _data.
          _tmpId = _stmt.getLong(0);
          final Integer _tmpStatus;
          if (_stmt.isNull(1)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (int) (_stmt.getLong(1));
          }
          final String _tmpData;
          if (_stmt.isNull(2)) {
            _tmpData = null;
          } else {
            _tmpData = _stmt.getText(2);
          }
          _item = new TransferItemStatus(_tmpId,_tmpStatus,_tmpData);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed on every emission, including when reading a row throws.
        _stmt.close();
      }
    });
  }

  /**
   * Same as the overload above, but with no auto_upload_state filter, so rows in every auto-upload
   * state are returned.
   */
  @Override
  public Flow<List<TransferItemStatus>> selectTransferList(final String userId, final int mode,
      final long sessionStartedTime, final int deleted) {
    // This query has only four placeholders, so no index is bound for auto_upload_state here.
    final String _sql = "SELECT _id, status, _data FROM file_transfer WHERE user_id = ? AND mode = ? AND group_id >= ? AND deleted = ? ORDER BY group_id DESC, date_added ASC";
    return FlowUtil.createFlow(__db, false, new String[] {"file_transfer"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        _stmt.bindLong(2, mode);
        _stmt.bindLong(3, sessionStartedTime);
        _stmt.bindLong(4, deleted);
        final List<TransferItemStatus> _result = new ArrayList<TransferItemStatus>();
        while (_stmt.step()) {
          final TransferItemStatus _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(0);
          final Integer _tmpStatus;
          if (_stmt.isNull(1)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (int) (_stmt.getLong(1));
          }
          final String _tmpData;
          if (_stmt.isNull(2)) {
            _tmpData = null;
          } else {
            _tmpData = _stmt.getText(2);
          }
          _item = new TransferItemStatus(_tmpId,_tmpStatus,_tmpData);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Pages the transfers of one user in one mode whose status is either status1 or status2 and
   * whose deleted flag equals the given value. To filter on a single status, pass the same value
   * for status1 and status2.
   */
  @Override
  public PagingSource<Integer, TransferEntity> selectTransferListPaging(
      final String userId, final int mode, final int status1, final int status2,
      final int deleted) {
    // Rows are sorted by group_id descending, then oldest date_added first within a group. The
    // paging source adds LIMIT/OFFSET to this query, so pages only line up if this order stays
    // deterministic between loads.
    final String _sql = "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND status IN (?, ?) AND deleted = ? ORDER BY group_id DESC, date_added ASC";
    // The binding function is kept with the query. readRows replays it for every page so
    // parameters 1 to 5 keep their values after LIMIT/OFFSET is appended.
    final RoomRawQuery _statement = new RoomRawQuery(_sql, new Function1<SQLiteStatement, Unit>() {
      @Override
      @NonNull
      public Unit invoke(@NonNull final SQLiteStatement _stmt) {
        final String _userId = userId;
        // A null userId binds SQL NULL. "user_id = NULL" is never true in SQL, so a null user
        // matches no rows instead of matching rows whose user_id is NULL.
        if (_userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, _userId);
        }
        // The int arguments are widened to long for binding. Parameter positions must follow the
        // order of the ? marks in _sql: user, mode, two statuses, then deleted.
        _stmt.bindLong(2, mode);
        _stmt.bindLong(3, status1);
        _stmt.bindLong(4, status2);
        _stmt.bindLong(5, deleted);
        return Unit.INSTANCE;
      }
    });
    // The table name given here is what Room watches. Any write to file_transfer invalidates this
    // source and makes the pager reload.
    return new LimitOffsetPagingSource<TransferEntity>(_statement, database, "file_transfer") {
      // Runs one page query on the given connection and maps each row to a TransferEntity. It
      // returns an empty list when the page has no rows.
      private List<TransferEntity> readRows(final RoomRawQuery limitOffsetQuery,
          final SQLiteConnection connection) {
        // The SQL is taken from limitOffsetQuery, not from _sql, because that query already
        // carries the LIMIT/OFFSET for this page.
        final SQLiteStatement _stmt = connection.prepare(limitOffsetQuery.getSql());
        limitOffsetQuery.getBindingFunction().invoke(_stmt);
        // The statement is closed in finally, so it is released even when a column lookup or a
        // read throws.
        try {
          // Column positions are resolved by name once per page, not per row.
          // getColumnIndexOrThrow fails the whole page if the table lacks any of these columns.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
          final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
          final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
          final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_data");
          final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_size");
          final int _columnIndexOfMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
          final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_type");
          final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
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
          final int _columnIndexOfShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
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
          final List<TransferEntity> _result = new ArrayList<TransferEntity>();
          // Each step() advances one row, and the loop ends when the page has no more rows.
          while (_stmt.step()) {
            final TransferEntity _item;
            final long _tmpId;
            // _id is read without a null check. A NULL here would read as 0.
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
            // Nullable columns are mapped to boxed types via isNull, so SQL NULL stays null
            // instead of becoming 0.
            final Long _tmpSize;
            if (_stmt.isNull(_columnIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _stmt.getLong(_columnIndexOfSize);
            }
            final int _tmpMode;
            // Non-null int fields are read as long and cast to int. A stored value outside the int
            // range would be truncated to its low 32 bits. A NULL in these columns reads as 0.
            _tmpMode = (int) (_stmt.getLong(_columnIndexOfMode));
            final int _tmpFileType;
            _tmpFileType = (int) (_stmt.getLong(_columnIndexOfFileType));
            final String _tmpFileName;
            if (_stmt.isNull(_columnIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _stmt.getText(_columnIndexOfFileName);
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
              // status is nullable on the entity but is only returned here when it equals status1
              // or status2, so rows on this path always have a value.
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
            _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
            final int _tmpRead;
            _tmpRead = (int) (_stmt.getLong(_columnIndexOfRead));
            final Integer _tmpShared;
            if (_stmt.isNull(_columnIndexOfShared)) {
              _tmpShared = null;
            } else {
              _tmpShared = (int) (_stmt.getLong(_columnIndexOfShared));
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
            // versionResourceType is read with no isNull check. The text goes straight to
            // readVersionResourceType, which turns it into the enum type on the entity.
            final TransferEntity.VersionResourceType _tmpVersionResourceType;
            final String _tmp;
            _tmp = _stmt.getText(_columnIndexOfVersionResourceType);
            _tmpVersionResourceType = TransferDao_Impl.accessStringToVersionResourceType(TransferDao_Impl.this, _tmp);
            // Argument order must match the TransferEntity constructor exactly. Several neighbours
            // share a type, for example the String columns and the Long columns, so a swap would
            // compile and silently misplace data.
            _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFileName,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

      // Called by the paging source for each page load. It hands the page query to readRows on a
      // database connection and suspends until the rows are read.
      @Override
      protected Object convertRows(final RoomRawQuery limitOffsetQuery,
          final int itemCount, final Continuation<? super List<? extends TransferEntity>> $completion) {
        // The two flags request a read-only connection without a wrapping transaction. The query
        // only selects, so no write lock is needed.
        return DBUtil.performSuspending(TransferDao_Impl.accessDatabase(TransferDao_Impl.this), true, false, (_connection) -> {
          return readRows(limitOffsetQuery, _connection);
        }, $completion);
      }
    };
  }

  private List<TransferEntity> queryDescDateAddedTaskList(final String userId, final int mode,
      final int limitCount, final SQLiteConnection _connection) {
    // Rows come newest group first, because group_id sorts in descending order, and within one
    // group the oldest date_added comes first. The ordering compares group_id as whatever type the
    // column stores, so text ids order lexically: "9" sorts above "10". LIMIT takes the top
    // limitCount rows after this ordering. A negative limit means no limit in SQLite, and a zero
    // limit returns an empty list.
    final String _sql = "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? ORDER BY group_id DESC, date_added ASC LIMIT ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // Binding null makes the predicate "user_id = NULL", which is never true in SQL. A null
      // userId therefore matches no rows and yields an empty list rather than the rows whose
      // user_id is null.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, userId);
      }
      // Placeholders are 1-based and must follow the order of the "?" marks in the SQL text:
      // user_id, then mode, then the limit. If the WHERE clause is reordered, these indexes have
      // to be changed to match.
      _argIndex = 2;
      _stmt.bindLong(_argIndex, mode);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, limitCount);
      // Columns are looked up by name once, before the loop, so each row reads by index only.
      // Because of SELECT *, a column missing from the table makes this throw before any row is
      // read. The lookup does not depend on column order.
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
      final List<TransferEntity> _result = new ArrayList<TransferEntity>();
      // step() returns false after the last row, so the loop ends. When no rows match, the
      // returned list is empty, not null.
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
        final Long _tmpSize;
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
        }
        // The columns read without an isNull check are mode, file_type, error_code, deleted, read,
        // overwrite, favorite and url_shared. For these, a stored NULL comes back as 0, because
        // getLong on NULL yields 0. Values outside the int range are truncated by the cast; for
        // example, 4294967297 becomes 1.
        final int _tmpMode;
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
        // Nullable integer columns are boxed, so a SQL NULL stays null in the entity instead of
        // turning into 0. That keeps "unset" distinct from a stored 0.
        final Integer _tmpStatus;
        if (_stmt.isNull(_columnIndexOfStatus)) {
          _tmpStatus = null;
        } else {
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
        // This column is read with no isNull check, so a NULL value is passed to
        // parseVersionResourceType as whatever getText returns for NULL. Handling that value is
        // left to the parser.
        final TransferEntity.VersionResourceType _tmpVersionResourceType;
        final String _tmp;
        _tmp = _stmt.getText(_columnIndexOfVersionResourceType);
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_tmp);
        // The constructor takes the values by position, so the order here must match the
        // TransferEntity constructor exactly. Two adjacent fields of the same type swapped here
        // would still compile but store the wrong values.
        _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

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
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_stmt.getText(_columnIndexOfVersionResourceType));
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

  // Maps every row of file_transfer that matches all five filters into a TransferEntity, in the
  // order SQLite returns them, since the query has no ORDER BY. An empty result gives an empty
  // list, never null. The statement is owned here and closed in the finally block, so the caller
  // only receives plain objects and holds nothing open.
  private List<TransferEntity> queryTransfers(final String userId, final int mode,
      final int autoUploadState, final int status, final int deleted,
      final SQLiteConnection _connection) {
    // Only status is a range test: rows must have a status strictly greater than the value passed,
    // so passing 2 keeps status 3 and up and drops 2 itself. The other four filters are exact
    // matches. A row whose status column is NULL never matches, because NULL compared with > is
    // not true in SQL.
    final String _sql = "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND auto_upload_state = ? AND status > ? AND deleted = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null userId is bound as SQL NULL, and "user_id = NULL" is never true, so a null userId
      // returns no rows at all rather than the rows with no user.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, userId);
      }
      // Parameter indexes are 1-based and must follow the order of the placeholders in the SQL
      // text above; reordering the WHERE clause without renumbering these binds would silently
      // filter on the wrong columns.
      _argIndex = 2;
      _stmt.bindLong(_argIndex, mode);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, autoUploadState);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, deleted);
      // Column positions are looked up by name once, before stepping, so the loop reads by index.
      // A column missing from the table makes this throw right away instead of producing entities
      // with missing fields.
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
      // Filled one entity per step; stays empty when no row matches.
      final List<TransferEntity> _result = new ArrayList<TransferEntity>();
      while (_stmt.step()) {
        final TransferEntity _item;
        final long _tmpId;
        // _id is read without a null check, so it is taken as always present.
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
        if (_stmt.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_cursorIndexOfSize);
        }
        final int _tmpMode;
        // Columns mapped to primitive int, such as mode, file_type, error_code, deleted, read,
        // overwrite, favorite and url_shared, are read without a null check. A NULL there comes
        // back as 0, so a stored NULL and a stored 0 look the same to callers. Values are narrowed
        // from long, so anything outside the int range would wrap.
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
        // status, is_shared, owner_idc_num and auto_upload_state are boxed Integer so that a NULL
        // column stays null instead of turning into 0. That matters because status and
        // auto_upload_state are also filters in the query.
        final Integer _tmpStatus;
        if (_stmt.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          // The value is read as a long and then cast to int, so a stored value above the int
          // range would wrap instead of failing.
          _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
        }
        final int _tmpErrorCode;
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
        // Unlike the other text columns, this one is passed straight to the enum converter with no
        // isNull check. How a NULL or unknown name is handled depends on
        // __VersionResourceType_stringToEnum, not on this loop.
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_stmt.getText(_cursorIndexOfVersionResourceType));
        // The argument order must match the TransferEntity constructor exactly. Many neighbours
        // share a type, such as the run of String fields or the Long fields, so a swap would still
        // compile and only show up as wrong data.
        _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including a throw from getColumnIndexOrThrow or from the enum
      // conversion, so the prepared statement is always released.
      _stmt.close();
    }
  }

  // Reads the user's transfer rows whose status is above the given one and whose deleted flag matches.
  private List<TransferEntity> __transferEntity_com_naver_android_ndrive_database_model_TransferEntity_VersionResourceType(
      String userId, int status, int deleted, SQLiteConnection _connection) {
    // The three placeholders are bound by position, so the bind calls below must keep the order
    // user_id, status, deleted. The status test is strict: passing 2 returns rows with status 3
    // and above, never 2 itself.
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM file_transfer WHERE user_id = ? AND status > ? AND deleted = ?");
    final List<TransferEntity> _result;
    try {
      // A null userId is bound as SQL NULL, and "user_id = NULL" is never true in SQLite, so a
      // null argument yields an empty list rather than rows with a null user_id.
      if (userId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, userId);
      }
      _stmt.bindLong(2, status);
      _stmt.bindLong(3, deleted);
      // Column positions are looked up by name once, before the loop, so the row reader does not
      // depend on the table's column order. A renamed or dropped column throws here, before any
      // row is read.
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
      // The list is created only after every column lookup succeeds. With no matching rows it
      // stays empty and is returned as is, never null.
      _result = new ArrayList<TransferEntity>();
      // Each step() moves to the next row and returns false after the last one. Rows come in
      // whatever order SQLite chooses, since the query has no ORDER BY.
      while (_stmt.step()) {
        final TransferEntity _item;
        final long _tmpId;
        // The _id column is read without a null check because it maps to a primitive long.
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
        // Nullable columns are checked with isNull first and mapped to boxed types, so a SQL NULL
        // stays null instead of turning into 0 or an empty string.
        final Long _tmpSize;
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
        }
        final int _tmpMode;
        // Columns mapped to a primitive int skip the null check. A NULL stored in one of them is
        // read as 0, and a value outside the int range is cut down to its low 32 bits by the cast.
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
          // Status is boxed here, so a NULL status stays null in the entity. Such a row can never
          // be returned, though, because NULL fails the "status > ?" filter.
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        }
        final int _tmpErrorCode;
        // A NULL error_code reads as 0, so it looks the same as a stored 0.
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
        // Deleted always equals the bound argument in every returned row, because the WHERE clause
        // filters on it.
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
        // This is the only column converted through a helper. Its text is read without a null
        // check and passed straight to the enum converter, so a NULL value is handled entirely by
        // __VersionResourceType_stringToEnum.
        final TransferEntity.VersionResourceType _tmpVersionResourceType;
        final String _tmp;
        _tmp = _stmt.getText(_columnIndexOfVersionResourceType);
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_tmp);
        // The arguments are passed by position and must follow the TransferEntity constructor's
        // parameter order exactly. Neighbouring parameters share types, such as the many Long and
        // String fields, so a swap would still compile but silently put values in the wrong
        // fields.
        _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
        _result.add(_item);
      }
    } finally {
      // Closing in finally releases the prepared statement even when a column lookup, a row read,
      // the enum conversion or the constructor throws. Without it the statement would stay open on
      // the connection after a failure.
      _stmt.close();
    }
    return _result;
  }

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
            __VersionResourceType_stringToEnum(prepare.getText(indexOfVersionResourceType));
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

  // Returns every auto-upload row for one user whose mode, auto_upload_state and deleted flag
  // match exactly and whose status is strictly greater than the given value. The caller owns the
  // connection; only the prepared statement is closed here. No matches gives an empty list, never
  // null.
  private List<TransferEntity> queryAutoUploadTransfersWithStatusAbove(final String userId, final int mode,
      final int autoUploadState, final int status, final int deleted, final SQLiteConnection _connection) {
    // SELECT * means the column set follows the table schema. Any column renamed or dropped makes
    // a lookup below throw before any row is read.
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND auto_upload_state = ? AND status > ? AND deleted = ?");
    final List<TransferEntity> _result;
    try {
      // A null userId binds SQL NULL, and "user_id = NULL" is never true in SQLite. So a null
      // userId always yields an empty list rather than matching rows with a NULL user_id.
      if (userId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, userId);
      }
      // Bind indexes are 1-based and follow the order of the ? placeholders. Reordering the WHERE
      // clause means renumbering these binds too.
      _stmt.bindLong(2, mode);
      _stmt.bindLong(3, autoUploadState);
      // The comparison is strict: passing 2 returns status 3 and up, never 2 itself.
      _stmt.bindLong(4, status);
      _stmt.bindLong(5, deleted);
      // Column positions are resolved once, before stepping, so the per-row loop does only indexed
      // reads. getColumnIndexOrThrow fails fast if a name is absent from the result.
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
      // The list is created only after every column lookup succeeds. A schema mismatch therefore
      // throws instead of returning a partial result.
      _result = new ArrayList<TransferEntity>();
      // Each step() advances one row and returns false once rows run out. An exception part-way
      // through still reaches the finally block.
      while (_stmt.step()) {
        final long _tmpId;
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
        // Nullable columns are read into boxed types after an isNull check, so SQL NULL stays
        // distinct from 0. A plain getLong on a NULL column would return 0.
        final Long _tmpSize;
        if (_stmt.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_cursorIndexOfSize);
        }
        final int _tmpMode;
        // Non-null int fields are read with no isNull check. A NULL stored here comes back as 0,
        // and the (int) cast keeps only the low 32 bits of larger values.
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
        // Status is boxed, but the status > ? filter never matches a NULL status. Rows returned
        // here therefore always carry a non-null status.
        final Integer _tmpStatus;
        if (_stmt.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
        }
        final int _tmpErrorCode;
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
        // Rows here always equal the bound deleted value because of the WHERE clause.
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
        // The auto_upload_state = ? filter likewise excludes NULL. So this is always the bound
        // autoUploadState value in returned rows.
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
        // The raw text, possibly null, goes straight to parseVersionResourceType. Any handling of
        // null or unknown text depends on that method.
        final TransferEntity.VersionResourceType _tmpVersionResourceType;
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_stmt.getText(_cursorIndexOfVersionResourceType));
        // The argument order must match the TransferEntity constructor exactly. Adjacent fields of
        // the same type, such as the many Long or String columns, would compile if swapped but
        // would store values in the wrong fields.
        _result.add(new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType));
      }
    } finally {
      // The statement is closed on both normal exit and exception. The connection itself stays
      // open for the caller.
      _stmt.close();
    }
    // Reached only when every row mapped without error; otherwise the exception propagates and no
    // list is returned.
    return _result;
  }

  // Reads the most recent transfer row per file path for the given user and maps each row to a TransferEntity.
  private List<TransferEntity> readLatestTransfers(final String userId, final int mode, final int status, final SQLiteConnection _connection) {
    // The join keeps, for each _data value, only rows whose date_added equals the newest
    // date_added for that path across all users, modes and statuses; the user, mode and status
    // filters run after that pick. So if the newest row for a path belongs to another user or
    // fails the filters, no older row for that path is returned. Two rows sharing the newest
    // date_added for one path both come back.
    final String _sql = "SELECT ft.* FROM file_transfer ft INNER JOIN (SELECT _data, MAX(date_added) AS max_date_added FROM file_transfer GROUP BY _data) AS latest_ft ON ft._data = latest_ft._data AND ft.date_added = latest_ft.max_date_added WHERE ft.user_id = ? AND ft.mode > ? AND ft.status != ? ORDER BY ft.date_added DESC";
    final List<TransferEntity> _result;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // Binding NULL makes "ft.user_id = ?" compare against NULL, which is never true in SQL, so a
      // null userId yields an empty list rather than rows with a NULL user_id.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, userId);
      }
      // Placeholder indexes are 1-based and follow the order of the "?" marks in the SQL: 1 is
      // user_id, 2 is mode, 3 is status. Reordering the WHERE clause requires renumbering these
      // binds.
      _argIndex = 2;
      _stmt.bindLong(_argIndex, mode);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, status);
      // Indexes are looked up once by column name before stepping, so a column renamed or dropped
      // from file_transfer fails here with an exception instead of reading the wrong field per
      // row.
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
      // The list is created only after binding and column lookup succeed; when no row matches, an
      // empty list is returned, never null.
      _result = new ArrayList<TransferEntity>();
      // Rows arrive newest date_added first, and the list keeps that order.
      while (_stmt.step()) {
        final TransferEntity _item;
        final long _tmpId;
        // _id is read without a NULL check; a NULL there would come back as 0.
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
        final Long _tmpSize;
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
        }
        final int _tmpMode;
        // mode, file_type, error_code, deleted, read, overwrite, favorite and url_shared are read
        // as primitives with no NULL check, so a NULL in any of them becomes 0. The (int) cast
        // keeps only the low 32 bits of the stored 64-bit value.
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
        // status is nullable here even though the query filters on it; a NULL status fails "!= ?"
        // in SQL, so in practice every returned row has a non-null status.
        final Integer _tmpStatus;
        if (_stmt.isNull(_columnIndexOfStatus)) {
          _tmpStatus = null;
        } else {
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
        // getText is called without an isNull check, so a NULL versionResourceType is passed
        // straight to __VersionResourceType_stringToEnum and how it is handled depends on that
        // method.
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_stmt.getText(_columnIndexOfVersionResourceType));
        // Constructor arguments are positional and must match the declared parameter order of
        // TransferEntity exactly; adding or reordering a column means updating both the lookups
        // above and this argument list.
        _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
        _result.add(_item);
      }
    } finally {
      // The statement is closed in finally so it is released even when a column lookup, a read or
      // the enum conversion throws; the exception still propagates and no partial list is
      // returned.
      _stmt.close();
    }
    return _result;
  }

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

  /**
   * Reads the file transfer row with the given id and maps its columns to a TransferEntity.
   * Returns null when no row matches.
   */
  private TransferEntity readTransferById(final long id, final SQLiteConnection _connection) {
    // The id is bound as a parameter, not concatenated into the SQL, so any long value is accepted
    // and no quoting is needed. Since the query filters on _id, at most one row is read and any
    // further rows would be ignored.
    return readFirstTransfer("SELECT * FROM file_transfer WHERE _id = ?", id, _connection);
  }

  // The first row that the query with one long parameter gives; null without one.
  private TransferEntity readFirstTransfer(final String _sql, final long value, final SQLiteConnection _connection) {
    // The prepared statement owns native resources; the try/finally below is what releases it on
    // every path, including when a column lookup throws.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite bind positions are 1-based, so the single "?" in the query is index 1, not 0.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, value);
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

  private TransferEntity findBySize(final long fileSize, final SQLiteConnection _connection) {
    return readFirstTransfer("SELECT * FROM file_transfer WHERE _size = ?", fileSize, _connection);
  }

  private TransferEntity findLatestByResourceNo(final long resourceNo, final SQLiteConnection _connection) {
    return readFirstTransfer("SELECT * FROM file_transfer WHERE resource_no = ? ORDER BY date_modified DESC", resourceNo,
        _connection);
  }

  /**
   * Returns the most recently added transfer row matching both resourceNo and size, or null when
   * no row matches. The caller supplies and owns the connection; this method only prepares and
   * closes its own statement.
   */
  private TransferEntity queryByResourceNoAndSize(final long resourceNo, final long size,
      final SQLiteConnection _connection) {
    // ORDER BY date_added DESC matters because only the first row is read below: when several
    // transfers share the same resource number and size, the newest one wins. Rows with a NULL
    // date_added sort after all non-null values in SQLite's descending order, so they are picked
    // only when no dated row matches.
    final String _sql = "SELECT * FROM file_transfer WHERE resource_no = ? AND _size =? ORDER BY date_added DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite parameters are 1-based, so index 1 is the resource_no placeholder and index 2 is
      // the _size placeholder, in the order they appear in the SQL text.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, resourceNo);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, size);
      // Column indexes are resolved by name rather than position, so the mapping survives column
      // reordering; a missing column throws here before any row is read, rather than yielding a
      // half-built entity.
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
      // Only one step is taken, so at most one row is materialized even if the query matches many.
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
        final Long _tmpSize;
        // Nullable columns are checked with isNull before reading, because getLong on a NULL
        // yields 0 and would hide the difference between "absent" and zero.
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
        }
        final int _tmpMode;
        // Columns mapped to primitive int are read without a null check, so a NULL stored here
        // becomes 0. The long-to-int cast also silently truncates values outside the int range,
        // for example 4294967297 becomes 1.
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
          // Boxed Integer columns keep NULL as null, but the same narrowing cast applies to
          // non-null values.
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        }
        final int _tmpErrorCode;
        // error_code, deleted, read, overwrite, favorite and url_shared are all read this way as
        // non-null ints, so the entity can never see NULL for them.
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
        final String _tmp;
        // versionResourceType is read without an isNull check, so whatever getText returns for a
        // NULL is passed straight to the converter; the converter must therefore accept that value
        // or throw.
        _tmp = _stmt.getText(_columnIndexOfVersionResourceType);
        // The stored text is turned back into the enum by the class's own converter; it has to
        // accept every string that the matching writer stores, or reading old rows will fail.
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_tmp);
        // The argument order must match the TransferEntity constructor exactly; many neighbouring
        // parameters share a type (String, Long, int), so swapping two would still compile and
        // silently put values in the wrong fields.
        _result = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
      } else {
        // No matching row is not an error: the caller receives null and must handle it.
        _result = null;
      }
      return _result;
    } finally {
      // The statement is closed in finally so it is released even when a column lookup throws or
      // the converter fails, leaving the caller's connection free for further statements.
      _stmt.close();
    }
  }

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

  private TransferEntity findTransferByPathAndStatus(final String userId, final int status,
      final String fullPath, final SQLiteConnection _connection) {
    // The status filter is "greater than", not "equal to". A caller passing status N gets rows
    // whose status is strictly above N, and a row at exactly N never matches.
    final String _sql = "SELECT * FROM file_transfer WHERE user_id = ? AND status > ? AND full_path = ?";
    // A fresh statement is prepared on each call. It lives only within this method and is closed
    // before return.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQL compares NULL with "=" as unknown, never true. Binding NULL here means a null userId
      // never matches any row, so the method returns null rather than failing.
      if (userId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, userId);
      }
      // Status is bound as an integer, so the comparison with the status column is numeric, not
      // textual.
      _stmt.bindLong(2, status);
      // As with userId, a null fullPath binds NULL and the query can then match no row, so the
      // result is null.
      if (fullPath == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindText(3, fullPath);
      }
      // Every column of file_transfer is looked up by name, and this throws if one is missing from
      // the SELECT * result. Renaming or dropping a column in the table without changing this
      // mapping makes every call fail.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
      final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_data");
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
      // Only the first row is read with a single step. The query has no ORDER BY or LIMIT, so when
      // several rows share user, path and a higher status, which one comes back is not fixed.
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
        final String _tmpPath;
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath);
        }
        // Size and the other Long or Integer fields keep SQL NULL as null instead of collapsing it
        // to 0, so an unknown size stays distinct from zero bytes.
        final Long _tmpSize;
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
        }
        final int _tmpMode;
        // Mode is read as a primitive with no isNull check, so an SQL NULL comes back as 0. The
        // cast from long keeps only the low 32 bits, so a stored value beyond the int range
        // changes silently.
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
          // Unlike mode or error code, status keeps NULL as a null Integer. Code reading the
          // entity must allow for a missing status.
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        }
        final int _tmpErrorCode;
        // Error code has the same primitive read: NULL becomes 0, with no way to tell it from a
        // real 0.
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
        // Deleted and read are primitive ints, so NULL reads as 0. The same holds below for
        // overwrite, favorite and url_shared.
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
        // This column has no isNull check before getText, unlike the other text columns. Whatever
        // getText yields for the stored value goes straight to the converter.
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_stmt.getText(_columnIndexOfVersionResourceType));
        // Arguments are positional and must follow the TransferEntity constructor order exactly.
        // Many neighbours share a type (Long, String, int), so a swap would still compile and
        // quietly put values in the wrong fields.
        _result = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpPath,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
      } else {
        // No matching row gives null. Callers must treat null as "no transfer at or past this
        // status for this path".
        _result = null;
      }
      return _result;
    } finally {
      // The statement is closed in finally, so it is released even when a column lookup or read
      // throws, and on the null result path too.
      _stmt.close();
    }
  }

  /**
   * Returns Unit.INSTANCE so the method fits a Kotlin function type that returns Unit. The return
   * value carries no information.
   */
  private Unit insertTransfer(final TransferEntity transferVO, final SQLiteConnection _connection) {
    insertAdapter.insert(_connection, transferVO);
    return Unit.INSTANCE;
  }

  /**
   * The whole list is written through the same adapter and connection as the single insert.
   */
  private Unit insertTransfers(final List<TransferEntity> transferVO,
      final SQLiteConnection _connection) {
    insertAdapter.insert(_connection, transferVO);
    return Unit.INSTANCE;
  }

  // Loads the transfers of a user with the given mode, auto-upload state and deleted flag whose
  // status is above the given one, and maps each row to a TransferEntity.
  private List<TransferEntity> queryTransfersByAutoUploadState(final String userId, final int mode,
      final int autoUploadState, final int status, final int deleted,
      final SQLiteConnection _connection) {
    // The status filter is strict: passing a status returns only rows whose status is greater than
    // it, never equal to it. A row whose status is NULL never matches, because a comparison with
    // NULL is not true in SQL.
    final String _sql = "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND auto_upload_state = ? AND status > ? AND deleted = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Placeholders are 1-based and follow the order of the ? marks in the SQL text. If a
      // condition is added or moved in the query, the indices below must be shifted to match.
      int _argIndex = 1;
      // A null userId is bound as SQL NULL, and "user_id = NULL" is never true. A null userId
      // therefore returns an empty list rather than the rows with no user.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, userId);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, mode);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, autoUploadState);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, deleted);
      // Column indices are resolved once by name, before stepping. That way the loop does not
      // depend on the column order of SELECT *, and a renamed or dropped column fails here with an
      // exception instead of producing misread values.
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
      // If no row matches, an empty list is returned, never null.
      final List<TransferEntity> _result = new ArrayList<TransferEntity>();
      // Each step advances to the next matching row. The order is whatever SQLite yields, since
      // the query has no ORDER BY.
      while (_stmt.step()) {
        final TransferEntity _item;
        final long _tmpId;
        // _id is read without a null check, so a NULL id would come back as 0.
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
        // Nullable columns are mapped to boxed types and keep SQL NULL as Java null. Getting a
        // NULL as a primitive would silently turn it into 0.
        final Long _tmpSize;
        if (_stmt.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_cursorIndexOfSize);
        }
        final int _tmpMode;
        // mode, file_type, error_code, deleted, read, overwrite, favorite and url_shared are read
        // without a null check, so a NULL there becomes 0. The narrowing cast keeps only the low
        // 32 bits, so a stored value of 4294967297 (2^32 + 1) would read as 1.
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
        // status is nullable here even though the query compares it with a bound value. That
        // comparison already excludes NULL rows, so in this query the field is always non-null in
        // practice.
        final Integer _tmpStatus;
        if (_stmt.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          // The cast to int drops the high 32 bits of the stored value. Integer columns must stay
          // within the int range to read back unchanged.
          _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
        }
        final int _tmpErrorCode;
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
        // Unlike the other text columns, versionResourceType is passed to parseVersionResourceType
        // without a null check. How a NULL or unknown value is handled is decided entirely by that
        // method.
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_stmt.getText(_cursorIndexOfVersionResourceType));
        // The arguments are positional and must follow the order of the TransferEntity constructor
        // parameters. Several neighbours share a type, such as the many String and Long fields, so
        // swapping two of them still compiles but stores values in the wrong fields.
        _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement is closed in finally, so it is released both after a normal return and when
      // a column lookup or read throws. The returned list holds only copied values, so it stays
      // usable after the close.
      _stmt.close();
    }
  }

  // Reads the transfer rows of a user for one mode whose status is above the given value.
  private List<TransferEntity> _queryTransfers_2(final String userId, final int mode,
      final int status, final int deleted, final SQLiteConnection _connection) {
    // The status filter is a strict greater-than, so passing status 2 returns rows with status 3
    // and above but not 2. Rows whose status is NULL never match, because NULL > ? is not true in
    // SQL.
    final String _sql = "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND status > ? AND deleted = ?";
    // The prepared statement holds a native handle. The finally block releases it on every path,
    // including an exception while binding or reading.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Bind indexes are 1-based and must follow the order of the ? placeholders in _sql.
      // Reordering the WHERE clause without renumbering these bindings would compare the wrong
      // columns.
      int _argIndex = 1;
      // A null userId binds SQL NULL. user_id = NULL is never true, so a null userId always yields
      // an empty list, not every user's rows.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, userId);
      }
      _argIndex = 2;
      // The int arguments are widened to long for binding. SQLite stores integers as 64-bit
      // values, so nothing is lost.
      _stmt.bindLong(_argIndex, mode);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, deleted);
      // Column positions are looked up once, before the loop, so each row reads by index instead
      // of by name. Any column missing from SELECT * makes this throw before a single row is read.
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
      // When no row matches, an empty list is returned, never null.
      final List<TransferEntity> _result = new ArrayList<TransferEntity>();
      while (_stmt.step()) {
        final long _tmpId;
        // _id is read without a null check, because it is stored as a primitive long.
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
        // Nullable numeric columns are read into boxed types so a NULL stays null instead of
        // becoming 0.
        final Long _tmpSize;
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
        }
        final int _tmpMode;
        // SQLite returns 64-bit integers, and the cast keeps only the low 32 bits. A stored value
        // of 4294967297 (2^32 + 1) would come back as 1. For every returned row, mode equals the
        // bound mode argument.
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
        // Status is nullable in the entity, but the WHERE clause already excludes NULL status
        // rows, so every entity returned here has a non-null status above the bound value.
        final Integer _tmpStatus;
        if (_stmt.isNull(_columnIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
        }
        final int _tmpErrorCode;
        // error_code is read without a null check. SQLite reports a NULL integer column as 0, so a
        // NULL here becomes errorCode 0.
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
        // Every returned row has deleted equal to the bound deleted argument, because the WHERE
        // clause filters on it.
        _tmpDeleted = (int) (_stmt.getLong(_columnIndexOfDeleted));
        final int _tmpRead;
        // read, overwrite, favorite and url_shared are primitive ints, so a NULL in any of them
        // would come back as 0, the same as for error_code.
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
        // versionResourceType is stored as text and turned into the enum by
        // parseVersionResourceType.
        final TransferEntity.VersionResourceType _tmpVersionResourceType;
        final String _tmp_6;
        _tmp_6 = _stmt.getText(_columnIndexOfVersionResourceType);
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_tmp_6);
        // The constructor takes 44 positional arguments, and their order must match the
        // TransferEntity constructor exactly. Several neighbours share a type, for example the
        // String columns filename, extension and mime_type, so a swap would still compile but
        // silently mix up the fields.
        final TransferEntity _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpData,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIdx,_tmpOwnerIdcNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement whether the method returns the list or throws,
      // for example from a missing column.
      _stmt.close();
    }
  }

  // Reads every file_transfer row whose _id equals the given id into a new list, in the order the
  // statement returns them. The list is empty when no row matches and is never null. The caller
  // owns the connection; this method only prepares, steps and closes its own statement.
  private List<TransferEntity> queryTransfersById(final long id,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM file_transfer WHERE _id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite parameter indexes start at 1, so the single "?" in the query is bound at index 1.
      int _argIndex = 1;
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
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_tmp);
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

  // Queries the file_transfer table for a user's transfers in one mode and group,
  // and maps each row to a TransferEntity.
  private List<TransferEntity> queryTransfersByGroup(final String userId, final int mode,
      final String groupId, final int deleted, final SQLiteConnection _connection) {
    // A NULL user or group id is bound as NULL, and in SQL "= NULL" is never true, so a null user
    // or group id returns an empty list rather than rows whose column is NULL. Because group_id is
    // pinned by equality, the "group_id DESC" sort has no effect and rows come back oldest
    // date_added first.
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND group_id = ? AND deleted = ? ORDER BY group_id DESC, date_added ASC");
    final List<TransferEntity> _result;
    try {
      // Bind indexes are 1-based and must follow the order of the four placeholders: user_id,
      // mode, group_id, deleted. Reordering the WHERE clause without renumbering these would
      // silently match the wrong columns.
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, userId);
      }
      _argIndex = 2;
      // The mode and deleted values are bound as integers, so they match rows stored with the same
      // integer value.
      _stmt.bindLong(_argIndex, mode);
      _argIndex = 3;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, groupId);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, deleted);
      // Column positions are looked up once by name, before stepping, so the SELECT * column order
      // does not matter. A column missing from the table throws here, before any row is read,
      // instead of producing half-filled entities.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
      final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_data");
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
      final int _columnIndexOfOwnerIDX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idx");
      final int _columnIndexOfOwnerIDCNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner_idc_num");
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
      final int _columnIndexOfIsUrlShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url_shared");
      final int _columnIndexOfShareKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_key");
      final int _columnIndexOfReserved = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reserved");
      final int _columnIndexOfVersionResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "versionResourceType");
      // When no row matches, the result is an empty list, never null.
      _result = new ArrayList<TransferEntity>();
      // Each step() advances one row. It returns false after the last row, so a query with no
      // matches skips the loop entirely.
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
        final String _tmpPath;
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath);
        }
        // Nullable numeric columns are checked with isNull first, so a NULL stays null in the
        // boxed Long instead of becoming 0.
        final Long _tmpSize;
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
        }
        final int _tmpMode;
        // Non-nullable integer columns are read with getLong and narrowed to int without an isNull
        // check. A stored NULL reads as 0, and a value outside the int range keeps only its low 32
        // bits (for example, 4294967297 becomes 1).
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
          // Status is boxed as an Integer so that a NULL status stays distinguishable from a
          // stored 0.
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
        final Long _tmpOwnerIDX;
        if (_stmt.isNull(_columnIndexOfOwnerIDX)) {
          _tmpOwnerIDX = null;
        } else {
          _tmpOwnerIDX = _stmt.getLong(_columnIndexOfOwnerIDX);
        }
        final Integer _tmpOwnerIDCNum;
        if (_stmt.isNull(_columnIndexOfOwnerIDCNum)) {
          _tmpOwnerIDCNum = null;
        } else {
          _tmpOwnerIDCNum = (int) (_stmt.getLong(_columnIndexOfOwnerIDCNum));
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
        final int _tmpIsUrlShared;
        _tmpIsUrlShared = (int) (_stmt.getLong(_columnIndexOfIsUrlShared));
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
        final String _tmp_1;
        // This column is read as text with no isNull check, and the string goes straight to the
        // enum converter. Any handling of NULL or unknown names is left to
        // __VersionResourceType_stringToEnum.
        _tmp_1 = _stmt.getText(_columnIndexOfVersionResourceType);
        _tmpVersionResourceType = __VersionResourceType_stringToEnum(_tmp_1);
        // The arguments are positional and must follow the TransferEntity constructor's parameter
        // order exactly. Several neighbours share a type (String, Long, int), so a swap would
        // still compile and put values into the wrong fields.
        _item = new TransferEntity(_tmpId,_tmpGroupId,_tmpUserId,_tmpPath,_tmpSize,_tmpMode,_tmpFileType,_tmpFilename,_tmpExtension,_tmpMimeType,_tmpFolder,_tmpFullPath,_tmpTransferSize,_tmpDateAdded,_tmpDateModified,_tmpStatus,_tmpErrorCode,_tmpErrorDuplicatedLastModified,_tmpErrorDuplicatedContentLength,_tmpErrorDuplicatedResourceNo,_tmpErrorDuplicatedResourceKey,_tmpDeleted,_tmpRead,_tmpIsShared,_tmpOwnerId,_tmpOwnerIDX,_tmpOwnerIDCNum,_tmpShareNo,_tmpSubPath,_tmpResourceNo,_tmpAuthToken,_tmpOverwrite,_tmpAlbumId,_tmpAlbumFileId,_tmpThumbnailType,_tmpAutoUploadState,_tmpResourceKey,_tmpFolderResourceKey,_tmpMediaUri,_tmpFavorite,_tmpIsUrlShared,_tmpShareKey,_tmpReserved,_tmpVersionResourceType);
        _result.add(_item);
      }
    } finally {
      // The statement is closed in finally, so it is released even when binding, a column lookup
      // or row mapping throws. In that case the exception propagates and no partial list is
      // returned.
      _stmt.close();
    }
    return _result;
  }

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

  // Reads every column of the matching rows into TransferEntity objects.
  // The rows of user, mode, status and deleted, in their order, that are in the given auto-upload state.
  private List<TransferEntity> queryTransferListWithStatusAndAutoUploadState(final String userId, final int mode,
      final int status, final int autoUploadState, final int deleted, final SQLiteConnection _connection) {
    final List<TransferEntity> _result = new ArrayList<TransferEntity>();
    for (TransferEntity _item : selectUserTransferList(userId, mode, status, deleted, _connection)) {
      if (_item.getAutoUploadState() != null && _item.getAutoUploadState() == autoUploadState) {
        _result.add(_item);
      }
    }
    return _result;
  }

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
            __VersionResourceType_stringToEnum(statement.getText(_columnIndexOfVersionResourceType));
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
    return DBUtil.performSuspending(__db, true, false, connection -> readTransferById(id, connection), $completion);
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
        connection -> queryTransfersByAutoUploadState(userId, mode, autoUploadState, status, deleted, connection),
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
        connection -> queryDescDateAddedTaskList(userId, mode, limitCount, connection), $completion);
  }

  @Override
  public Object selectUploadList(final String userId, final int status, final int mode,
      final Continuation<? super List<TransferEntity>> $completion) {
    // Read-only and outside a transaction, unlike the updates below, which use a writable
    // connection inside a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return TransferDao_Impl.this.readLatestTransfers(userId, mode, status, _connection);
    }, $completion);
  }

  @Override
  public Object updateAllAutoUploadStateReady(final int oldState, final int newState,
      final long dateModified, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE file_transfer SET auto_upload_state = ?, date_modified = ? WHERE auto_upload_state = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newState);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateModified);
        _argIndex = 3;
        // oldState fills the WHERE placeholder, so it is bound after the two SET values even
        // though it comes first in the parameter list.
        _stmt.bindLong(_argIndex, oldState);
        // An UPDATE that matches no rows still completes normally; the caller gets no count back.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateAllOverwrite(final String userId, final int currErrCode,
      final int newOverwrite, final int status, final int deleted,
      final Continuation<? super Unit> $completion) {
    // All updates here run on a writable connection inside a transaction; the statement is closed
    // in finally so a failed step does not leak it.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // A null userId binds as NULL, and "user_id = NULL" never matches, so a null userId updates
      // no rows.
      final String _sql = "UPDATE file_transfer SET overwrite = ? WHERE user_id = ? AND error_code = ? AND status = ? AND deleted = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newOverwrite);
        _argIndex = 2;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, currErrCode);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, deleted);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateAutoUploadState(final long id, final int autoUploadState,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // This update does not touch date_modified, unlike most others in this DAO.
      final String _sql = "UPDATE file_transfer SET auto_upload_state =? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, autoUploadState);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateDeleted(final long id, final int deleted, final long dateModified,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE file_transfer SET deleted = ?, date_modified = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deleted);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateModified);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Each of the nullable duplicate fields clears its column to NULL when null is passed.
   */
  @Override
  public Object updateDuplicatedErrorCode(final long id,
      final String duplicatedClientModifiedAt,
      final Long duplicatedResourceSize,
      final Long duplicatedResourceNumber, final String duplicatedResourceKey,
      final long dateModified, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE file_transfer SET error_duplicated_last_modified = ?, error_duplicated_content_length = ?, error_duplicated_resource_no = ?, error_duplicated_resource_key = ?, date_modified = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (duplicatedClientModifiedAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, duplicatedClientModifiedAt);
        }
        _argIndex = 2;
        if (duplicatedResourceSize == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, duplicatedResourceSize);
        }
        _argIndex = 3;
        if (duplicatedResourceNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, duplicatedResourceNumber);
        }
        _argIndex = 4;
        if (duplicatedResourceKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, duplicatedResourceKey);
        }
        _argIndex = 5;
        _stmt.bindLong(_argIndex, dateModified);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateEncryptErrorToRetry(final String userId,
      final String href, final int currErrCode, final int newErrCode, final int status,
      final int deleted, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Only rows that match on user, full path, current error code, status and deleted are
      // changed; a null userId or href matches nothing.
      final String _sql = "UPDATE file_transfer SET error_code = ? WHERE user_id = ? AND full_path = ? AND error_code = ? AND status =? AND deleted = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newErrCode);
        _argIndex = 2;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 3;
        if (href == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, href);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, currErrCode);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, deleted);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateErrorCodeAndStatus(final long id, final int errCode, final int status,
      final long dateModified, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The error code, status and timestamp for one row are set in one statement, so they change
      // together.
      final String _sql = "UPDATE file_transfer SET error_code = ?, status = ?, date_modified = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, errCode);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, dateModified);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateErrorCodeAndStatusAll(final int errCode, final int curStatus,
      final int status, final long dateModified,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // This updates every row whose status is at or above curStatus, not just rows equal to it;
      // it has no user, mode or deleted filter.
      final String _sql = "UPDATE file_transfer SET error_code = ?, status = ?, date_modified = ? WHERE status >= ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, errCode);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, dateModified);
        _argIndex = 4;
        // curStatus is bound last because its placeholder is in the WHERE clause, after the SET
        // values.
        _stmt.bindLong(_argIndex, curStatus);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateFilePaths(final long id, final String fullPath,
      final String fileName, final String subPath, final long dateModified,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // fileName is the column's actual name, unlike the snake_case columns around it.
      final String _sql = "UPDATE file_transfer SET full_path = ?, fileName = ? , sub_path = ? , date_modified = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fullPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fullPath);
        }
        _argIndex = 2;
        if (fileName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fileName);
        }
        _argIndex = 3;
        if (subPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, subPath);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, dateModified);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateName(final long uid, final String fullPath,
      final String mName, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE file_transfer SET full_path = ?, fileName = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (fullPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, fullPath);
        }
        _argIndex = 2;
        if (mName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mName);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, uid);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateOverwrite(final long id, final int overwrite, final long dateModified,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE file_transfer SET overwrite = ?, date_modified = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, overwrite);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateModified);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateReserved(final long id, final String reserved,
      final long dateModified, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE file_transfer SET reserved = ?, date_modified = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (reserved == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, reserved);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateModified);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateSize(final long id, final long size, final long dateModified,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The column is named _size, with a leading underscore.
      final String _sql = "UPDATE file_transfer SET _size = ?, date_modified = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, size);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, dateModified);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateStatuses(final String userId, final int mode,
      final List<Integer> status, final int newStatus, final int newOverwrite,
      final Integer autoUploadState, final int deleted, final long dateModified,
      final Continuation<? super Unit> $completion) {
    // The statement is built before the database call because its placeholder count depends on the
    // size of status.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE file_transfer SET status = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", overwrite = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", date_modified = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE user_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND mode = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (auto_upload_state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    // auto_upload_state matches the bound value, or, when that value is null, only rows whose
    // auto_upload_state is also NULL; a plain "= NULL" would never match, which is why the same
    // value is bound twice.
    _stringBuilder.append(" IS NULL AND auto_upload_state IS NULL)) AND status in (");
    // The IN list gets one placeholder per element, so the SQL text depends on the list size; an
    // empty list yields "status in ()", which matches no row.
    final int _inputSize = status.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND deleted = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, newOverwrite);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, dateModified);
        _argIndex = 4;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 5;
        _stmt.bindLong(_argIndex, mode);
        _argIndex = 6;
        // Index 6 and index 7 both take autoUploadState; binding only one would leave the "? IS
        // NULL" test evaluating an unbound parameter, which SQLite treats as NULL.
        if (autoUploadState == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, autoUploadState);
        }
        _argIndex = 7;
        if (autoUploadState == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, autoUploadState);
        }
        _argIndex = 8;
        // Placeholders 8 through 7 + status.size() take the status list in order; a null element
        // is bound as NULL, which never matches in an IN list.
        for (Integer _item : status) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The deleted placeholder comes right after the status list, so for three statuses it sits
        // at index 8 + 3 = 11.
        _argIndex = 8 + _inputSize;
        _stmt.bindLong(_argIndex, deleted);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<List<TransferEntity>> uploadingCountFlow(final String userId, final int mode,
      final List<Integer> status, final int deleted) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM file_transfer WHERE user_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND mode = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    // As in updateStatuses, the placeholder count follows the list size, and the final deleted
    // parameter lands at index 3 + size + 1.
    final int _inputSize = status.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND deleted = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The flow re-runs the query whenever the file_transfer table is invalidated, so every write
    // through this DAO makes it emit a fresh list.
    return FlowUtil.createFlow(__db, false, new String[] {"file_transfer"}, (_connection) -> {
      // The size used for the placeholders is passed along so the binding in queryTransfers lines
      // up with the SQL built here.
      return TransferDao_Impl.this.queryTransfers(_sql, userId, mode, status, _inputSize, deleted, _connection);
    });
  }
}
