/*
 * Runs as a background work request that queues local files for automatic upload. It reads the
 * target paths, group, user and server folder from the input data. It then walks each path,
 * descending into folders, and for every file either revives an unfinished mode-3 transfer row or
 * inserts a new one. All of this happens inside one database transaction, which stops early once
 * the auto-upload setting is off. Afterwards it starts a transfer service so the queued rows get
 * processed. doWork calls loadInputData before insertTargetFiles because the second relies on the
 * fields the first fills.
 */
package com.naver.android.ndrive.transfer.autoupload;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.naver.android.ndrive.common.support.utils.ForegroundStateChecker;
import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.database.DatabaseHelper;
import com.naver.android.ndrive.database.FileTransferDao;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.transfer.service.CloudForegroundService;
import com.naver.android.ndrive.transfer.service.TransferService;
import com.naver.android.ndrive.utils.MimeTypeUtils;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

import timber.log.Timber;

public class InsertAutoUploadFilesWorker extends Worker {
    public static final String TAG = "InsertAutoUploadFilesWorker";

    public static final String KEY_TARGET_PATH_ARG = "target_path";
    public static final String KEY_GROUP_ID_ARG = "group_id";
    public static final String KEY_USER_ID_ARG = "user_id";
    public static final String KEY_SERVER_PATH_ARG = "server_path";
    public static final String KEY_SERVER_RESOURCE_KEY_ARG = "server_resource_key";

    /**
     * Every row inserted in one run shares this id.
     */
    private long groupId;                   // 트랜스퍼 그룹 아이디
    private String userId;                  // 유저 아이디
    private DatabaseHelper databaseHelper;  // DB Helper
    private SQLiteDatabase database;        // DB
    private String[] targetPaths;           // 자동 업로드 대상 경로
    private String serverPath;              // 업로드 경로
    private String serverResourceKey;       // 업로드 경로의 resource key



    public InsertAutoUploadFilesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    /**
     * 파라메터 생성
     */
    private void loadInputData(Context context) {
        // When the caller supplies no group id, the current time in milliseconds is used, so each
        // such run forms its own group.
        groupId = getInputData().getLong(KEY_GROUP_ID_ARG, System.currentTimeMillis());
        userId = getInputData().getString(KEY_USER_ID_ARG);

        /** get DatabaseHelper */
        databaseHelper = DatabaseHelper.getInstance(context);

        /** open Database */
        database = databaseHelper.getWritableDatabase();

        /** target paths */
        targetPaths = getInputData().getStringArray(KEY_TARGET_PATH_ARG);

        /** upload serverPath */
        serverPath = getInputData().getString(KEY_SERVER_PATH_ARG);

        /** upload 경로의 resource key */
        serverResourceKey = getInputData().getString(KEY_SERVER_RESOURCE_KEY_ARG);
    }

    /**
     * 타겟 폴더를 순환하면서 file transfer에 insert
     */
    private void insertTargetFiles(Context context) {

        try {
            // If any exception is thrown before setTransactionSuccessful, endTransaction in the
            // finally block rolls the work back. The exception is only logged, and the service
            // start below still runs. A null target array fails here the same way, through
            // targetPaths.length.
            database.beginTransaction();

            // 타겟폴더의 모든 엘리먼트를 순환
            for (int i = 0; i < targetPaths.length; i++) {
                // The setting is re-read before each path, so switching auto upload off mid-run
                // stops the walk. Rows written so far are still committed, because break falls
                // through to setTransactionSuccessful.
                if (!SettingsPreferences.getInstance(context).getAutoUpload()) {
                    // 자동 백업이 off 상태이면 중단
                    break;
                }

                File file = new File(targetPaths[i]);
                if (file.isDirectory()) {
                    insertFilesRecursively(context, file);
                } else {
                    // This avoids duplicate rows. A positive id means an unfinished mode-3 row
                    // already exists for this local path and server folder key, and only its
                    // status is reset to 2.
                    long existingUploadId = FileTransferDao.findUncompletedUpload(context, 3, file.getAbsolutePath(), serverResourceKey);
                    if (existingUploadId > 0) {
                        databaseHelper.updateTransferStatus(existingUploadId, 2);
                    } else {
                        insertFileTransfer(context, file.getAbsolutePath());
                    }
                }
            }

            database.setTransactionSuccessful();

        } catch (Exception ex) {
            Timber.d(ex, ex.toString());
        } finally {
            database.endTransaction();
        }

        // In the foreground, TransferService is started directly. If Android refuses with
        // IllegalStateException, the code falls back to the foreground service, which is also what
        // a background app uses.
        if (ForegroundStateChecker.isForegroundState()) {
            /** 앱이 foreground 상태이면, transfer 서비스를 먼저 시작한다. */
            try {
                Intent transferIntent = new Intent(context, TransferService.class);
                transferIntent.setAction("com.naver.android.ndrive.START_AUTO_UPLOAD");
                context.startService(transferIntent);
            } catch (IllegalStateException e) {
                CloudForegroundService.startForegroundService(context);
            }
        } else {
            /** 앱이 background 상태이면, cloud foreground 서비스를 바로 시작한다. */
            CloudForegroundService.startForegroundService(context);
        }
    }



