package com.naver.android.ndrive.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.database.model.TransferEntity;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class TransferDao_Impl implements TransferDao {
  private final RoomDatabase __db;

  @Override
  public Object selectUploadList(final String userId, final int status, final int mode,
      final Continuation<? super List<TransferEntity>> $completion) {
    // Read-only and outside a transaction, unlike the updates below, which use a writable
    // connection inside a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return TransferDao_Impl.this.findLatestTransfers(userId, mode, status, _connection);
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
