/*
 * Keeps a per-user record of a cursor string and a diff token in the SyncFullCursorRoomModel
 * table, implementing SyncListRoom.SyncFullCursorDao on a Room database. The constructor builds
 * three reusable statement adapters, for insert, delete by userId and update by userId. The
 * suspending methods run those adapters, or hand-written SQL for select and clear, through
 * DBUtil.performSuspending on the shared __db. Writes use a writable connection in a transaction,
 * reads a read-only connection outside one, and selectFlow turns the select into a Flow that
 * reruns after each change to the table.
 */
package com.naver.android.ndrive.sync.data.source;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.sync.data.model.SyncFullCursorRoomModel;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class SyncListRoom_SyncFullCursorDao_Impl implements SyncListRoom.SyncFullCursorDao {
  /**
   * Shared by every method: it hands out the connection each lambda receives and signals the table
   * changes that drive selectFlow.
   */
  private final RoomDatabase __db;

  private final EntityInsertAdapter<SyncFullCursorRoomModel> __insertAdapterOfSyncFullCursorRoomModel;

  private final EntityDeleteOrUpdateAdapter<SyncFullCursorRoomModel> __deleteAdapterOfSyncFullCursorRoomModel;

  private final EntityDeleteOrUpdateAdapter<SyncFullCursorRoomModel> __updateAdapterOfSyncFullCursorRoomModel;

  public SyncListRoom_SyncFullCursorDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds cursor, diffToken and userId to positions 1 to 3 in the order the INSERT lists its
    // columns; null fields become SQL NULL since bindText takes only non-null text.
    this.__insertAdapterOfSyncFullCursorRoomModel = new EntityInsertAdapter<SyncFullCursorRoomModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SyncFullCursorRoomModel entity) {
        if (entity.getCursor() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getCursor());
        }
        if (entity.getDiffToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDiffToken());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUserId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE turns a clash on a unique or primary-key constraint into replacement of the
        // old row, so inserting an existing record overwrites it instead of throwing.
        return "INSERT OR REPLACE INTO `SyncFullCursorRoomModel` (`cursor`,`diffToken`,`userId`) VALUES (?,?,?)";
      }
    };
    // Binds only the userId, so a delete removes rows by userId alone; the passed item's cursor
    // and diffToken play no part.
    this.__deleteAdapterOfSyncFullCursorRoomModel = new EntityDeleteOrUpdateAdapter<SyncFullCursorRoomModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SyncFullCursorRoomModel entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUserId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With a null userId the WHERE clause compares with NULL, which is never true, so nothing
        // is deleted.
        return "DELETE FROM `SyncFullCursorRoomModel` WHERE `userId` = ?";
      }
    };
    // Four parameters: the three SET values, then the userId again as the WHERE key, so the entity
    // updates its own row.
    this.__updateAdapterOfSyncFullCursorRoomModel = new EntityDeleteOrUpdateAdapter<SyncFullCursorRoomModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SyncFullCursorRoomModel entity) {
        if (entity.getCursor() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getCursor());
        }
        if (entity.getDiffToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDiffToken());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUserId());
        }
        // Position 4 is the WHERE key. An entity with userId "u1", cursor "c2" and diffToken "t2"
        // sets cursor "c2" and diffToken "t2" on the row whose userId is "u1", leaving userId
        // unchanged. If no row has that userId, the update changes nothing.
        if (entity.getUserId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getUserId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT fails the statement and undoes its partial changes on a constraint violation;
        // zero matched rows is not an error.
        return "UPDATE OR ABORT `SyncFullCursorRoomModel` SET `cursor` = ?,`diffToken` = ?,`userId` = ? WHERE `userId` = ?";
      }
    };
  }

  /**
   * Returns under the Kotlin suspend convention; false and true request a writable connection and
   * a transaction.
   */
  @Override
  public Object insert(final SyncFullCursorRoomModel item,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfSyncFullCursorRoomModel.insert(_connection, item);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Same effect as clear for the item's userId, but the key is taken from an entity and the work
   * goes through the delete adapter.
   */
  @Override
  public Object delete(final SyncFullCursorRoomModel item,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfSyncFullCursorRoomModel.handle(_connection, item);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final SyncFullCursorRoomModel item,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfSyncFullCursorRoomModel.handle(_connection, item);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Reads with a read-only connection and no transaction; resolves to null when no row has this
   * userId.
   */
  @Override
  public Object select(final String userId,
      final Continuation<? super SyncFullCursorRoomModel> $completion) {
    final String _sql = "SELECT * FROM SyncFullCursorRoomModel WHERE userId=?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null userId binds NULL, and userId=NULL matches nothing, so the result is null.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        // Looks up each column by name in the SELECT * result and throws when one is missing, so a
        // mismatched table fails loudly here.
        final int _columnIndexOfCursor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cursor");
        final int _columnIndexOfDiffToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "diffToken");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final SyncFullCursorRoomModel _result;
        // Reads at most one row; further rows with the same userId are never read.
        if (_stmt.step()) {
          final String _tmpCursor;
          if (_stmt.isNull(_columnIndexOfCursor)) {
            _tmpCursor = null;
          } else {
            _tmpCursor = _stmt.getText(_columnIndexOfCursor);
          }
          final String _tmpDiffToken;
          if (_stmt.isNull(_columnIndexOfDiffToken)) {
            _tmpDiffToken = null;
          } else {
            _tmpDiffToken = _stmt.getText(_columnIndexOfDiffToken);
          }
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _result = new SyncFullCursorRoomModel(_tmpCursor,_tmpDiffToken,_tmpUserId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The finally block closes the statement whether the read succeeds or throws.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * The flow reruns the query after each write to the SyncFullCursorRoomModel table and emits the
   * current first row or null.
   */
  @Override
  public Flow<SyncFullCursorRoomModel> selectFlow(final String userId) {
    final String _sql = "SELECT * FROM SyncFullCursorRoomModel WHERE userId=?";
    return FlowUtil.createFlow(__db, false, new String[] {"SyncFullCursorRoomModel"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        final int _columnIndexOfCursor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cursor");
        final int _columnIndexOfDiffToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "diffToken");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final SyncFullCursorRoomModel _result;
        if (_stmt.step()) {
          final String _tmpCursor;
          if (_stmt.isNull(_columnIndexOfCursor)) {
            _tmpCursor = null;
          } else {
            _tmpCursor = _stmt.getText(_columnIndexOfCursor);
          }
          final String _tmpDiffToken;
          if (_stmt.isNull(_columnIndexOfDiffToken)) {
            _tmpDiffToken = null;
          } else {
            _tmpDiffToken = _stmt.getText(_columnIndexOfDiffToken);
          }
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _result = new SyncFullCursorRoomModel(_tmpCursor,_tmpDiffToken,_tmpUserId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Deletes by raw userId in a write transaction; a null userId deletes nothing.
   */
  @Override
  public Object clear(final String userId, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM SyncFullCursorRoomModel WHERE userId=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        // One step executes the DELETE; its boolean is ignored because a DELETE produces no result
        // rows.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Empty because all three columns are stored and read as plain text, so no converter class is
   * needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
