/*
 * Reacts to any broadcast it receives by asking AutoUploadScheduler to run auto upload again after
 * a delay, using the application context.
 */
package com.naver.android.ndrive.transfer.autoupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class AutoUploadServiceRestartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("AutoUploadServiceRestartReceiver.onReceive() intent=%s", intent);
        AutoUploadScheduler.runDelayed(context.getApplicationContext());
    }
}
