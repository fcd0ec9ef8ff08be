/*
 * Static helpers that read and write file_transfer rows for the logged-in user, mostly through the
 * DatabaseHelper singleton, either returning a result directly or handing it to a
 * DatabaseListener. Methods that filter by user skip the database when no login id is available,
 * so their listener is never called. Each remove method sets deleted to 1 rather than deleting the
 * row, and most lookups keep only rows with deleted 0. Status 1 is what removeCompletedList
 * clears, and status above 1 counts as unfinished. The last two Cursor methods run raw SQL on
 * MyBoxDatabase instead and check the login through NaverLogin.
 */
package com.naver.android.ndrive.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.database.DatabaseListener;
import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.login.LoginManager;
import com.rennedex.mybox.base.login.NaverLogin;

public class TransferDAO {

    private static final String TAG = TransferDAO.class.getSimpleName();
    
    // 읽음/삭제 여부 플래그 값
    private static final String READ_NO = "0";
    /**
     * Kept as strings because they go into selection arguments; when written through
     * ContentValues, the INTEGER column converts "1" to the number 1.
     */
    private static final String READ_YES = "1";
    private static final String DELETED_NO = "0";
    private static final String DELETED_YES = "1";

    /**
     * Blocking form that returns the helper's insert result; the overload below passes that result
     * to the listener instead.
     */
    public static long insertData(Context context, ContentValues cv) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        return dbHelper.insert("file_transfer", cv);
    }

    public static void insertData(Context context, ContentValues cv, final DatabaseListener listener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        dbHelper.insert("file_transfer", cv, listener);
    }

    /**
     * 이어받기할 자료가 있는지 조사
     */
    public static long existUncompletedDownload(Context context, String resumeFilePath, String creator) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        // 0 means no match, because AUTOINCREMENT ids start at 1 and no row has id 0. It is also
        // returned when there is no login or when the query throws.
        long selectId = 0;
        Cursor cursor = null;

        // Downloads are mode 1. The status argument is bound as "1" with >, and against the
        // INTEGER column it compares numerically: a row in status 5 matches, while one in status 1
        // does not.
        String mode = Integer.toString(1);
        String status = Integer.toString(1);

        String userId = LoginManager.getInstance().getLoginId();

        if(userId != null) {
            // The creator argument is matched against the full_path column, and all six conditions
            // must hold.
            String whereClause = "mode" + "=?"
                    + " AND " + "deleted" + "=?"
                    + " AND " + "status" + ">?"
                    + " AND " + "user_id" + "=?"
                    + " AND " + "_data" + "=?"
                    + " AND " + "full_path" + "=?";

            String[] whereArgs = {mode, DELETED_NO, status, userId, resumeFilePath, creator};

            try {
                cursor = dbHelper.query("file_transfer", DatabaseConstants.FileTransfer.COLUMNS, whereClause, whereArgs, null);
                // With no ORDER BY, SQLite decides which matching row comes first when several
                // match, and only that row's id is kept.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    selectId = cursor.getLong(cursor.getColumnIndex("_id"));
                }

            } catch (Exception e) {
                // A failed query is only logged, so the method returns 0 as if nothing were found.
                NLog.e(TAG, e, e.toString());  
            } finally {
                // Closed on every path, including after an exception, because the cursor does not
                // leave this method.
                if (cursor != null) cursor.close();
            }
        }

        return selectId;
    }


    /**
     * Shared-folder variant: shareId is matched against sub_path and shareNo against share_no in
     * place of the full_path check.
     */
    public static long existUncompletedDownload(Context context, String resumeFilePath, String shareId, long shareNo) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        long selectId = 0;
        Cursor cursor = null;

        String mode = Integer.toString(1);
        String status = Integer.toString(1);

        String userId = LoginManager.getInstance().getLoginId();

        if(userId != null) {
            String whereClause = "mode" + "=?"
                    + " AND " + "deleted" + "=?"
                    + " AND " + "status" + ">?"
                    + " AND " + "user_id" + "=?"
                    + " AND " + "_data" + "=?"
                    + " AND " + "sub_path" + "=?"
                    + " AND " + "share_no" + "=?";

            // shareNo is bound as text, which the INTEGER share_no column compares numerically, so
            // 42 matches a stored 42.
            String[] whereArgs = {mode, DELETED_NO, status, userId, resumeFilePath, shareId, Long.toString(shareNo)};

            try {
                cursor = dbHelper.query("file_transfer", DatabaseConstants.FileTransfer.COLUMNS, whereClause, whereArgs, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    selectId = cursor.getLong(cursor.getColumnIndex("_id"));
                }

            } catch (Exception e) {
                NLog.e(TAG, e, e.toString());  
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        return selectId;
    }

    /**
     * 이어올리기할 자료가 있는지 조사
     */
    public static long existUncompletedUpload(Context context, int resumeType, String resumeFilePath, String creator) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        long selectId = 0;
        Cursor cursor = null;

        String status = Integer.toString(1);

        // Unlike the download lookups, the mode comes from the caller, so one method serves
        // whatever upload modes are passed in.
        String mode = Integer.toString(resumeType);

        String userId = LoginManager.getInstance().getLoginId();
        if(userId != null) {
            String whereClause = "mode" + "=?"
                    + " AND " + "deleted" + "=?"
                    + " AND " + "status" + ">?"
                    + " AND " + "user_id" + "=?"
                    + " AND " + "_data" + "=?"
                    + " AND " + "full_path" + "=?";

            String[] whereArgs = {mode, DELETED_NO, status, userId, resumeFilePath, creator};

            try {
                cursor = dbHelper.query("file_transfer", DatabaseConstants.FileTransfer.COLUMNS, whereClause, whereArgs, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    selectId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
            } catch (Exception e) {
                NLog.e(TAG, e, e.toString());  
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        return selectId;
    }


    /**
     * Shared-folder upload variant: sub_path and share_no stand in for full_path, and the caller's
     * resumeType again sets the mode.
     */
    public static long existUncompletedUpload(Context context, int resumeType, String resumeFilePath, String shareId, long shareNo) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        long selectId = 0;
        Cursor cursor = null;

        String status = Integer.toString(1);

        String mode = Integer.toString(resumeType);

        String userId = LoginManager.getInstance().getLoginId();
        if(userId != null) {
            String whereClause = "mode" + "=?"
                    + " AND " + "deleted" + "=?"
                    + " AND " + "status" + ">?"
                    + " AND " + "user_id" + "=?"
                    + " AND " + "_data" + "=?"
                    + " AND " + "sub_path" + "=?"
                    + " AND " + "share_no" + "=?";

            String[] whereArgs = {mode, DELETED_NO, status, userId, resumeFilePath, shareId, Long.toString(shareNo)};

            try {
                cursor = dbHelper.query("file_transfer", DatabaseConstants.FileTransfer.COLUMNS, whereClause, whereArgs, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    selectId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
            } catch (Exception e) {
                NLog.e(TAG, e, e.toString());  
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        return selectId;
    }

    /**
     * id로 행 업데이트
     */
    public static long updateById(Context context, long selectId, ContentValues cv) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        // Updates at most one row, because _id is the primary key; the helper's update result is
        // returned unchanged.
        String whereClause = "_id" + "=?";
        String[] whereArgs = {Long.toString(selectId)};
        // Writes the timestamp into the caller's ContentValues, so a reused cv carries this stamp
        // into later writes.
        cv.put("date_modified", System.currentTimeMillis());
        return dbHelper.update("file_transfer", cv, whereClause, whereArgs);
    }


    /**
     * Listener form of updateById, with the same date_modified stamp added to cv.
     */
    public static void updateById(Context context, long selectId, ContentValues cv, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        String whereClause = "_id" + "=?";
        String[] whereArgs = {Long.toString(selectId)};
        cv.put("date_modified", System.currentTimeMillis());
        dbHelper.update("file_transfer", cv, whereClause, whereArgs, databaseListener);
    }

    /**
     * Listener form of the unfinished-list query: rows of the login user with deleted 0 and status
     * above 1.
     */
    public static void selectUnCompleteList(Context context, int resumeType, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String userId = LoginManager.getInstance().getLoginId();

        String mode = Integer.toString(resumeType);
        String status = Integer.toString(1);

        String whereClause = null;
        String whereArgs[] = null;

        if(userId != null) {
            // resumeType 0 drops the mode filter and returns unfinished rows of every mode; any
            // other value limits the result to that mode.
            if(resumeType == 0) {
                whereClause = "user_id" +  "=?"
                        + " AND " + "deleted" + "=?"
                        + " AND " + "status" + ">?";
                whereArgs = new String[]{userId, DELETED_NO, status};
            } else {
                whereClause = "user_id" +  "=?"
                        + " AND " + "mode" + "=?"
                        + " AND " + "deleted" + "=?"
                        + " AND " + "status" + ">?";
                whereArgs = new String[]{userId, mode, DELETED_NO, status};

            }
            // Without a login id nothing is queried and the listener is never called.
            dbHelper.query("file_transfer", DatabaseConstants.FileTransfer.COLUMNS, whereClause, whereArgs, null, databaseListener);
        }
    }

    /**
     * 읽지 않은 항목을 읽음으로 표시
     */
    public static void updateReadYes(Context context, int resumeType, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String userId = LoginManager.getInstance().getLoginId();
        String mode = Integer.toString(resumeType);

        ContentValues cv = new ContentValues();
        cv.put("read", READ_YES);

        // Built before the login check; when userId is null the update is skipped, so no row is
        // touched and the listener never hears back.
        String whereClause = "user_id" + "=?"
                + " AND " + "mode" + "=?"
                + " AND " + "deleted" + "=?"
                + " AND " + "read" + "=?";
        String[] whereArgs = {userId, mode, DELETED_NO, READ_NO};

        if(userId != null) {
            dbHelper.update("file_transfer", cv, whereClause, whereArgs, databaseListener);
        }
    }

    /**
     * 업로드항목리스트를 돌려준다.
     */
    public static Cursor selectUploadList(Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String userId = LoginManager.getInstance().getLoginId();

        // With one MAX aggregate, SQLite takes the other bare columns from the row holding the
        // maximum. If a path was uploaded at times 100 and 200, its single row shows the id,
        // status and error code of the 200 entry.
        String[] returnCols = {"_id", "_data", "status", "error_code", "MAX(" + "date_added" + ") AS " + "date_added"};
        // GROUP BY rides inside the selection text. mode >= 2 takes every mode from 2 up, and
        // there is no deleted filter, so rows marked deleted still appear.
        String whereClause = "user_id" + "=?" + " AND " + "mode" +">=2" + " GROUP BY " + "_data";
        String[] whereArgs = {userId};

        if(userId != null) {
            // The caller owns the returned cursor and must close it; null means no login.
            return dbHelper.query("file_transfer", returnCols, whereClause, whereArgs, null);
        }

        return null;
    }

    /**
     * Same grouped query as selectUploadList, but the cursor goes to the listener, and nothing
     * happens without a login.
     */
    public static void selectUploadListByWidget(Context context, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String userId = LoginManager.getInstance().getLoginId();

        String[] returnCols = {"_id", "_data", "status", "error_code", "MAX(" + "date_added" + ") AS " + "date_added"};
        String whereClause = "user_id" + "=?" + " AND " + "mode" +">=2" + " GROUP BY " + "_data";
        String[] whereArgs = {userId};

        if(userId != null) {
            dbHelper.query("file_transfer", returnCols, whereClause, whereArgs, null, databaseListener);
        }
    }

    /**
     * 지정한 mode의 삭제되지 않은 전송 항목들을 조회한다.
     */
    public static void selectTransferList(Context context, int resumeType, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String userId = LoginManager.getInstance().getLoginId();

        String mode = Integer.toString(resumeType);
        // Includes finished and unfinished rows alike; only deleted rows and other modes are left
        // out.
        String whereClause = "user_id" + "=?" + " AND " + "mode" + "=?" + " AND " + "deleted" + "=?";
        String[] whereArgs = {userId, mode, DELETED_NO};
        // Newest group first, then the newest row within each group.
        String orderBy = "group_id" + " DESC, " + "date_added" + " DESC";

        if(userId != null) {
            dbHelper.query("file_transfer", DatabaseConstants.FileTransfer.COLUMNS, whereClause, whereArgs, orderBy, databaseListener);
        }
    }

    /**
     * 다운로드/업로드/백업 완료 항목을 모두 지운다.
     */
    public static void removeCompletedList(Context context, int resumeType, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String userId = LoginManager.getInstance().getLoginId();
        String mode = Integer.toString(resumeType);

        String status = Integer.toString(1);

        ContentValues cv = new ContentValues();
        cv.put("deleted", DELETED_YES);

        // Only rows in status 1 are marked deleted. removeUncompletedList takes status above 1, so
        // rows in status 0 are cleared by neither method.
        String whereClause = "user_id" + "=?"
                + " AND " + "mode" + "=?"
                + " AND " + "deleted" + "=?"
                + " AND " + "status" + "=?";
        String[] whereArgs = {userId, mode, DELETED_NO, status};

        if(userId != null) {
            dbHelper.update("file_transfer", cv, whereClause, whereArgs, databaseListener);
        }
    }

    /**
     * 다운로드/업로드/백업 미완료 항목을 모두 지운다.
     */
    public static void removeUncompletedList(Context context, int resumeType, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String userId = LoginManager.getInstance().getLoginId();
        String mode = Integer.toString(resumeType);

        String status = Integer.toString(1);

        ContentValues cv = new ContentValues();
        cv.put("deleted", DELETED_YES);

        // Status above 1 only: for example, a row in status 5 is marked deleted here, while rows
        // in status 1 are left for removeCompletedList.
        String whereClause = "user_id" + "=?"
                + " AND " + "mode" + "=?"
                + " AND " + "deleted" + "=?"
                + " AND " + "status" + ">?";
        String[] whereArgs = {userId, mode, DELETED_NO, status};

        if(userId != null) {
            dbHelper.update("file_transfer", cv, whereClause, whereArgs, databaseListener);
        }
    }

    /**
     * Flags one row by _id with no user check, and unlike updateById it does not touch
     * date_modified.
     */
    public static void updateOverwrite(Context context, long selectId, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        ContentValues cv = new ContentValues();
        cv.put("overwrite", 1);

        String whereClause = "_id" + "=?";
        String[] whereArgs = {Long.toString(selectId)};

        dbHelper.update("file_transfer", cv, whereClause, whereArgs, databaseListener);
    }

    /**
     * Sets overwrite on every undeleted row of the login user that sits in status 5 with the given
     * error code, whatever its mode.
     */
    public static void updateAllOverwrite(Context context, int errorCode, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String userId = LoginManager.getInstance().getLoginId();
        String error_code = Integer.toString(errorCode);

        String status = Integer.toString(5);

        ContentValues cv = new ContentValues();
        cv.put("overwrite", 1);

        String whereClause = "user_id" + "=?"
                + " AND " + "error_code" + "=?"
                + " AND " + "deleted" + "=?"
                + " AND " + "status" + "=?";
        String[] whereArgs = {userId, error_code, DELETED_NO, status};

        if(userId != null) {
            dbHelper.update("file_transfer", cv, whereClause, whereArgs, databaseListener);
        }
    }

    /**
     * 하나의 아이템을 삭제한다.
     */
    public static void removeById(Context context, long selectId, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        ContentValues cv = new ContentValues();
        // Soft delete by _id with no user check; the row stays and only deleted becomes 1.
        cv.put("deleted", DELETED_YES);

        String whereClause = "_id" + "=?";
        String[] whereArgs = {Long.toString(selectId)};

        dbHelper.update("file_transfer", cv, whereClause, whereArgs, databaseListener);
    }

    /**
     * Same selection as updateAllOverwrite, status 5 with the given error code, but the matching
     * rows are marked deleted instead.
     */
    public static void removeErrorCode(Context context, int errorCode, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String userId = LoginManager.getInstance().getLoginId();
        String error_code = Integer.toString(errorCode);
        String status = Integer.toString(5);

        ContentValues cv = new ContentValues();
        cv.put("deleted", DELETED_YES);

        String whereClause = "user_id" + "=?"
                + " AND " + "error_code" + "=?"
                + " AND " + "deleted" + "=?"
                + " AND " + "status" + "=?";
        String[] whereArgs = {userId, error_code, DELETED_NO, status};

        if(userId != null) {
            dbHelper.update("file_transfer", cv, whereClause, whereArgs, databaseListener);
        }
    }

    /**
     * 하나의 아이템을 얻는다.
     */
    public static void selectById(Context context, long selectId, DatabaseListener databaseListener) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        // Looks up by primary key alone, so the row is returned even when deleted is 1 or it
        // belongs to another user.
        String whereClause = "_id" + "=?";
        String[] whereArgs = {Long.toString(selectId)};

        dbHelper.query("file_transfer", DatabaseConstants.FileTransfer.COLUMNS, whereClause, whereArgs, null, databaseListener);
    }

    /**
     * The unfinished, undeleted rows of the login user in the given mode, or in every mode for 0,
     * as the listener form selects them. Null when nobody is logged in.
     */
    public static Cursor selectUnCompleteList(Context context, int resumeType) {
        // The login is read from NaverLogin here; an empty id counts as logged out and yields null
        // instead of a cursor.
        String userId = NaverLogin.getLoginId();
        if (userId.isEmpty()) {
            return null;
        }

        // Bound as ints from the enum ordinals rather than the literal strings the listener form
        // uses, so this filter follows the enums' declared order.
        int complete = TransferEntity.TransferStatus.COMPLETE.ordinal();
        int notDeleted = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal();
        if (resumeType == 0) {
            // resumeType 0 again means every mode, matching the listener form of
            // selectUnCompleteList.
            return query(context, "SELECT * FROM file_transfer WHERE user_id = ? AND deleted = ? AND status > ?",
                    userId, notDeleted, complete);
        }
        return query(context, "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND deleted = ? AND status > ?",
                userId, resumeType, notDeleted, complete);
    }

    /**
     * The login user's unfinished, undeleted auto-upload rows that wait in the PREPARE state, the
     * rows of the Room DAO's selectAutoUploadPrepareList. Null when nobody is logged in.
     */
    public static Cursor selectAutoUploadPrepareList(Context context) {
        String userId = NaverLogin.getLoginId();
        if (userId.isEmpty()) {
            return null;
        }

        // The auto-upload state binds its getValue() result, while mode, status and deleted bind
        // ordinals; only undeleted rows past COMPLETE's ordinal come back.
        return query(context, "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND auto_upload_state = ? AND status > ? AND deleted = ?",
                userId,
                TransferEntity.TransferMode.AUTO_UPLOAD.ordinal(),
                TransferEntity.TransferAutoUploadState.PREPARE.getValue(),
                TransferEntity.TransferStatus.COMPLETE.ordinal(),
                TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal());
    }

    /**
     * Runs raw SQL with positional arguments on MyBoxDatabase's readable database rather than on
     * DatabaseHelper; the caller must close the returned cursor.
     */
    private static Cursor query(Context context, String sql, Object... args) {
        return MyBoxDatabase.Companion.getDatabase(context).getOpenHelper().getReadableDatabase().query(sql, args);
    }
}
