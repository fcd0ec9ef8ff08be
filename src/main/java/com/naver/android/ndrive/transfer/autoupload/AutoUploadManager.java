package com.naver.android.ndrive.transfer.autoupload;

import android.content.Context;

/**
 * The entry that the WorkManager workers of the auto upload (network change, reschedule) call to
 * start the auto upload at once; the run itself is transfer.manager.AutoUploadManager's.
 */
public final class AutoUploadManager {

    private AutoUploadManager() {
    }

    public static void startAutoUploadServiceDirect(Context context) {
        com.naver.android.ndrive.transfer.manager.AutoUploadManager.INSTANCE.start(context);
    }
}
