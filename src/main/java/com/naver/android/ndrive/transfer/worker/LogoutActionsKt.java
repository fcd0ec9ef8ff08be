/*
 * Cancels the unique WorkManager jobs for manual upload, auto upload and download by their fixed
 * names, using the application context.
 */
package com.naver.android.ndrive.transfer.worker;

import androidx.work.WorkManager;

import com.naver.android.ndrive.NaverNDriveApplication;

public final class LogoutActionsKt {

    public static final void cancelUniqueWork() {
        WorkManager
                .Companion
                .getInstance(NaverNDriveApplication.Companion.getContext())
                .cancelUniqueWork(
                        "MANUAL_UPLOAD_WORK");

        WorkManager.Companion.getInstance(NaverNDriveApplication.Companion.getContext()).cancelUniqueWork("AUTO_UPLOAD_WORK");
        WorkManager.Companion.getInstance(NaverNDriveApplication.Companion.getContext()).cancelUniqueWork("DOWNLOAD_WORKER_NAME");
    }
}
