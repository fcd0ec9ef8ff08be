/*
 * A WorkManager job that finds new media for auto upload and sends it. Without the app's required
 * permissions it fails at once. Otherwise it asks AutoUploadPrepareComposite for targets. When
 * targets exist, it logs in through SSO, then hands the file paths to AutoUploadManager in batches
 * of 50, stores the newest added dates as the next thresholds and schedules a delayed run. With no
 * targets, or when login fails, it only enqueues another run, so the thresholds stay where they
 * were.
 */
package com.naver.android.ndrive.transfer.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.naver.android.ndrive.common.support.utils.NDrivePermissionCheckUtil;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.transfer.manager.AutoUploadManager;
import com.naver.android.ndrive.transfer.manager.AutoUploadTrigger;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

import timber.log.Timber;

public final class QueryNewAutoUploadFilesWorker extends Worker {
    public static final String TAG = "QueryNewAutoUploadFilesWorker";
    private static final int BATCH_SIZE = 50;

    private AutoUploadPrepareComposite composite;

    public QueryNewAutoUploadFilesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        // The composite is built here, so its constructor writes the normalized thresholds before
        // doWork runs.
        composite = new AutoUploadPrepareComposite(context);
    }

    /**
     *  업로드 대상을 50개씩 목록을 잘라서 AutoUploadManager에 전달한다.
     * @param targetList : 업로드 대상 리스트
     * @param mainFolderKey : 업로드 대상 폴더.
     */
    private void uploadInBatches(ArrayList<DeviceMediaData> targetList, String mainFolderKey) {
        Context context = composite.getContext();
        // Ceiling division: 120 targets give 2 full batches plus 1 for the 20 left over, 3 in all.
        int totalBatchCount = (targetList.size() / BATCH_SIZE) + ((targetList.size()%BATCH_SIZE > 0) ? 1 : 0);

        for(int batchIndex = 0 ; batchIndex < totalBatchCount ; batchIndex++) {
            int startIndex = batchIndex * BATCH_SIZE;
            // This is a count, not an end index: for the third of 120 targets, start 100 gives
            // min(50, 20) = 20.
            int endIndex = Math.min(BATCH_SIZE, targetList.size() - startIndex);

            // start upload with 50 file batch basis
            startUploadBatch(context, targetList, startIndex, endIndex, mainFolderKey);
        }

        // The thresholds are saved only after every batch has been handed to AutoUploadManager.
        SettingsPreferences.getInstance(context).setAutoUploadLastPhotoUpdateTime(composite.getLastAddedPhotoDateInMillis());
        SettingsPreferences.getInstance(context).setAutoUploadLastVideoUpdateTime(composite.getLastAddedVideoDateInMillis());

        // 다시 태운다.
        AutoUploadTrigger.runDelayed(context);
    }

    private void uploadRootTargets(ArrayList<DeviceMediaData> targetList) {
        uploadInBatches(targetList, "root");
    }

    private void enqueueAutoUpload() {
        AutoUploadTrigger.enqueue(getApplicationContext());
    }

    private void startUploadBatch(Context context, ArrayList<DeviceMediaData> targetList, int from, int count, String mainFolderKey) {
        String[] paths = new String[count];

        for(int inx = 0 ; inx < count ; inx++) {
            // Only the file paths are passed on; the other DeviceMediaData fields are not used
            // here.
            paths[inx] = targetList.get(from + inx).getData();
        }

        AutoUploadManager.INSTANCE.start(context, "root", paths);
    }

    @NonNull
    @Override
    public Result doWork() {
        Timber.d("========== %s.doWork() ==========", TAG);


        if (!NDrivePermissionCheckUtil.hasRequiredPermissionsForApp(getApplicationContext())) {
            Timber.tag("TransferAutoUpload").i("Auto upload fail. hasRequiredPermissionsForApp is not granted.");
            return Result.failure();
        }

        ArrayList<DeviceMediaData> list = composite.queryTargetList();
        if (CollectionUtils.isNotEmpty(list)) {
            // The upload and threshold update happen only in the success callback. On failure the
            // next run finds the same files again.
            composite.ssoLogin(() -> {
                uploadRootTargets(list);
            }, () -> {
                enqueueAutoUpload();
            });
        } else {
            // 업로드 대상이 없더라도 일정시간 후에 실행되게 바로 예약처리
            AutoUploadTrigger.enqueue(getApplicationContext());
        }

        // Success is returned on every path except missing permissions, regardless of whether any
        // upload was started.
        return Result.success();
    }
}
