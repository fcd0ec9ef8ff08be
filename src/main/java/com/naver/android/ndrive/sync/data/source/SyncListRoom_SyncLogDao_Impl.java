/*
 * Stores and reads sync log rows in the SyncLogRoomModel table through Room, one table shared by
 * all users and filtered by userId. The constructor builds one insert adapter and two
 * partial-update adapters; the suspending insert, update and clear methods each run one statement
 * through DBUtil.performSuspending as a write inside a transaction. Success and fail updates touch
 * different column sets on the same row, matched by id, so a row is typically inserted first and
 * later finished by one of them. selectTailFlow exposes the newest row for a user as a Flow that
 * re-runs whenever the table changes.
 */
package com.naver.android.ndrive.sync.data.source;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.sync.data.model.SyncLogRoomFailModel;
import com.naver.android.ndrive.sync.data.model.SyncLogRoomModel;
import com.naver.android.ndrive.sync.data.model.SyncLogRoomSuccessModel;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Unchecked warnings are silenced for the whole class; the adapters below are created once per DAO
 * and reused for every call, so they hold no per-call state.
 */
@SuppressWarnings("unchecked")
public final class SyncListRoom_SyncLogDao_Impl implements SyncListRoom.SyncLogDao {
  /**
   * Database that every method runs against; the adapters are given connections from it and never
   * open their own.
   */
  private final RoomDatabase __db;

  /**
   * Binds all fifteen columns of a SyncLogRoomModel for a full-row insert.
   */
  private final EntityInsertAdapter<SyncLogRoomModel> __insertAdapterOfSyncLogRoomModel;

  /**
   * Writes only the columns a successful sync fills in; failMessage, cursor, timestamp, startDate
   * and startDateText are left as stored.
   */
  private final EntityDeleteOrUpdateAdapter<SyncLogRoomSuccessModel> __updateAdapterOfSyncLogRoomSuccessModel;

  /**
   * Writes only the columns a failed sync fills in; nextCursor, diffToken, itemInfo and
   * downloadedCount are left as stored.
   */
  private final EntityDeleteOrUpdateAdapter<SyncLogRoomFailModel> __updateAdapterOfSyncLogRoomFailModel;

