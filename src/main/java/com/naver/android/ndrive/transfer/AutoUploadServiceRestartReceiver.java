/*
 * Broadcast receiver that, for any intent it receives, logs the intent and passes the application
 * context to AutoUploadTrigger.runDelayed, so auto upload starts later rather than inside
 * onReceive.
 */
package com.naver.android.ndrive.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.naver.android.ndrive.transfer.manager.AutoUploadTrigger;

import timber.log.Timber;

public class AutoUploadServiceRestartReceiver extends BroadcastReceiver {
    public AutoUploadServiceRestartReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("AutoUploadServiceRestartReceiver.onReceive() intent=%s", intent);
        AutoUploadTrigger.runDelayed(context.getApplicationContext());
    }
}
