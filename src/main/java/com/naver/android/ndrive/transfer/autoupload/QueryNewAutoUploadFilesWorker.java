/*
 * Finds new media for auto upload and hands it to TransferManager in batches. doWork fails at once
 * without the app's required permissions; otherwise it asks AutoUploadTargetHelper for the target
 * list. For a non-empty list the helper makes the auto-upload folder, and its first callback
 * passes the folder's resource key to processTargets. processTargets starts one transfer per
 * chunk, saves the helper's latest photo and video times, and schedules a delayed rerun. An empty
 * list, or the helper's second callback, calls AutoUploadScheduler.enqueue instead.
 */
package com.naver.android.ndrive.transfer.autoupload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.naver.android.ndrive.common.support.utils.PermissionUtils;
import com.naver.android.ndrive.constants.AppConfig;
import com.naver.android.ndrive.data.model.UploadItem;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.transfer.manager.TransferManager;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

import timber.log.Timber;

public final class QueryNewAutoUploadFilesWorker extends Worker {
    public static final String TAG = "QueryNewAutoUploadFilesWorker";

    /**
     * Upper bound on the number of file paths passed to a single TransferManager.start call.
     */
    private static final int BATCH_SIZE = 50;

    private AutoUploadTargetHelper helper;

    public QueryNewAutoUploadFilesWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        AppConfig.init();
        helper = new AutoUploadTargetHelper(appContext);
    }

    private void uploadTargets(ArrayList<UploadItem> list, String resourceKey) {
        processTargets(list, resourceKey);
    }

    private void processTargets(ArrayList<UploadItem> allTargets, String autoUploadFolderPath) {
        Context context = helper.getContext();

        int totalSize = allTargets.size();

        /**
         * 조회한 결과를 TransferManager 를 통해서 업로드 요청을 한다
         * 한번에 요청할 수 있는 최대 갯수(BATCH_SIZE) 보다 많은 경우 여러번 나누어서 요청한다
         */
        int numOfBatch = (totalSize + BATCH_SIZE - 1) / BATCH_SIZE;

        for (int i = 0; i < numOfBatch; i++) {
            int offset = i * BATCH_SIZE;
            // Example: 120 targets make 3 batches; the last has offset 100 and limit min(50, 20) =
            // 20, so no index runs past the end.
            int limit = Math.min(BATCH_SIZE, allTargets.size() - offset);
            startBatch(context, allTargets, offset, limit, autoUploadFolderPath);
        }

        /**
         * 마지막으로 최신 업데이트 시간을 저장한다.
         */
        SettingsPreferences
                .getInstance(context)
                .setAutoUploadLastPhotoUpdateTime(helper.getLastAddedPhotoDateInMillis());

        SettingsPreferences
                .getInstance(context)
                .setAutoUploadLastVideoUpdateTime(helper.getLastAddedVideoDateInMillis());

        /**
         * 업로드 요청 후 대기 시간을 두고 다시 실행을 예약한다.
         */
        AutoUploadScheduler.runDelayed(context);
    }

    /**
     * Copies the data strings of the items from offset to offset+limit-1 into an array and starts
     * one transfer into the given folder.
     */
    private void startBatch(Context context, ArrayList<UploadItem> allTargets, int offset, int limit,
                            String autoUploadFolderPath) {
        String[] datas = new String[limit];
        for (int i = 0; i < limit; i++) {
            datas[i] = allTargets.get(i + offset).getData();
        }
        TransferManager.INSTANCE.start(context, autoUploadFolderPath, datas);
    }

    @NonNull
    @Override
    public Result doWork() {
        Timber.d("========== %s.doWork() ==========", TAG);

        // 권한이 없는 상태로 실행된 경우에는 작업 실패 처리
        boolean hasRequiredPermissions = PermissionUtils.hasRequiredPermissionsForApp(getApplicationContext());
        if (!hasRequiredPermissions) {
            Timber.tag("TransferAutoUpload").i("Auto upload fail. hasRequiredPermissionsForApp is not granted.");
            return Result.failure();
        }

        // Uploading waits until the folder exists and uses its resource key; with nothing to
        // upload, only the next check is enqueued.
        ArrayList<UploadItem> list = helper.queryTargetList();
        if (CollectionUtils.isNotEmpty(list)) {
            helper.makeAutoUploadFolder(resourceKey -> uploadTargets(list, resourceKey),
                    AutoUploadScheduler::enqueue);
        } else {
            AutoUploadScheduler.enqueue();
        }

        // Returns success on either branch, since the next run is scheduled by processTargets, the
        // helper callback or the else branch.
        return Result.success();
    }
}