  /**
   * Each bind method must use parameter positions that match the column order of its createQuery
   * string; swapping either side silently writes values into the wrong columns.
   */
  public SyncListRoom_SyncLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSyncLogRoomModel = new EntityInsertAdapter<SyncLogRoomModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SyncLogRoomModel entity) {
        // The raw id is bound here, but the query wraps this slot in nullif(?, 0), so an id of 0
        // reaches the table as NULL and the database chooses the key.
        statement.bindLong(1, entity.getId());
        if (entity.getCursor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getCursor());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTimestamp());
        }
        // The nullable Boolean becomes true→1, false→0, null→NULL; selectTailFlow reverses this by
        // treating any non-zero value as true.
        final Integer _tmp = entity.getSuccess() == null ? null : (entity.getSuccess() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        // startDate is a primitive long, so it is always bound and never stored as NULL here.
        statement.bindLong(5, entity.getStartDate());
        if (entity.getEndDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getEndDate());
        }
        if (entity.getStartDateText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getStartDateText());
        }
        if (entity.getEndDateText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getEndDateText());
        }
        if (entity.getGap() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getGap());
        }
        if (entity.getNextCursor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getNextCursor());
        }
        if (entity.getDiffToken() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getDiffToken());
        }
        if (entity.getItemInfo() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getItemInfo());
        }
        if (entity.getDownloadedCount() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getDownloadedCount());
        }
        if (entity.getFailMessage() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getFailMessage());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getUserId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means inserting an id that already exists replaces that whole row, so every
        // column, including ones the update adapters never touch, takes the new entity's values.
        return "INSERT OR REPLACE INTO `SyncLogRoomModel` (`id`,`cursor`,`timestamp`,`success`,`startDate`,`endDate`,`startDateText`,`endDateText`,`gap`,`nextCursor`,`diffToken`,`itemInfo`,`downloadedCount`,`failMessage`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfSyncLogRoomSuccessModel = new EntityDeleteOrUpdateAdapter<SyncLogRoomSuccessModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SyncLogRoomSuccessModel entity) {
        // The id is bound to the SET list as well as the WHERE clause; both slots get the same
        // value, so the key itself never changes.
        statement.bindLong(1, entity.getId());
        // Same true→1, false→0, null→NULL mapping as the insert adapter.
        final Integer _tmp = entity.getSuccess() == null ? null : (entity.getSuccess() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEndDate());
        }
        if (entity.getEndDateText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getEndDateText());
        }
        if (entity.getGap() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getGap());
        }
        if (entity.getNextCursor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getNextCursor());
        }
        if (entity.getDiffToken() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDiffToken());
        }
        if (entity.getItemInfo() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getItemInfo());
        }
        if (entity.getDownloadedCount() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDownloadedCount());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getUserId());
        }
        // WHERE `id` = ?: if no row has this id the UPDATE changes nothing and no row is created.
        statement.bindLong(11, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement instead of replacing other
        // rows; columns missing from the SET list keep their stored values.
        return "UPDATE OR ABORT `SyncLogRoomModel` SET `id` = ?,`success` = ?,`endDate` = ?,`endDateText` = ?,`gap` = ?,`nextCursor` = ?,`diffToken` = ?,`itemInfo` = ?,`downloadedCount` = ?,`userId` = ? WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfSyncLogRoomFailModel = new EntityDeleteOrUpdateAdapter<SyncLogRoomFailModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SyncLogRoomFailModel entity) {
        // As in the success adapter, the id goes to both the SET list and the WHERE slot.
        statement.bindLong(1, entity.getId());
        final Integer _tmp = entity.getSuccess() == null ? null : (entity.getSuccess() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEndDate());
        }
        if (entity.getEndDateText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getEndDateText());
        }
        if (entity.getGap() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getGap());
        }
        // Slot 6 here is failMessage, not nextCursor as in the success adapter; the two queries
        // share only their first five SET columns.
        if (entity.getFailMessage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFailMessage());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getUserId());
        }
        // WHERE slot for the fail update; an unknown id leaves the table unchanged.
        statement.bindLong(8, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Shares the first five SET columns with the success query, then writes failMessage and
        // userId instead of the cursor and item columns.
        return "UPDATE OR ABORT `SyncLogRoomModel` SET `id` = ?,`success` = ?,`endDate` = ?,`endDateText` = ?,`gap` = ?,`failMessage` = ?,`userId` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public Object insert(final SyncLogRoomModel item, final Continuation<? super Long> $completion) {
    // Arguments false, true request a writable connection and a transaction; the continuation
    // receives the row id chosen for the inserted row.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The returned id is the one the table assigned, which differs from item.getId() when that
      // was 0.
      return __insertAdapterOfSyncLogRoomModel.insertAndReturnId(_connection, item);
    }, $completion);
  }

  @Override
  public Object update(final SyncLogRoomSuccessModel item,
      final Continuation<? super Unit> $completion) {
    // handle runs the UPDATE for one entity; the lambda returns Unit because the caller expects no
    // value.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfSyncLogRoomSuccessModel.handle(_connection, item);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final SyncLogRoomFailModel item,
      final Continuation<? super Unit> $completion) {
    // Same transaction setup as the success update, but writes through the fail adapter's column
    // set.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfSyncLogRoomFailModel.handle(_connection, item);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object clear(final String userId, final Continuation<? super Unit> $completion) {
    // Deletes every row whose userId equals the argument, leaving other users' rows in place.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM SyncLogRoomModel WHERE userId=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        var _argIndex = 1;
        // A null userId is bound as NULL, and userId=NULL is never true in SQL, so clear(null)
        // deletes no rows.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        // step executes the DELETE; the finally block closes the statement even if it throws.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<SyncLogRoomModel> selectTailFlow(final String userId) {
    // ORDER BY id DESC LIMIT 1 picks the row with the largest id for the user, e.g. of ids 3, 7
    // and 5 the row with id 7.
    final String _sql = "SELECT * FROM SyncLogRoomModel WHERE userId=? ORDER BY id DESC LIMIT 1";
    // The table name array makes Room re-run this query after any write to SyncLogRoomModel,
    // including writes for other users, so collectors may see the same row again.
    return FlowUtil.createFlow(__db, false, new String[] {"SyncLogRoomModel"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        var _argIndex = 1;
        // A null userId matches no row, so the flow then emits null.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        // SELECT * gives no fixed column order, so each index is looked up by name; a missing
        // column throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCursor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cursor");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSuccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "success");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfStartDateText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDateText");
        final int _columnIndexOfEndDateText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDateText");
        final int _columnIndexOfGap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gap");
        final int _columnIndexOfNextCursor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nextCursor");
        final int _columnIndexOfDiffToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "diffToken");
        final int _columnIndexOfItemInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemInfo");
        final int _columnIndexOfDownloadedCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloadedCount");
        final int _columnIndexOfFailMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "failMessage");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final SyncLogRoomModel _result;
        // step returns false when the user has no rows, and the flow emits null instead of a
        // model.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpCursor;
          if (_stmt.isNull(_columnIndexOfCursor)) {
            _tmpCursor = null;
          } else {
            _tmpCursor = _stmt.getText(_columnIndexOfCursor);
          }
          final String _tmpTimestamp;
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _stmt.getText(_columnIndexOfTimestamp);
          }
          final Integer _tmpSuccess;
          if (_stmt.isNull(_columnIndexOfSuccess)) {
            _tmpSuccess = null;
          } else {
            // The stored integer is read as a long and narrowed to int before the zero test, e.g.
            // 1→true, 0→false, NULL→null.
            _tmpSuccess = (int) (_stmt.getLong(_columnIndexOfSuccess));
          }
          final Boolean _tmp_success;
          _tmp_success = _tmpSuccess == null ? null : _tmpSuccess != 0;
          final long _tmpStartDate;
          // startDate is read with no NULL check, matching the insert adapter that always binds
          // it.
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final Long _tmpEndDate;
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          }
          final String _tmpStartDateText;
          if (_stmt.isNull(_columnIndexOfStartDateText)) {
            _tmpStartDateText = null;
          } else {
            _tmpStartDateText = _stmt.getText(_columnIndexOfStartDateText);
          }
          final String _tmpEndDateText;
          if (_stmt.isNull(_columnIndexOfEndDateText)) {
            _tmpEndDateText = null;
          } else {
            _tmpEndDateText = _stmt.getText(_columnIndexOfEndDateText);
          }
          final Long _tmpGap;
          if (_stmt.isNull(_columnIndexOfGap)) {
            _tmpGap = null;
          } else {
            _tmpGap = _stmt.getLong(_columnIndexOfGap);
          }
          final String _tmpNextCursor;
          if (_stmt.isNull(_columnIndexOfNextCursor)) {
            _tmpNextCursor = null;
          } else {
            _tmpNextCursor = _stmt.getText(_columnIndexOfNextCursor);
          }
          final String _tmpDiffToken;
          if (_stmt.isNull(_columnIndexOfDiffToken)) {
            _tmpDiffToken = null;
          } else {
            _tmpDiffToken = _stmt.getText(_columnIndexOfDiffToken);
          }
          final String _tmpItemInfo;
          if (_stmt.isNull(_columnIndexOfItemInfo)) {
            _tmpItemInfo = null;
          } else {
            _tmpItemInfo = _stmt.getText(_columnIndexOfItemInfo);
          }
          final Integer _tmpDownloadedCount;
          if (_stmt.isNull(_columnIndexOfDownloadedCount)) {
            _tmpDownloadedCount = null;
          } else {
            // The long is cast to int, so a stored value outside the int range would wrap around.
            _tmpDownloadedCount = (int) (_stmt.getLong(_columnIndexOfDownloadedCount));
          }
          final String _tmpFailMessage;
          if (_stmt.isNull(_columnIndexOfFailMessage)) {
            _tmpFailMessage = null;
          } else {
            _tmpFailMessage = _stmt.getText(_columnIndexOfFailMessage);
          }
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          // Arguments follow the model constructor's order, which matches the insert column order;
          // a reordered constructor would need this call changed to match.
          _result = new SyncLogRoomModel(_tmpId,_tmpCursor,_tmpTimestamp,_tmp_success,_tmpStartDate,_tmpEndDate,_tmpStartDateText,_tmpEndDateText,_tmpGap,_tmpNextCursor,_tmpDiffToken,_tmpItemInfo,_tmpDownloadedCount,_tmpFailMessage,_tmpUserId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement whether a row was found, none was, or a column
        // lookup threw.
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps directly to a long, String or nullable wrapper, so no type converters are
    // needed.
    return Collections.emptyList();
  }
}
