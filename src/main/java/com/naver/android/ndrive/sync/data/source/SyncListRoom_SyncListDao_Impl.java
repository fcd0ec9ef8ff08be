/*
 * Maps SyncListRoomModel objects to and from the SyncListRoomModel SQLite table through Room's
 * connection API. On writes, each of the twenty fields goes to a column by position; on reads,
 * each comes back from a column by name. Every suspending method hands a lambda to
 * DBUtil.performSuspending, which supplies a connection: writes run as non-read-only transactions,
 * and reads run read-only with no transaction. Each lambda prepares one statement, binds its
 * arguments in placeholder order, steps it and closes it in a finally block, so no statement
 * outlives the call. Insert and bulk update reuse two adapters built once in the constructor,
 * while countFlow returns a Flow that re-runs its query whenever the table changes.
 */
package com.naver.android.ndrive.sync.data.source;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.naver.android.ndrive.sync.data.model.ExifDateGroupInfo;
import com.naver.android.ndrive.sync.data.model.SyncListRoomModel;
import com.naver.android.ndrive.sync.domain.entity.OrderType;
import com.naver.android.ndrive.sync.domain.entity.SortType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * The only state is the database handle and the two adapters fixed at construction; no method
 * keeps statements, rows or counts between calls, so every call starts from what is currently
 * stored.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncListRoom_SyncListDao_Impl implements SyncListRoom.SyncListDao {
  // Passed to every DBUtil and FlowUtil call, which obtain and release the connections; this class
  // never opens or closes a connection itself and only prepares and closes statements on the one
  // it is handed.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so a row that collides with an existing row on a
  // key or unique constraint replaces that row instead of failing the insert.
  private final EntityInsertAdapter<SyncListRoomModel> __insertAdapterOfSyncListRoomModel;

  // Rewrites every column of an existing row found by fileIndex and userId; an entity that matches
  // no row changes nothing and raises no error.
  private final EntityDeleteOrUpdateAdapter<SyncListRoomModel> __updateAdapterOfSyncListRoomModel;

  // Builds both adapters once and keeps them for the life of this object. Their SQL text and their
  // bind calls must stay in step with each other, because values are bound to numbered
  // placeholders and never by column name.
  public SyncListRoom_SyncListDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter calls bind once for each entity and then runs createQuery's statement, so bind
    // only fills placeholders and never steps the statement itself.
    this.__insertAdapterOfSyncListRoomModel = new EntityInsertAdapter<SyncListRoomModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SyncListRoomModel entity) {
        // Placeholders 1 to 20 follow the column list in createQuery exactly. Moving a column in
        // one place without the other would still compile, but it would write values into the
        // wrong columns.
        statement.bindLong(1, entity.getFileIndex());
        statement.bindLong(2, entity.getUserIndex());
        // bindText is only given non-null strings; a null field is stored as SQL NULL, and the
        // readers turn that back into a Java null.
        if (entity.getResourceKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getResourceKey());
        }
        // uploadDate, exifDate and size come from primitive getters, so they are bound as numbers
        // on every insert and can never be stored as NULL by this adapter.
        statement.bindLong(4, entity.getUploadDate());
        statement.bindLong(5, entity.getExifDate());
        statement.bindLong(6, entity.getSize());
        if (entity.getFileType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getFileType());
        }
        if (entity.getLayout() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getLayout());
        }
        if (entity.getMediaType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getMediaType());
        }
        // Booleans are stored as integers, true as 1 and false as 0. The read side treats any
        // nonzero value as true, so the round trip holds.
        final int _tmp = entity.getFavorite() ? 1 : 0;
        statement.bindLong(10, _tmp);
        final int _tmp_1 = entity.getCopyright() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = entity.getScreenshot() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        if (entity.getAddress() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getAddress());
        }
        // albumCoverFileId, albumId and fileCount are boxed numbers, so an absent value is kept as
        // SQL NULL rather than being turned into 0. This lets the readers tell "no album" apart
        // from an album id of 0.
        if (entity.getAlbumCoverFileId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getAlbumCoverFileId());
        }
        if (entity.getAlbumId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getAlbumId());
        }
        if (entity.getFileCount() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFileCount());
        }
        // duration is bound with no null check, so the entity always supplies a number for this
        // column.
        statement.bindLong(17, entity.getDuration());
        if (entity.getThumbVersion() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getThumbVersion());
        }
        final int _tmp_3 = entity.getPending() ? 1 : 0;
        statement.bindLong(19, _tmp_3);
        // userId is the last column here. In the update adapter it is also one of the two values
        // that locate the row.
        if (entity.getUserId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getUserId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The statement lists twenty columns and twenty placeholders. The highest index bound in
        // bind must equal this count, or a value is either left unbound or bound to a placeholder
        // that does not exist.
        return "INSERT OR REPLACE INTO `SyncListRoomModel` (`fileIndex`,`userIndex`,`resourceKey`,`uploadDate`,`exifDate`,`size`,`fileType`,`layout`,`mediaType`,`favorite`,`copyright`,`screenshot`,`address`,`albumCoverFileId`,`albumId`,`fileCount`,`duration`,`thumbVersion`,`pending`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds the same twenty values, in the same order, as the insert adapter, then two more for
    // the WHERE clause that picks the row to rewrite.
    this.__updateAdapterOfSyncListRoomModel = new EntityDeleteOrUpdateAdapter<SyncListRoomModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SyncListRoomModel entity) {
        statement.bindLong(1, entity.getFileIndex());
        statement.bindLong(2, entity.getUserIndex());
        // Null handling matches the insert adapter column for column, so an entity written by
        // either path stores NULL in the same columns.
        if (entity.getResourceKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getResourceKey());
        }
        statement.bindLong(4, entity.getUploadDate());
        statement.bindLong(5, entity.getExifDate());
        statement.bindLong(6, entity.getSize());
        if (entity.getFileType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getFileType());
        }
        if (entity.getLayout() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getLayout());
        }
        if (entity.getMediaType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getMediaType());
        }
        // The flags use the same 1/0 encoding as on insert, so an update and an insert of the same
        // entity leave identical stored values.
        final int _tmp = entity.getFavorite() ? 1 : 0;
        statement.bindLong(10, _tmp);
        final int _tmp_1 = entity.getCopyright() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = entity.getScreenshot() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        if (entity.getAddress() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getAddress());
        }
        if (entity.getAlbumCoverFileId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getAlbumCoverFileId());
        }
        if (entity.getAlbumId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getAlbumId());
        }
        if (entity.getFileCount() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFileCount());
        }
        statement.bindLong(17, entity.getDuration());
        if (entity.getThumbVersion() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getThumbVersion());
        }
        final int _tmp_3 = entity.getPending() ? 1 : 0;
        statement.bindLong(19, _tmp_3);
        if (entity.getUserId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getUserId());
        }
        // Placeholders 21 and 22 repeat fileIndex and userId to find the row. fileIndex is also
        // set in the SET list from the same getter, so the matched row keeps its own fileIndex and
        // an update cannot move a row to a different fileIndex.
        statement.bindLong(21, entity.getFileIndex());
        // A null userId binds NULL. In SQL the test userId = NULL is never true, so an entity with
        // no userId updates no row.
        if (entity.getUserId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getUserId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT stops this statement with an error on a constraint violation instead of
        // replacing or skipping rows. Inside the transaction that update opens, that error reaches
        // the caller and the transaction is not committed.
        return "UPDATE OR ABORT `SyncListRoomModel` SET `fileIndex` = ?,`userIndex` = ?,`resourceKey` = ?,`uploadDate` = ?,`exifDate` = ?,`size` = ?,`fileType` = ?,`layout` = ?,`mediaType` = ?,`favorite` = ?,`copyright` = ?,`screenshot` = ?,`address` = ?,`albumCoverFileId` = ?,`albumId` = ?,`fileCount` = ?,`duration` = ?,`thumbVersion` = ?,`pending` = ?,`userId` = ? WHERE `fileIndex` = ? AND `userId` = ?";
      }
    };
  }

  // Inserts every item in the array inside one writable transaction, so an exception on any row
  // leaves none of them committed. An empty array runs the transaction with no statements and
  // changes nothing.
  @Override
  public Object insert(final SyncListRoomModel[] items,
      final Continuation<? super Unit> $completion) {
    // The flags false and true ask for a connection that may write and wrap the block in a
    // transaction; every read method below passes true and false instead.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The adapter prepares its INSERT statement once and reuses it for each element, binding
      // fresh values each time, so the whole batch costs a single prepare.
      __insertAdapterOfSyncListRoomModel.insert(_connection, items);
      return Unit.INSTANCE;
    }, $completion);
  }

  // List form of the array insert. Both forms share the one adapter and its SQL, so they write
  // rows identically.
  @Override
  public Object insert(final List<SyncListRoomModel> items,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Every element goes through the INSERT OR REPLACE statement, so a list holding two entities
      // that collide on a key keeps only the later one, because the second write replaces the
      // first.
      __insertAdapterOfSyncListRoomModel.insert(_connection, items);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Runs the update statement once for each item, all inside a single transaction. Items whose
  // fileIndex and userId match no row are passed over, and the caller gets Unit rather than any
  // changed-row total.
  @Override
  public Object update(final List<SyncListRoomModel> items,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handleMultiple binds and steps the UPDATE for each element in list order, so if two items
      // share a fileIndex and userId, the later item's values are what remain stored.
      __updateAdapterOfSyncListRoomModel.handleMultiple(_connection, items);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Deletes every row that belongs to one userId and completes with the number of rows the
  // connection reports as changed by that delete.
  @Override
  public Object clear(final String userId, final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The SQL is written inside the lambda but does not depend on the connection; only the
      // prepared statement is new on each call.
      final String _sql = "DELETE FROM SyncListRoomModel WHERE userId=? ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null userId binds NULL, and userId=NULL is never true, so a null argument deletes
        // nothing and the call returns 0.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        // step runs the DELETE to completion. The changed-row count is read immediately afterwards
        // on the same connection, before any other statement can change that figure.
        _stmt.step();
        // For example, a user with 120 stored rows gives 120 on the first call, and a second call
        // for the same user gives 0.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        // Closing in finally releases the prepared statement even when binding, stepping or the
        // row count throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Removes the rows matching both fileIndex and userId and completes with the number removed, for
  // example 1 when such a row existed and 0 when it did not.
  @Override
  public Object delete(final long fileIndex, final String userId,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM SyncListRoomModel WHERE fileIndex=? AND userId=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Placeholders are numbered from 1 in the order they appear in the SQL text, so fileIndex
        // takes 1 and userId takes 2.
        _stmt.bindLong(_argIndex, fileIndex);
        _argIndex = 2;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        // The return value of step is ignored because a DELETE yields no result rows; the outcome
        // is read only through the changed-row count.
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Fetches at most one row for fileIndex and userId and rebuilds it as a SyncListRoomModel, or
  // completes with null when no row matches.
  @Override
  public Object selectItem(final long fileIndex, final String userId,
      final Continuation<? super SyncListRoomModel> $completion) {
    // The SQL string is built once per call, outside the lambda, because it does not depend on the
    // connection; only the prepare happens inside the lambda.
    final String _sql = "SELECT * FROM SyncListRoomModel WHERE fileIndex=? AND userId=?";
    // true and false give a read-only connection with no transaction, which is enough for a single
    // SELECT.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fileIndex);
        _argIndex = 2;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        // With SELECT * the column order comes from the table definition, so each column's
        // position is looked up by name before stepping. getColumnIndexOrThrow throws if the table
        // has no such column, so a schema mismatch fails loudly instead of reading the wrong data.
        final int _columnIndexOfFileIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileIndex");
        final int _columnIndexOfUserIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userIndex");
        final int _columnIndexOfResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resourceKey");
        final int _columnIndexOfUploadDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploadDate");
        final int _columnIndexOfExifDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exifDate");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final int _columnIndexOfLayout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "layout");
        final int _columnIndexOfMediaType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mediaType");
        final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
        final int _columnIndexOfCopyright = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "copyright");
        final int _columnIndexOfScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "screenshot");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfAlbumCoverFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumCoverFileId");
        final int _columnIndexOfAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumId");
        final int _columnIndexOfFileCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileCount");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfThumbVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbVersion");
        final int _columnIndexOfPending = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        // _result is declared final and assigned on both branches below, so every path through the
        // if sets it exactly once.
        final SyncListRoomModel _result;
        // Only the first result row is read. If several rows share this fileIndex and userId, the
        // others are ignored and the one returned is whichever SQLite produces first.
        if (_stmt.step()) {
          final long _tmpFileIndex;
          _tmpFileIndex = _stmt.getLong(_columnIndexOfFileIndex);
          final long _tmpUserIndex;
          _tmpUserIndex = _stmt.getLong(_columnIndexOfUserIndex);
          final String _tmpResourceKey;
          // Text and boxed columns are checked with isNull first, so a stored NULL comes back as a
          // Java null.
          if (_stmt.isNull(_columnIndexOfResourceKey)) {
            _tmpResourceKey = null;
          } else {
            _tmpResourceKey = _stmt.getText(_columnIndexOfResourceKey);
          }
          final long _tmpUploadDate;
          // Primitive columns are read with no null check; under SQLite's conversion rules, a NULL
          // read through getLong gives 0.
          _tmpUploadDate = _stmt.getLong(_columnIndexOfUploadDate);
          final long _tmpExifDate;
          _tmpExifDate = _stmt.getLong(_columnIndexOfExifDate);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          final String _tmpLayout;
          if (_stmt.isNull(_columnIndexOfLayout)) {
            _tmpLayout = null;
          } else {
            _tmpLayout = _stmt.getText(_columnIndexOfLayout);
          }
          final String _tmpMediaType;
          if (_stmt.isNull(_columnIndexOfMediaType)) {
            _tmpMediaType = null;
          } else {
            _tmpMediaType = _stmt.getText(_columnIndexOfMediaType);
          }
          final boolean _tmpFavorite;
          final int _tmp;
          // Each flag is read as a long, narrowed to int and compared with 0. A stored 1 gives
          // true, a stored 0 gives false, and any other nonzero value also gives true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfFavorite));
          _tmpFavorite = _tmp != 0;
          final boolean _tmpCopyright;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfCopyright));
          _tmpCopyright = _tmp_1 != 0;
          final boolean _tmpScreenshot;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfScreenshot));
          _tmpScreenshot = _tmp_2 != 0;
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          // The album columns keep their nullability on the way out, mirroring the null binding on
          // the way in.
          final Long _tmpAlbumCoverFileId;
          if (_stmt.isNull(_columnIndexOfAlbumCoverFileId)) {
            _tmpAlbumCoverFileId = null;
          } else {
            _tmpAlbumCoverFileId = _stmt.getLong(_columnIndexOfAlbumCoverFileId);
          }
          final Long _tmpAlbumId;
          if (_stmt.isNull(_columnIndexOfAlbumId)) {
            _tmpAlbumId = null;
          } else {
            _tmpAlbumId = _stmt.getLong(_columnIndexOfAlbumId);
          }
          final Integer _tmpFileCount;
          if (_stmt.isNull(_columnIndexOfFileCount)) {
            _tmpFileCount = null;
          } else {
            // fileCount is narrowed from long to int. A stored value outside the int range would
            // wrap under Java's cast rules, so the column must hold int-sized counts.
            _tmpFileCount = (int) (_stmt.getLong(_columnIndexOfFileCount));
          }
          final int _tmpDuration;
          // duration is narrowed the same way, but because it is primitive it has no null path,
          // and a stored NULL reads as 0.
          _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
          final String _tmpThumbVersion;
          if (_stmt.isNull(_columnIndexOfThumbVersion)) {
            _tmpThumbVersion = null;
          } else {
            _tmpThumbVersion = _stmt.getText(_columnIndexOfThumbVersion);
          }
          final boolean _tmpPending;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfPending));
          _tmpPending = _tmp_3 != 0;
          // userId is read back from the row rather than copied from the argument. The result
          // therefore carries exactly what is stored.
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          // The constructor arguments follow the table's column order. Swapping two arguments of
          // the same type would still compile but would silently put values into the wrong fields.
          _result = new SyncListRoomModel(_tmpFileIndex,_tmpUserIndex,_tmpResourceKey,_tmpUploadDate,_tmpExifDate,_tmpSize,_tmpFileType,_tmpLayout,_tmpMediaType,_tmpFavorite,_tmpCopyright,_tmpScreenshot,_tmpAddress,_tmpAlbumCoverFileId,_tmpAlbumId,_tmpFileCount,_tmpDuration,_tmpThumbVersion,_tmpPending,_tmpUserId);
        } else {
          // When no row matches, the suspending call completes with null rather than throwing.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Collects every row of one album for one user. The query has no ORDER BY, so rows come back in
  // whatever order SQLite returns them and callers must not rely on a particular order.
  @Override
  public Object selectAlbumItem(final long albumId, final String userId,
      final Continuation<? super List<SyncListRoomModel>> $completion) {
    // The WHERE clause combines albumId and userId, so rows of the same album stored under another
    // userId are left out.
    final String _sql = "SELECT * FROM SyncListRoomModel WHERE albumId=? AND userId=? ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // albumId is bound as a plain long, so rows whose albumId is NULL can never match and rows
        // outside any album are never returned here.
        _stmt.bindLong(_argIndex, albumId);
        _argIndex = 2;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        // Column positions are resolved once per call, before the loop, and reused for every row
        // instead of being looked up per row.
        final int _columnIndexOfFileIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileIndex");
        final int _columnIndexOfUserIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userIndex");
        final int _columnIndexOfResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resourceKey");
        final int _columnIndexOfUploadDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploadDate");
        final int _columnIndexOfExifDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exifDate");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final int _columnIndexOfLayout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "layout");
        final int _columnIndexOfMediaType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mediaType");
        final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
        final int _columnIndexOfCopyright = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "copyright");
        final int _columnIndexOfScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "screenshot");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfAlbumCoverFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumCoverFileId");
        final int _columnIndexOfAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumId");
        final int _columnIndexOfFileCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileCount");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfThumbVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbVersion");
        final int _columnIndexOfPending = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        // The list starts empty, so a query with no matches completes with an empty list, never
        // null.
        final List<SyncListRoomModel> _result = new ArrayList<SyncListRoomModel>();
        // step returns false after the last row, which ends the loop; each pass builds one new
        // model from the current row.
        while (_stmt.step()) {
          final SyncListRoomModel _item;
          final long _tmpFileIndex;
          _tmpFileIndex = _stmt.getLong(_columnIndexOfFileIndex);
          final long _tmpUserIndex;
          _tmpUserIndex = _stmt.getLong(_columnIndexOfUserIndex);
          final String _tmpResourceKey;
          if (_stmt.isNull(_columnIndexOfResourceKey)) {
            _tmpResourceKey = null;
          } else {
            _tmpResourceKey = _stmt.getText(_columnIndexOfResourceKey);
          }
          final long _tmpUploadDate;
          _tmpUploadDate = _stmt.getLong(_columnIndexOfUploadDate);
          final long _tmpExifDate;
          _tmpExifDate = _stmt.getLong(_columnIndexOfExifDate);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          final String _tmpLayout;
          if (_stmt.isNull(_columnIndexOfLayout)) {
            _tmpLayout = null;
          } else {
            _tmpLayout = _stmt.getText(_columnIndexOfLayout);
          }
          final String _tmpMediaType;
          if (_stmt.isNull(_columnIndexOfMediaType)) {
            _tmpMediaType = null;
          } else {
            _tmpMediaType = _stmt.getText(_columnIndexOfMediaType);
          }
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfFavorite));
          _tmpFavorite = _tmp != 0;
          final boolean _tmpCopyright;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfCopyright));
          _tmpCopyright = _tmp_1 != 0;
          final boolean _tmpScreenshot;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfScreenshot));
          _tmpScreenshot = _tmp_2 != 0;
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final Long _tmpAlbumCoverFileId;
          if (_stmt.isNull(_columnIndexOfAlbumCoverFileId)) {
            _tmpAlbumCoverFileId = null;
          } else {
            _tmpAlbumCoverFileId = _stmt.getLong(_columnIndexOfAlbumCoverFileId);
          }
          final Long _tmpAlbumId;
          if (_stmt.isNull(_columnIndexOfAlbumId)) {
            _tmpAlbumId = null;
          } else {
            _tmpAlbumId = _stmt.getLong(_columnIndexOfAlbumId);
          }
          final Integer _tmpFileCount;
          if (_stmt.isNull(_columnIndexOfFileCount)) {
            _tmpFileCount = null;
          } else {
            _tmpFileCount = (int) (_stmt.getLong(_columnIndexOfFileCount));
          }
          final int _tmpDuration;
          _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
          final String _tmpThumbVersion;
          if (_stmt.isNull(_columnIndexOfThumbVersion)) {
            _tmpThumbVersion = null;
          } else {
            _tmpThumbVersion = _stmt.getText(_columnIndexOfThumbVersion);
          }
          final boolean _tmpPending;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfPending));
          _tmpPending = _tmp_3 != 0;
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _item = new SyncListRoomModel(_tmpFileIndex,_tmpUserIndex,_tmpResourceKey,_tmpUploadDate,_tmpExifDate,_tmpSize,_tmpFileType,_tmpLayout,_tmpMediaType,_tmpFavorite,_tmpCopyright,_tmpScreenshot,_tmpAddress,_tmpAlbumCoverFileId,_tmpAlbumId,_tmpFileCount,_tmpDuration,_tmpThumbVersion,_tmpPending,_tmpUserId);
          // Rows are appended in the order SQLite produced them, and the list keeps that order.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Passes this DAO as the receiver to the interface's default body, so that body can call the
  // query methods implemented in this class with the paging and sort arguments it is given.
  @Override
  public Object getPhotoList(final int startIndex, final int displayCount, final SortType sortType,
      final OrderType orderType, final Continuation<? super List<SyncListRoomModel>> $completion) {
    // Delegates to the interface's default implementation
    return SyncListRoom.SyncListDao.DefaultImpls.getPhotoList(this, startIndex, displayCount, sortType, orderType,
        $completion);
  }

  // Returns one page of a user's rows ordered by fileIndex ascending. startIndex is the number of
  // rows to skip and displayCount is the page size.
  @Override
  public Object getPhotoListIDAsc(final int startIndex, final int displayCount, final String userId,
      final Continuation<? super List<SyncListRoomModel>> $completion) {
    // LIMIT comes before OFFSET in the SQL, so displayCount binds to placeholder 2 and startIndex
    // to placeholder 3, the reverse of the parameter order.
    final String _sql = "SELECT * FROM SyncListRoomModel WHERE userId=? ORDER BY fileIndex ASC LIMIT ? OFFSET ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // userId is the first placeholder because the WHERE clause precedes ORDER BY and LIMIT in
        // the text.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 2;
        // SQLite treats a negative LIMIT as no upper bound, so a negative displayCount returns
        // every row after the offset.
        _stmt.bindLong(_argIndex, displayCount);
        _argIndex = 3;
        // For example, startIndex 40 and displayCount 20 skip 40 rows and return the 41st to the
        // 60th. A startIndex past the last row yields an empty list.
        _stmt.bindLong(_argIndex, startIndex);
        final int _columnIndexOfFileIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileIndex");
        final int _columnIndexOfUserIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userIndex");
        final int _columnIndexOfResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resourceKey");
        final int _columnIndexOfUploadDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploadDate");
        final int _columnIndexOfExifDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exifDate");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final int _columnIndexOfLayout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "layout");
        final int _columnIndexOfMediaType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mediaType");
        final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
        final int _columnIndexOfCopyright = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "copyright");
        final int _columnIndexOfScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "screenshot");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfAlbumCoverFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumCoverFileId");
        final int _columnIndexOfAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumId");
        final int _columnIndexOfFileCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileCount");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfThumbVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbVersion");
        final int _columnIndexOfPending = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        // Each page is a new list, so a caller may keep or change earlier pages without affecting
        // later queries.
        final List<SyncListRoomModel> _result = new ArrayList<SyncListRoomModel>();
        while (_stmt.step()) {
          final SyncListRoomModel _item;
          final long _tmpFileIndex;
          _tmpFileIndex = _stmt.getLong(_columnIndexOfFileIndex);
          final long _tmpUserIndex;
          _tmpUserIndex = _stmt.getLong(_columnIndexOfUserIndex);
          final String _tmpResourceKey;
          if (_stmt.isNull(_columnIndexOfResourceKey)) {
            _tmpResourceKey = null;
          } else {
            _tmpResourceKey = _stmt.getText(_columnIndexOfResourceKey);
          }
          final long _tmpUploadDate;
          _tmpUploadDate = _stmt.getLong(_columnIndexOfUploadDate);
          final long _tmpExifDate;
          _tmpExifDate = _stmt.getLong(_columnIndexOfExifDate);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          final String _tmpLayout;
          if (_stmt.isNull(_columnIndexOfLayout)) {
            _tmpLayout = null;
          } else {
            _tmpLayout = _stmt.getText(_columnIndexOfLayout);
          }
          final String _tmpMediaType;
          if (_stmt.isNull(_columnIndexOfMediaType)) {
            _tmpMediaType = null;
          } else {
            _tmpMediaType = _stmt.getText(_columnIndexOfMediaType);
          }
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfFavorite));
          _tmpFavorite = _tmp != 0;
          final boolean _tmpCopyright;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfCopyright));
          _tmpCopyright = _tmp_1 != 0;
          final boolean _tmpScreenshot;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfScreenshot));
          _tmpScreenshot = _tmp_2 != 0;
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final Long _tmpAlbumCoverFileId;
          if (_stmt.isNull(_columnIndexOfAlbumCoverFileId)) {
            _tmpAlbumCoverFileId = null;
          } else {
            _tmpAlbumCoverFileId = _stmt.getLong(_columnIndexOfAlbumCoverFileId);
          }
          final Long _tmpAlbumId;
          if (_stmt.isNull(_columnIndexOfAlbumId)) {
            _tmpAlbumId = null;
          } else {
            _tmpAlbumId = _stmt.getLong(_columnIndexOfAlbumId);
          }
          final Integer _tmpFileCount;
          if (_stmt.isNull(_columnIndexOfFileCount)) {
            _tmpFileCount = null;
          } else {
            _tmpFileCount = (int) (_stmt.getLong(_columnIndexOfFileCount));
          }
          final int _tmpDuration;
          _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
          final String _tmpThumbVersion;
          if (_stmt.isNull(_columnIndexOfThumbVersion)) {
            _tmpThumbVersion = null;
          } else {
            _tmpThumbVersion = _stmt.getText(_columnIndexOfThumbVersion);
          }
          final boolean _tmpPending;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfPending));
          _tmpPending = _tmp_3 != 0;
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _item = new SyncListRoomModel(_tmpFileIndex,_tmpUserIndex,_tmpResourceKey,_tmpUploadDate,_tmpExifDate,_tmpSize,_tmpFileType,_tmpLayout,_tmpMediaType,_tmpFavorite,_tmpCopyright,_tmpScreenshot,_tmpAddress,_tmpAlbumCoverFileId,_tmpAlbumId,_tmpFileCount,_tmpDuration,_tmpThumbVersion,_tmpPending,_tmpUserId);
          _result.add(_item);
        }
        // The list holds at most displayCount rows when displayCount is positive, and fewer on the
        // last page.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Uses the same paging contract as getPhotoListIDAsc with the sort reversed, so the page at
  // startIndex 0 begins at the highest fileIndex.
  @Override
  public Object getPhotoListIDDesc(final int startIndex, final int displayCount, final String userId,
      final Continuation<? super List<SyncListRoomModel>> $completion) {
    // For example, with fileIndex values 1 to 100 for one user, startIndex 0 and displayCount 10
    // return 100 down to 91, and startIndex 10 returns 90 down to 81.
    final String _sql = "SELECT * FROM SyncListRoomModel WHERE userId=? ORDER BY fileIndex DESC LIMIT ? OFFSET ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 2;
        // Placeholder 2 again takes the page size and placeholder 3 the number of rows to skip.
        _stmt.bindLong(_argIndex, displayCount);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, startIndex);
        final int _columnIndexOfFileIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileIndex");
        final int _columnIndexOfUserIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userIndex");
        final int _columnIndexOfResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resourceKey");
        final int _columnIndexOfUploadDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploadDate");
        final int _columnIndexOfExifDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exifDate");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final int _columnIndexOfLayout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "layout");
        final int _columnIndexOfMediaType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mediaType");
        final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
        final int _columnIndexOfCopyright = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "copyright");
        final int _columnIndexOfScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "screenshot");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfAlbumCoverFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumCoverFileId");
        final int _columnIndexOfAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumId");
        final int _columnIndexOfFileCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileCount");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfThumbVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbVersion");
        final int _columnIndexOfPending = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        // Rows arrive already sorted and paged by SQLite. The loop only converts them, and the
        // list keeps that order.
        final List<SyncListRoomModel> _result = new ArrayList<SyncListRoomModel>();
        while (_stmt.step()) {
          final SyncListRoomModel _item;
          final long _tmpFileIndex;
          _tmpFileIndex = _stmt.getLong(_columnIndexOfFileIndex);
          final long _tmpUserIndex;
          _tmpUserIndex = _stmt.getLong(_columnIndexOfUserIndex);
          final String _tmpResourceKey;
          if (_stmt.isNull(_columnIndexOfResourceKey)) {
            _tmpResourceKey = null;
          } else {
            _tmpResourceKey = _stmt.getText(_columnIndexOfResourceKey);
          }
          final long _tmpUploadDate;
          _tmpUploadDate = _stmt.getLong(_columnIndexOfUploadDate);
          final long _tmpExifDate;
          _tmpExifDate = _stmt.getLong(_columnIndexOfExifDate);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          final String _tmpLayout;
          if (_stmt.isNull(_columnIndexOfLayout)) {
            _tmpLayout = null;
          } else {
            _tmpLayout = _stmt.getText(_columnIndexOfLayout);
          }
          final String _tmpMediaType;
          if (_stmt.isNull(_columnIndexOfMediaType)) {
            _tmpMediaType = null;
          } else {
            _tmpMediaType = _stmt.getText(_columnIndexOfMediaType);
          }
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfFavorite));
          _tmpFavorite = _tmp != 0;
          final boolean _tmpCopyright;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfCopyright));
          _tmpCopyright = _tmp_1 != 0;
          final boolean _tmpScreenshot;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfScreenshot));
          _tmpScreenshot = _tmp_2 != 0;
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final Long _tmpAlbumCoverFileId;
          if (_stmt.isNull(_columnIndexOfAlbumCoverFileId)) {
            _tmpAlbumCoverFileId = null;
          } else {
            _tmpAlbumCoverFileId = _stmt.getLong(_columnIndexOfAlbumCoverFileId);
          }
          final Long _tmpAlbumId;
          if (_stmt.isNull(_columnIndexOfAlbumId)) {
            _tmpAlbumId = null;
          } else {
            _tmpAlbumId = _stmt.getLong(_columnIndexOfAlbumId);
          }
          final Integer _tmpFileCount;
          if (_stmt.isNull(_columnIndexOfFileCount)) {
            _tmpFileCount = null;
          } else {
            _tmpFileCount = (int) (_stmt.getLong(_columnIndexOfFileCount));
          }
          final int _tmpDuration;
          _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
          final String _tmpThumbVersion;
          if (_stmt.isNull(_columnIndexOfThumbVersion)) {
            _tmpThumbVersion = null;
          } else {
            _tmpThumbVersion = _stmt.getText(_columnIndexOfThumbVersion);
          }
          final boolean _tmpPending;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfPending));
          _tmpPending = _tmp_3 != 0;
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _item = new SyncListRoomModel(_tmpFileIndex,_tmpUserIndex,_tmpResourceKey,_tmpUploadDate,_tmpExifDate,_tmpSize,_tmpFileType,_tmpLayout,_tmpMediaType,_tmpFavorite,_tmpCopyright,_tmpScreenshot,_tmpAddress,_tmpAlbumCoverFileId,_tmpAlbumId,_tmpFileCount,_tmpDuration,_tmpThumbVersion,_tmpPending,_tmpUserId);
          _result.add(_item);
        }
        // An offset beyond the user's row count simply returns an empty page; nothing here checks
        // the bounds.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Pages a user's rows by capture date, oldest first, with the same startIndex and displayCount
  // meaning as the fileIndex variants.
  @Override
  public Object getPhotoListExifAsc(final int startIndex, final int displayCount, final String userId,
      final Continuation<? super List<SyncListRoomModel>> $completion) {
    // fileIndex is the second sort key, so rows sharing an exifDate keep a fixed relative order.
    // Without it, rows with equal dates could change order between queries and be repeated or
    // skipped as the OFFSET moves from page to page.
    final String _sql = "SELECT * FROM SyncListRoomModel WHERE userId=? ORDER BY exifDate ASC, fileIndex ASC LIMIT ? OFFSET ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, displayCount);
        _argIndex = 3;
        // For example, two rows with exifDate 5000 and fileIndex 7 and 3 come out as 3 then 7, and
        // they stay in that order on every page request.
        _stmt.bindLong(_argIndex, startIndex);
        final int _columnIndexOfFileIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileIndex");
        final int _columnIndexOfUserIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userIndex");
        final int _columnIndexOfResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resourceKey");
        final int _columnIndexOfUploadDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploadDate");
        final int _columnIndexOfExifDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exifDate");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final int _columnIndexOfLayout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "layout");
        final int _columnIndexOfMediaType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mediaType");
        final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
        final int _columnIndexOfCopyright = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "copyright");
        final int _columnIndexOfScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "screenshot");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfAlbumCoverFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumCoverFileId");
        final int _columnIndexOfAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumId");
        final int _columnIndexOfFileCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileCount");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfThumbVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbVersion");
        final int _columnIndexOfPending = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final List<SyncListRoomModel> _result = new ArrayList<SyncListRoomModel>();
        while (_stmt.step()) {
          final SyncListRoomModel _item;
          final long _tmpFileIndex;
          _tmpFileIndex = _stmt.getLong(_columnIndexOfFileIndex);
          final long _tmpUserIndex;
          _tmpUserIndex = _stmt.getLong(_columnIndexOfUserIndex);
          final String _tmpResourceKey;
          if (_stmt.isNull(_columnIndexOfResourceKey)) {
            _tmpResourceKey = null;
          } else {
            _tmpResourceKey = _stmt.getText(_columnIndexOfResourceKey);
          }
          final long _tmpUploadDate;
          _tmpUploadDate = _stmt.getLong(_columnIndexOfUploadDate);
          final long _tmpExifDate;
          // exifDate is read as stored, with no time zone adjustment; only the grouping query
          // below applies an offset.
          _tmpExifDate = _stmt.getLong(_columnIndexOfExifDate);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          final String _tmpLayout;
          if (_stmt.isNull(_columnIndexOfLayout)) {
            _tmpLayout = null;
          } else {
            _tmpLayout = _stmt.getText(_columnIndexOfLayout);
          }
          final String _tmpMediaType;
          if (_stmt.isNull(_columnIndexOfMediaType)) {
            _tmpMediaType = null;
          } else {
            _tmpMediaType = _stmt.getText(_columnIndexOfMediaType);
          }
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfFavorite));
          _tmpFavorite = _tmp != 0;
          final boolean _tmpCopyright;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfCopyright));
          _tmpCopyright = _tmp_1 != 0;
          final boolean _tmpScreenshot;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfScreenshot));
          _tmpScreenshot = _tmp_2 != 0;
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final Long _tmpAlbumCoverFileId;
          if (_stmt.isNull(_columnIndexOfAlbumCoverFileId)) {
            _tmpAlbumCoverFileId = null;
          } else {
            _tmpAlbumCoverFileId = _stmt.getLong(_columnIndexOfAlbumCoverFileId);
          }
          final Long _tmpAlbumId;
          if (_stmt.isNull(_columnIndexOfAlbumId)) {
            _tmpAlbumId = null;
          } else {
            _tmpAlbumId = _stmt.getLong(_columnIndexOfAlbumId);
          }
          final Integer _tmpFileCount;
          if (_stmt.isNull(_columnIndexOfFileCount)) {
            _tmpFileCount = null;
          } else {
            _tmpFileCount = (int) (_stmt.getLong(_columnIndexOfFileCount));
          }
          final int _tmpDuration;
          _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
          final String _tmpThumbVersion;
          if (_stmt.isNull(_columnIndexOfThumbVersion)) {
            _tmpThumbVersion = null;
          } else {
            _tmpThumbVersion = _stmt.getText(_columnIndexOfThumbVersion);
          }
          final boolean _tmpPending;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfPending));
          _tmpPending = _tmp_3 != 0;
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _item = new SyncListRoomModel(_tmpFileIndex,_tmpUserIndex,_tmpResourceKey,_tmpUploadDate,_tmpExifDate,_tmpSize,_tmpFileType,_tmpLayout,_tmpMediaType,_tmpFavorite,_tmpCopyright,_tmpScreenshot,_tmpAddress,_tmpAlbumCoverFileId,_tmpAlbumId,_tmpFileCount,_tmpDuration,_tmpThumbVersion,_tmpPending,_tmpUserId);
          _result.add(_item);
        }
        // The ordering is fully decided by SQL, so the list order is the display order.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Mirror of getPhotoListExifAsc: newest capture date first, with ties broken by descending
  // fileIndex.
  @Override
  public Object getPhotoListExifDesc(final int startIndex, final int displayCount, final String userId,
      final Continuation<? super List<SyncListRoomModel>> $completion) {
    // Both sort keys are reversed together, so this order is the exact reverse of the ascending
    // query. With equal dates, fileIndex 7 now comes before 3.
    final String _sql = "SELECT * FROM SyncListRoomModel WHERE userId=? ORDER BY exifDate DESC, fileIndex DESC LIMIT ? OFFSET ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 2;
        // As in every paged query here, the page size goes to placeholder 2 and the skip count to
        // placeholder 3.
        _stmt.bindLong(_argIndex, displayCount);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, startIndex);
        final int _columnIndexOfFileIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileIndex");
        final int _columnIndexOfUserIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userIndex");
        final int _columnIndexOfResourceKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resourceKey");
        final int _columnIndexOfUploadDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploadDate");
        final int _columnIndexOfExifDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exifDate");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfFileType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileType");
        final int _columnIndexOfLayout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "layout");
        final int _columnIndexOfMediaType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mediaType");
        final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
        final int _columnIndexOfCopyright = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "copyright");
        final int _columnIndexOfScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "screenshot");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfAlbumCoverFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumCoverFileId");
        final int _columnIndexOfAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "albumId");
        final int _columnIndexOfFileCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileCount");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfThumbVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbVersion");
        final int _columnIndexOfPending = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pending");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final List<SyncListRoomModel> _result = new ArrayList<SyncListRoomModel>();
        while (_stmt.step()) {
          final SyncListRoomModel _item;
          final long _tmpFileIndex;
          _tmpFileIndex = _stmt.getLong(_columnIndexOfFileIndex);
          final long _tmpUserIndex;
          _tmpUserIndex = _stmt.getLong(_columnIndexOfUserIndex);
          final String _tmpResourceKey;
          if (_stmt.isNull(_columnIndexOfResourceKey)) {
            _tmpResourceKey = null;
          } else {
            _tmpResourceKey = _stmt.getText(_columnIndexOfResourceKey);
          }
          final long _tmpUploadDate;
          _tmpUploadDate = _stmt.getLong(_columnIndexOfUploadDate);
          final long _tmpExifDate;
          _tmpExifDate = _stmt.getLong(_columnIndexOfExifDate);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          final String _tmpFileType;
          if (_stmt.isNull(_columnIndexOfFileType)) {
            _tmpFileType = null;
          } else {
            _tmpFileType = _stmt.getText(_columnIndexOfFileType);
          }
          final String _tmpLayout;
          if (_stmt.isNull(_columnIndexOfLayout)) {
            _tmpLayout = null;
          } else {
            _tmpLayout = _stmt.getText(_columnIndexOfLayout);
          }
          final String _tmpMediaType;
          if (_stmt.isNull(_columnIndexOfMediaType)) {
            _tmpMediaType = null;
          } else {
            _tmpMediaType = _stmt.getText(_columnIndexOfMediaType);
          }
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfFavorite));
          _tmpFavorite = _tmp != 0;
          final boolean _tmpCopyright;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfCopyright));
          _tmpCopyright = _tmp_1 != 0;
          final boolean _tmpScreenshot;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfScreenshot));
          _tmpScreenshot = _tmp_2 != 0;
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final Long _tmpAlbumCoverFileId;
          if (_stmt.isNull(_columnIndexOfAlbumCoverFileId)) {
            _tmpAlbumCoverFileId = null;
          } else {
            _tmpAlbumCoverFileId = _stmt.getLong(_columnIndexOfAlbumCoverFileId);
          }
          final Long _tmpAlbumId;
          if (_stmt.isNull(_columnIndexOfAlbumId)) {
            _tmpAlbumId = null;
          } else {
            _tmpAlbumId = _stmt.getLong(_columnIndexOfAlbumId);
          }
          final Integer _tmpFileCount;
          if (_stmt.isNull(_columnIndexOfFileCount)) {
            _tmpFileCount = null;
          } else {
            _tmpFileCount = (int) (_stmt.getLong(_columnIndexOfFileCount));
          }
          final int _tmpDuration;
          _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
          final String _tmpThumbVersion;
          if (_stmt.isNull(_columnIndexOfThumbVersion)) {
            _tmpThumbVersion = null;
          } else {
            _tmpThumbVersion = _stmt.getText(_columnIndexOfThumbVersion);
          }
          final boolean _tmpPending;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfPending));
          _tmpPending = _tmp_3 != 0;
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _item = new SyncListRoomModel(_tmpFileIndex,_tmpUserIndex,_tmpResourceKey,_tmpUploadDate,_tmpExifDate,_tmpSize,_tmpFileType,_tmpLayout,_tmpMediaType,_tmpFavorite,_tmpCopyright,_tmpScreenshot,_tmpAddress,_tmpAlbumCoverFileId,_tmpAlbumId,_tmpFileCount,_tmpDuration,_tmpThumbVersion,_tmpPending,_tmpUserId);
          _result.add(_item);
        }
        // Rows with the same exifDate stay together on a page boundary only as far as the
        // fileIndex tiebreak places them; a run of equal dates may span two pages.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns a Flow of the user's row count. FlowUtil re-runs the query whenever Room reports a
  // change to the SyncListRoomModel table, so collectors see the new count after inserts, updates
  // and deletes.
  @Override
  public Flow<Integer> countFlow(final String userId) {
    final String _sql = "SELECT count(*) FROM SyncListRoomModel  WHERE userId=?";
    // false means the query runs without a transaction. The table-name array tells Room which
    // table changes should trigger a fresh query, so changes to other tables never re-emit.
    return FlowUtil.createFlow(__db, false, new String[] {"SyncListRoomModel"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The userId is captured when the Flow is created, so every re-run counts the same user.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        final Integer _result;
        // count(*) always produces exactly one row, so a user with no stored rows gets 0.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // Column 0 is the only result column. Its value is narrowed to int, which holds for
            // any count that fits in an int.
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
    });
  }

  // One-shot form of countFlow: runs the same count once on a read-only connection and completes
  // with the value, with no later updates.
  @Override
  public Object count(final String userId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT count(*) FROM SyncListRoomModel WHERE userId=?";
    // true and false give a read-only connection with no transaction, as in the other single-query
    // reads.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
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
    }, $completion);
  }

  // Summarises a user's rows by local calendar day of exifDate. For each day it returns the
  // largest fileIndex, an exifDate taken from that day and the number of rows that fall on it.
  @Override
  public Object getItemsGroupedByExifDate(final long timezoneOffsetMs, final String userId,
      final Continuation<? super List<ExifDateGroupInfo>> $completion) {
    // Integer division of (exifDate + offset) by 86,400,000, the number of milliseconds in a day,
    // gives a day number, so the offset moves day boundaries to local midnight. For example,
    // exifDate 90,000,000 with offset 0 gives day 1, but with offset -7,200,000 it gives
    // 82,800,000 / 86,400,000, which is day 0.
    final String _sql = "\n                SELECT MAX(fileIndex) as fileIndex, exifDate, COUNT(*) as fileCount\n                FROM SyncListRoomModel\n                WHERE userId = ?\n                GROUP BY ((exifDate + ?) / (1000 * 60 * 60 * 24))\n                ORDER BY exifDate DESC\n            ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        // userId appears first in the SQL text, in WHERE, and the offset second, in GROUP BY, so
        // they bind to placeholders 1 and 2 in that order even though the offset is the first
        // parameter.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timezoneOffsetMs);
        // Each element describes one day group, and days with no rows produce no element.
        final List<ExifDateGroupInfo> _result = new ArrayList<ExifDateGroupInfo>();
        while (_stmt.step()) {
          final ExifDateGroupInfo _item;
          final long _tmpFileIndex;
          // Columns are read by position, matching the SELECT list: 0 is MAX(fileIndex), 1 is
          // exifDate and 2 is COUNT(*). With a single MAX aggregate, SQLite takes the bare
          // exifDate from the row that supplied that maximum, so the date and the fileIndex belong
          // to the same row.
          _tmpFileIndex = _stmt.getLong(0);
          final long _tmpExifDate;
          _tmpExifDate = _stmt.getLong(1);
          final int _tmpFileCount;
          // COUNT(*) is at least 1 for every group, because a group exists only when at least one
          // row falls on that day.
          _tmpFileCount = (int) (_stmt.getLong(2));
          _item = new ExifDateGroupInfo(_tmpFileIndex,_tmpExifDate,_tmpFileCount);
          _result.add(_item);
        }
        // Groups are in ORDER BY exifDate DESC order. Day ranges do not overlap, so this lists the
        // newest day first.
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets or clears the favorite flag on every row with the given fileIndex, whatever its userId,
  // and completes with the number of rows changed.
  @Override
  public Object updateFavorite(final long fileIndex, final boolean favorite,
      final Continuation<? super Integer> $completion) {
    // This is a write, so it runs in a transaction on a connection that may write, like insert,
    // update and the deletes.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE SyncListRoomModel SET favorite=? WHERE fileIndex=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // true binds 1 and false binds 0, the same encoding the adapters and readers use.
        final int _tmp = favorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fileIndex);
        _stmt.step();
        // A fileIndex with no row gives 0, so callers can tell that nothing was updated. Setting a
        // flag to the value it already has still counts the row as changed.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reports no type converters, because every column maps directly to a long, int, boolean or
  // String without a custom conversion.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
