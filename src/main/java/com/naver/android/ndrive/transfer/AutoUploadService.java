/*
 * A long-running service that watches the external image and video MediaStore tables and, once
 * changes settle, hands an UploadTask to a single background thread. Both observers and every
 * start command call scheduleUpload, which debounces through a Handler message delayed two
 * seconds. When that message fires, runUpload checks availability and submits the task. On Android
 * N, up to but not including O, a network callback also restarts the service through
 * AutoUploadManager. onDestroy undoes the registrations, drops pending messages and shuts the
 * executor down.
 */
package com.naver.android.ndrive.transfer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;

import com.naver.android.base.log.Logger;
import com.naver.android.base.utils.VersionUtils;
import com.naver.android.ndrive.api.AppConfig;
import com.naver.android.ndrive.core.CoreInitializer;
import com.naver.android.ndrive.transfer.autoupload.AutoUploadManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AutoUploadService extends Service {
    private static final String tag = AutoUploadService.class.getSimpleName();

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the service;
     * runUpload runs on that thread and only submits work.
     */
    private final UploadHandler handler = new UploadHandler();
    private static final int WHAT_UPLOAD = 9999;

    /**
     * The one-argument onChange forwards with a null Uri, so both overloads simply reschedule the
     * upload.
     */
    private final ContentObserver imageObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Logger.d(tag, "ImageObserver~~~! uri == %s", uri);
            scheduleUpload();
        }
    };

    private final ContentObserver videoObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Logger.d(tag, "VideoObserver~~~! uri == %s", uri);
            scheduleUpload();
        }
    };

    private ExecutorService executor;
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    public void onCreate() {
        super.onCreate();

        registerObservers();

        // Registered only when hasNougat is true and hasOreo is false. The callback restarts the
        // service both when a network appears and when one is lost.
        if (VersionUtils.hasNougat() && !VersionUtils.hasOreo()) {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback = new ConnectivityManager.NetworkCallback() {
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
        }
    }

    private void registerObservers() {
        CoreInitializer.init(getApplicationContext());
        AppConfig.init();

        // Passing true also reports changes to descendant Uris of each table.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);

        // A single thread means UploadTask runs never overlap, and later tasks wait behind the
        // current one.
        executor = Executors.newFixedThreadPool(1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(tag, "onStartCommand startId == %s", startId);
        scheduleUpload();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again, possibly with a null Intent that this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(tag, "onDestroy~~~");

        getContentResolver().unregisterContentObserver(imageObserver);
        getContentResolver().unregisterContentObserver(videoObserver);

        if (networkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = null;
        }

        // Pending debounced messages are removed before the executor stops, so no task is
        // submitted from a late message, and shutdownNow then attempts to interrupt a running
        // task.
        handler.removeMessages(WHAT_UPLOAD);

        executor.shutdownNow();
    }

    /**
     * Each call replaces any pending message, so the upload runs 2 s after the last change. For
     * example, changes at 0 s, 1 s and 1.5 s give a single run at 3.5 s.
     */
    private void scheduleUpload() {
        if (handler.hasMessages(WHAT_UPLOAD)) {
            handler.removeMessages(WHAT_UPLOAD);
        }

        Message msg = Message.obtain();
        msg.what = WHAT_UPLOAD;
        msg.obj = getApplicationContext();

        handler.sendMessageDelayed(msg, 2 * 1000);
    }

    private void runUpload(Context context) {
        try {
            if (AutoUploadManager.isAutoUploadAndNetworkAvailable(context)) {
                UploadTask task = new UploadTask(context);

                // Submitting to a shut-down executor would throw RejectedExecutionException, so
                // this check skips it instead.
                if (!executor.isShutdown() && !executor.isTerminated()) {
                    executor.execute(task);
                }
            }
        } catch (Exception e) {
            Logger.e(tag, e, e.toString());
        }
    }

    private class UploadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_UPLOAD) {
                runUpload((Context) msg.obj);
            }
        }
    }
}
