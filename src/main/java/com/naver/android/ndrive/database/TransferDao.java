package com.naver.android.ndrive.database;

import android.content.Context;
import android.database.Cursor;

import com.naver.android.ndrive.database.model.TransferEntity;
import com.rennedex.mybox.base.login.NaverLogin;

/**
 * The transfer table's static calls under the name that the older transfer service and screens
 * import. The listener forms (updateById, removeCompletedList, removeUncompletedList, selectById)
 * are TransferDAO's. The cursor forms below read the file_transfer table of MyBoxDatabase, the one
 * that the Room DAO keeps, as its repository does (the login id, the values as parameters); the
 * caller closes the cursor.
 */
public class TransferDao extends TransferDAO {

    /**
     * The unfinished, undeleted rows of the login user in the given mode, or in every mode for 0,
     * as TransferDAO's listener form selects them. Null when nobody is logged in.
     */
    public static Cursor selectUnCompleteList(Context context, int resumeType) {
        String userId = NaverLogin.getLoginId();
        if (userId.isEmpty()) {
            return null;
        }

        int complete = TransferEntity.TransferStatus.COMPLETE.ordinal();
        int notDeleted = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal();
        if (resumeType == 0) {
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

        return query(context, "SELECT * FROM file_transfer WHERE user_id = ? AND mode = ? AND auto_upload_state = ? AND status > ? AND deleted = ?",
                userId,
                TransferEntity.TransferMode.AUTO_UPLOAD.ordinal(),
                TransferEntity.TransferAutoUploadState.PREPARE.getValue(),
                TransferEntity.TransferStatus.COMPLETE.ordinal(),
                TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal());
    }

    private static Cursor query(Context context, String sql, Object... args) {
        return MyBoxDatabase.Companion.getDatabase(context).getOpenHelper().getReadableDatabase().query(sql, args);
    }
}
