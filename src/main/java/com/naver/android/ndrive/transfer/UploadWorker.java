/*
 * Queues local files for upload by inserting or refreshing rows in the file_transfer table inside
 * one transaction, then starts TransferService with an upload or auto-upload action chosen by
 * mode. Each MediaData path is either a file, handled directly, or a directory, whose files are
 * collected recursively. Destination data comes from setDstResource for the user's own drive or
 * from setShareInfo for another user's share, and isShared chooses between them by comparing the
 * owner id with the login id. After a successful commit, the row id of each inserted item is
 * stored back on its MediaData.
 */
package com.naver.android.ndrive.transfer;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.naver.android.base.log.NLog;
import com.naver.android.base.utils.MimeUtils;
import com.naver.android.base.worker.Worker;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.database.DatabaseHelper;
import com.naver.android.ndrive.database.TransferDAO;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.utils.NFileUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 일괄 업로드 요청
 * 미디어 데이터를 대상으로 한다.
 */
public class UploadWorker extends Worker {

    private static final String TAG = UploadWorker.class.getSimpleName();

    private final Context context;
    private final DatabaseHelper dbHelper;
    private final SQLiteDatabase database;

    private final long gruopId;
    private final String userId;

    /**
     * 3 selects auto upload for both the row and the service action; any other value is stored as
     * 2 but is still passed as-is to the duplicate lookup.
     */
    private int mode = 2;
    private ArrayList<MediaData> items;
    /**
     * Parallel lists: index i of insertedIds is the row id returned for the item at index i of
     * insertedItems.
     */
    private final ArrayList<MediaData> insertedItems = new ArrayList<MediaData>();
    private final ArrayList<Long> insertedIds = new ArrayList<Long>();

    /**
     * Remote folder for own-drive uploads; file names are appended to it directly, so it needs a
     * trailing slash.
     */
    private String dstResource;
    
    /**
     * Share destination set through setShareInfo; subPath also has file names appended, and
     * ownerId decides whether these fields are used at all.
     */
    private String subPath;
    private long shareNo;
    private String ownerId;
    private String ownerIdx;
    private String ownerIdc;
    private String shareName;

    /**
     * Captures the login id, group id and writable database at construction; the items list
     * reference is kept and read only when doWork runs.
     */
    public UploadWorker(Context context, ArrayList<MediaData> items) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.items = items;

        // 폴더별로 식별할 수 있는 그룹 ID
        gruopId = System.currentTimeMillis();

        // 아이디 캐싱
        userId = LoginManager.getInstance().getLoginId();

        // 업로드 대상 저장.
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDstResource(String dstResource) {
        this.dstResource = dstResource;
    }

    public final void setShareInfo(String subPath, long shareNo, String ownerId, String ownerIdx, String ownerIdc, String shareName) {
        this.subPath = subPath;
        this.shareNo = shareNo;
        this.ownerId = ownerId;
        this.ownerIdx = ownerIdx;
        this.ownerIdc = ownerIdc;
        this.shareName = shareName;
    }

    /**
     * An exception or a cancel leaves doWork before the ids are copied and before the service is
     * started; the transaction is still ended in finally and rolled back.
     */
    @Override
    protected void doWork() {
        try {
            database.beginTransaction();

            for (MediaData item : items) {
                if (isCanceled()) {
                    return;
                }

                final File file = new File(item.getData());
                if (file.isDirectory()) {
                    // Directory contents are expanded synchronously on this thread; only this
                    // top-level loop checks for cancel.
                    doDirectory(file);
                } else {
                    final long transferId = existUncompletedUpload(item);

                    if (transferId > 0) {
                        updateData(transferId);
                    } else {
                        insertData(item);
                    }
                }
            }

            database.setTransactionSuccessful();

        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
            return;
        } finally {
            database.endTransaction();
        }

        // Runs only after a successful commit. Refreshed rows add nothing to these lists, so those
        // items keep whatever id they had before.
        for (int i = 0; i < insertedItems.size(); i++) {
            insertedItems.get(i).setTransferId(insertedIds.get(i));
        }

        // 업로드 시작
        startTransferService();
    }

    /**
     * 폴더 처리
     */
    private void doDirectory(File f) {
        // listFiles returns null when the path can't be read as a directory, which is treated as
        // empty.
        final File[] files = f.listFiles();
        if (files == null) {
            return;
        }
        
        for (File file : files) {
            if (file.isDirectory()) {
                doDirectory(file);
            } else {

                // Files found inside directories get new MediaData objects carrying only the path;
                // their ids are recorded, but the caller doesn't hold these objects.
                MediaData item = new MediaData();
                item.setData(file.getAbsolutePath());

                final long transferId = existUncompletedUpload(item);

                if (transferId > 0) {
                    updateData(transferId);
                } else {
                    insertData(item);
                }
            }
        }
    }

