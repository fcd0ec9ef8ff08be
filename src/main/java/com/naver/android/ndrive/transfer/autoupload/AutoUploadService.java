/*
 * Watches the device's shared image and video collections and, once changes settle, runs an upload
 * task on a background thread. Each media change and each start command goes through
 * UploadHandler, which keeps at most one delayed message pending; when it fires, an UploadTask is
 * handed to a single-thread executor. The static launch, launchDelayed and stop methods do not
 * touch the service directly but delegate to AutoUploadManager, the first two only when the
 * auto-upload preference is on.
 */
package com.naver.android.ndrive.transfer.autoupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;

import com.naver.android.ndrive.constants.NdriveConstants;
import com.naver.android.ndrive.prefs.AppPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public final class AutoUploadService extends Service {

    /**
     * One worker thread, so upload tasks run one after another in submission order; created in
     * onCreate and shut down in onDestroy.
     */
    private ExecutorService uploadExecutor;

    private UploadHandler uploadHandler = new UploadHandler();

    private final ContentObserver imageObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Forwarding with a null URI lets both platform callbacks share the same
            // log-and-schedule path.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Timber.d("ImageObserver~~~! uri == %s", uri);
            uploadHandler.scheduleUpload();
        }
    };

    private final ContentObserver videoObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Timber.d("VideoObserver~~~! uri == %s", uri);
            uploadHandler.scheduleUpload();
        }
    };

    /**
     * Receives the application context carried in the message. The executor check skips submitting
     * once onDestroy has shut it down; an exception while building or submitting the task is
     * logged and dropped, so the next run waits for another media change or start command.
     */
    private void runUploadTask(Context context) {
        try {
            UploadTask uploadTask = new UploadTask(context);
            if (!uploadExecutor.isShutdown() && !uploadExecutor.isTerminated()) {
                uploadExecutor.execute(uploadTask);
            }
        } catch (Exception e) {
            Timber.d(e, e.toString());
        }
    }

    public static void launch(Context context) {
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        if (!appPreferences.getAutoUpload()) {
            return;
        }

        Timber.d("===== start auto upload service =====");
        AutoUploadManager.run();
    }

    public static void launchDelayed(Context context) {
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        if (!appPreferences.getAutoUpload()) {
            return;
        }

        AutoUploadManager.runDelayed();
    }

    public static void stop(Context context) {
        Timber.d("===== stop auto uploader service =====");
        AutoUploadManager.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NdriveConstants.init();

        // Passing true also reports changes to URIs beneath each collection URI.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);

        uploadExecutor = Executors.newFixedThreadPool(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy~~~");
        getContentResolver().unregisterContentObserver(imageObserver);
        getContentResolver().unregisterContentObserver(videoObserver);

        // Pending messages are removed before the executor stops; shutdownNow also interrupts a
        // task already running.
        uploadHandler.cancelScheduledUpload();
        uploadExecutor.shutdownNow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand startId == %s", startId);
        uploadHandler.scheduleUpload();
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, which schedules a fresh upload.
        return Service.START_STICKY;
    }

    private class UploadHandler extends Handler {
        private static final int UPLOAD_MESSAGE = 9999;

        // Restarts the delay, so a burst of media changes leads to a single upload run.
        private void scheduleUpload() {
            if (hasMessages(UPLOAD_MESSAGE)) {
                removeMessages(UPLOAD_MESSAGE);
            }

            Message message = Message.obtain();
            message.what = UPLOAD_MESSAGE;
            message.obj = getApplicationContext();
            // Delay in milliseconds: changes at 0 s, 5 s and 12 s leave one message, which fires
            // at 32 s.
            sendMessageDelayed(message, 20000);
        }

        private void cancelScheduledUpload() {
            removeMessages(UPLOAD_MESSAGE);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPLOAD_MESSAGE) {
                runUploadTask((Context) msg.obj);
            }
        }
    }
}
