/*
 * Stores and reads a per-user record of a cursor string and a diff token in the
 * SyncDiffCursorRoomModel table, implementing SyncListRoom.SyncDiffCursorDao on a Room database.
 * The constructor builds two reusable statement adapters, one for insert and one for update. The
 * suspending methods run these adapters, or hand-written SQL for select and clear, through
 * DBUtil.performSuspending on the shared __db. Writes get a writable connection inside a
 * transaction, select gets a read-only connection outside one, and selectFlow wraps the same query
 * in a Flow that reruns whenever the table changes.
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

import com.naver.android.ndrive.sync.data.model.SyncDiffCursorRoomModel;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class SyncListRoom_SyncDiffCursorDao_Impl implements SyncListRoom.SyncDiffCursorDao {
  /**
   * Every method runs on this database: it supplies the connection passed to each lambda and
   * reports the table changes that selectFlow listens for.
   */
  private final RoomDatabase __db;

  private final EntityInsertAdapter<SyncDiffCursorRoomModel> __insertAdapterOfSyncDiffCursorRoomModel;

  private final EntityDeleteOrUpdateAdapter<SyncDiffCursorRoomModel> __updateAdapterOfSyncDiffCursorRoomModel;

  public SyncListRoom_SyncDiffCursorDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds the entity's three fields in the column order of the INSERT below, writing SQL NULL
    // for a null getter because bindText needs a non-null string.
    this.__insertAdapterOfSyncDiffCursorRoomModel = new EntityInsertAdapter<SyncDiffCursorRoomModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SyncDiffCursorRoomModel entity) {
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
        // With OR REPLACE, a new row that clashes with an existing one on a unique or primary-key
        // constraint replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `SyncDiffCursorRoomModel` (`cursor`,`diffToken`,`userId`) VALUES (?,?,?)";
      }
    };
    // Binds four parameters: the three SET values, then the userId a second time for the WHERE
    // clause, so the row changed is the one holding the entity's own userId.
    this.__updateAdapterOfSyncDiffCursorRoomModel = new EntityDeleteOrUpdateAdapter<SyncDiffCursorRoomModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SyncDiffCursorRoomModel entity) {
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
        // Position 4 feeds the WHERE clause. For an entity with userId "u1", the statement
        // rewrites the row whose userId is "u1" and keeps userId as "u1". A null userId changes
        // nothing, because NULL = NULL is not true in SQL.
        if (entity.getUserId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getUserId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes; when no
        // row matches, nothing changes and no error is raised.
        return "UPDATE OR ABORT `SyncDiffCursorRoomModel` SET `cursor` = ?,`diffToken` = ?,`userId` = ? WHERE `userId` = ?";
      }
    };
  }

  /**
   * Follows the Kotlin suspend convention, returning either the result or a suspension marker; the
   * false and true flags ask for a writable connection inside a transaction.
   */
  @Override
  public Object insert(final SyncDiffCursorRoomModel item, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfSyncDiffCursorRoomModel.insert(_connection, item);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final SyncDiffCursorRoomModel item, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfSyncDiffCursorRoomModel.handle(_connection, item);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Runs on a read-only connection without a transaction and resolves to null when no row has this
   * userId.
   */
  @Override
  public Object select(final String userId,
      final Continuation<? super SyncDiffCursorRoomModel> $completion) {
    final String _sql = "SELECT * FROM SyncDiffCursorRoomModel WHERE userId=?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Binding NULL here means userId=NULL, which matches no row, so a null userId always
        // yields a null result.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        // Finds the column positions by name in the SELECT * result and throws if a column is
        // missing, so a table without these columns fails here instead of returning misread data.
        final int _columnIndexOfCursor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cursor");
        final int _columnIndexOfDiffToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "diffToken");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final SyncDiffCursorRoomModel _result;
        // Only the first row is read; any further rows with the same userId are ignored.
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
          _result = new SyncDiffCursorRoomModel(_tmpCursor,_tmpDiffToken,_tmpUserId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * The returned flow reruns this query each time the SyncDiffCursorRoomModel table is written and
   * emits the first matching row, or null when there is none.
   */
  @Override
  public Flow<SyncDiffCursorRoomModel> selectFlow(final String userId) {
    final String _sql = "SELECT * FROM SyncDiffCursorRoomModel WHERE userId=?";
    return FlowUtil.createFlow(__db, false, new String[] {"SyncDiffCursorRoomModel"}, (_connection) -> {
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
        final SyncDiffCursorRoomModel _result;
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
          _result = new SyncDiffCursorRoomModel(_tmpCursor,_tmpDiffToken,_tmpUserId);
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
   * Removes the rows for this userId inside a write transaction; a null userId removes nothing.
   */
  @Override
  public Object clear(final String userId, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM SyncDiffCursorRoomModel WHERE userId=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, userId);
        }
        // A single step runs the DELETE; its boolean is ignored because a DELETE returns no rows.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Empty because every column maps straight to a String, so no converter class is needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