    /**
     * Shared uploads are matched by local path with share sub path and number, others by local
     * path with dstResource; mode takes part in both lookups.
     */
    private long existUncompletedUpload(MediaData item) {
        final long transferId;
        if (isShared()) {
            transferId = TransferDAO.existUncompletedUpload(context, mode, item.getData(), subPath, shareNo);
        } else {
            transferId = TransferDAO.existUncompletedUpload(context, mode, item.getData(), dstResource);
        }
        return transferId;
    }

    /**
     * Resets a matching unfinished row to status 2 and refreshes its modification time instead of
     * inserting a duplicate.
     */
    private void updateData(long transferId) {

        ContentValues values = new ContentValues();
        values.put("status", 2);
        values.put("date_modified", System.currentTimeMillis());

        String whereClause = "_id=?";
        String[] whereArgs = new String[] { Long.toString(transferId) };

        dbHelper.update("file_transfer", values, whereClause, whereArgs);
    }

    /**
     * DB에 전송 대상 정보 추가.
     */
    private void insertData(MediaData item) {
        ContentValues values = new ContentValues();

        File file = new File(item.getData());
        final String filename = FilenameUtils.getName(file.getAbsolutePath());
        final String extension = FilenameUtils.getExtension(file.getAbsolutePath());
        final String mimeType = MimeUtils.getMimeTypeFromExtension(extension);
        // Used only for own-drive rows; shared rows take folder from the share path below.
        final String basePath = FilenameUtils.getPath(dstResource);
        final int fileType = NFileUtils.getFileType(extension);

        if (isShared()) {
            values.put("is_shared", 1);

            values.put("owner_id", ownerId);
            values.put("owner_idx", ownerIdx);
            values.put("owner_idc_num", ownerIdc);
            values.put("share_no", shareNo);
            // e.g. subPath "/docs/" and "a.pdf" give "/docs/a.pdf".
            values.put("sub_path", subPath + filename);

            // At the share root the folder column gets the share name instead of "/".
            if ("/".equals(subPath)) {
                // 공유폴더 루트에서 업로드시.
                values.put("folder", shareName);
            } else {
                values.put("folder", subPath);
            }

        } else {
            values.put("is_shared", 0);
            values.put("folder", basePath);
        }

        values.put("group_id", gruopId);
        values.put("user_id", userId);

        values.put("_data", file.getAbsolutePath());
        // Size is read from disk at queue time; a missing file gives 0.
        values.put("_size", file.length());
        values.put("file_type", fileType);
        values.put("filename", filename);
        values.put("extension", extension);
        values.put("mime_type", mimeType);
        // dstResource plus the file name, e.g. "/backup/" and "a.jpg" give "/backup/a.jpg"; this
        // is written for shared rows too.
        values.put("full_path", dstResource + filename);

        values.put("date_added", System.currentTimeMillis());
        values.put("status", 2);
        values.put("error_code", 0);
        values.put("deleted", 0);
        values.put("read", 0);

        // Only 3 is stored as is; every other mode value is stored as 2.
        switch (mode) {
            case 3:
                values.put("mode", 3);
                break;
            default:
                values.put("mode", 2);
                break;
        }

        NLog.d(TAG, "values == " + values.toString());
        long transferId = dbHelper.insert("file_transfer", values);
        // Records the new row id for the caller's item; it is stored on the item once the batch
        // commits. The value is whatever insert returned, including a failure result.
        insertedItems.add(item);
        insertedIds.add(transferId);
    }

    /**
     * No cancel callback is sent; the loop in doWork stops at its next isCanceled check, which
     * happens only between top-level items.
     */
    @Override
    protected void cancelWork() {
    }

    /**
     * Shared means an owner id is set and differs from the current login id, which is read fresh
     * on each call; an empty owner id always means the user's own drive.
     */
    private final boolean isShared() {
        boolean isShared = false;

        if (!StringUtils.isEmpty(ownerId)) {
            String userId = LoginManager.getInstance().getLoginId();

            if (!StringUtils.equals(userId, ownerId)) {
                isShared = true;
            }
        }

        return isShared;
    }

    /**
     * Mode 3 sends the auto-upload action; any other value sends the normal upload action.
     */
    private void startTransferService() {
        Intent intent = new Intent(context, TransferService.class);
        switch (mode) {
            case 3:
                intent.setAction("com.naver.android.ndrive.START_AUTO_UPLOAD");
                break;
            default:
                intent.setAction("com.naver.android.ndrive.START_UPLOAD");
                break;
        }
        context.startService(intent);
    }
}