    /**
     * 폴더에 속한 파일들을 순환하면서 file transfer에 insert
     *
     * @param folder insert 대상 폴더
     */
    private void insertFilesRecursively(Context context, File folder) {
        // listFiles returns null when the path cannot be listed, for example on an I/O error, so
        // the folder is skipped.
        File[] files = folder.listFiles();
        if (files == null) {
            // 폴더 목록을 얻지 못하면 종료
            return;
        }
        for (File file : files) {
            // break only leaves this folder's loop. Each enclosing level re-checks the same
            // setting before its next entry, so the whole walk unwinds.
            if (!SettingsPreferences.getInstance(context).getAutoUpload()) {
                // 자동 백업 off 상태일때 stop
                break;
            }

            if (file.isDirectory()) {
                insertFilesRecursively(context, file);
            } else {
                long existingUploadId = FileTransferDao.findUncompletedUpload(context, 3, file.getAbsolutePath(), serverResourceKey);
                if (existingUploadId > 0) {
                    databaseHelper.updateTransferStatus(existingUploadId, 2);
                } else {
                    insertFileTransfer(context, file.getAbsolutePath());
                }
            }
        }

    }


    /**
     * 파일전송 디비에 입력
     */
    private long insertFileTransfer(Context context, String filePath) {
        // The row's server location is built by plain concatenation, so serverPath must end with a
        // separator. For example, "/Photos/" plus "a.jpg" gives full_path "/Photos/a.jpg".
        ContentValues values = new ContentValues();

        File file = new File(filePath);

        // 이름
        String fileName = FilenameUtils.getName(file.getAbsolutePath());

        // 확장자
        String extension = FilenameUtils.getExtension(file.getAbsolutePath());

        // 파일 타입
        FileType fileType = FileType.from(extension);

        // MIME 타입
        String mimeType = MimeTypeUtils.getMimeTypeFromExtension(extension);

        // 업로드 경로
        String folderPath = FilenameUtils.getPath(serverPath); // full_path 에서 폴더 위치만 추출

        values.put("group_id", groupId);
        values.put("user_id", userId);

        values.put("_data", file.getAbsolutePath());
        // File.length returns 0 for a file that no longer exists, so a vanished file is still
        // queued with size 0.
        values.put("_size", file.length());
        values.put("file_type", fileType.getValue());
        values.put("filename", fileName);
        values.put("extension", extension);
        values.put("mime_type", mimeType);
        values.put("date_added", System.currentTimeMillis());
        values.put("status", 2);
        values.put("error_code", 0);
        values.put("deleted", "0");
        values.put("read", 0);
        values.put("is_shared", 0);
        values.put("folder", folderPath);
        values.put("full_path", serverPath + fileName);
        values.put("mode", 3);
        values.put("folder_resource_key", serverResourceKey);

        // Under auto upload type 902 new rows get state 1, which CloudForegroundService treats as
        // paused for that type until the state reaches 2. Any other type gets 2.
        if (SettingsPreferences.getInstance(context).getAutoUploadType() == 902) {
            values.put("auto_upload_state", 1);
        } else {
            values.put("auto_upload_state", 2);
        }
        Timber.d("values=%s", values.toString());
        // The new row id is returned, but neither caller here uses it.
        long id = databaseHelper.insert("file_transfer", values);
        return id;
    }


    @NonNull
    @Override
    public Result doWork() {
        Timber.d("========== %s.doWork() ==========", TAG);
        Context context = getApplicationContext();

        loadInputData(context);
        insertTargetFiles(context);

        Result result = Result.success();
        return result;
    }

}
