/*
 * Restarts the auto-upload service through AutoUploadManager.startAutoUploadServiceDirect whenever
 * WorkManager runs it; doWork returns success unconditionally, so a completed run is never
 * retried.
 */
package com.naver.android.ndrive.transfer;

import android.content.Context;
import androidx.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.naver.android.base.log.Logger;
import com.naver.android.ndrive.transfer.autoupload.AutoUploadManager;

public final class AutoUploadRescheduleWorker extends Worker {
    private static final String tag = AutoUploadRescheduleWorker.class.getSimpleName();

    public AutoUploadRescheduleWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.d(tag, "========== %s.doWork() ==========", tag);
        AutoUploadManager.startAutoUploadServiceDirect(getApplicationContext());
        return Result.success();
    }
}
