/*
 * Registers a callback that restarts the auto-upload service through AutoUploadManager whenever a
 * network becomes available or is lost.
 */
package com.naver.android.ndrive.transfer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.naver.android.base.log.Logger;
import com.naver.android.ndrive.transfer.autoupload.AutoUploadManager;

public final class ConnectivityChangeWorker extends Worker {
    private static final String tag = ConnectivityChangeWorker.class.getSimpleName();

    public ConnectivityChangeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public Result doWork() {
        Logger.d(tag, "========== %s.doWork() ==========", tag);

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    AutoUploadManager.startAutoUploadServiceDirect(getApplicationContext());
                }

                @Override
                public void onLost(Network network) {
                    AutoUploadManager.startAutoUploadServiceDirect(getApplicationContext());
                }
            });
        }
        // Success is returned right after registration, so the callback, not this work, does the
        // restarting later. Without a ConnectivityManager nothing is registered, and the work
        // still succeeds.
        return Result.success();
    }
}
