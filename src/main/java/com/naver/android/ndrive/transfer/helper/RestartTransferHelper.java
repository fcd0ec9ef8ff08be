/*
 * Debounces requests to restart transfers. Callers call run() on a process-wide singleton, which
 * posts one delayed message. When that message fires, the handler starts auto upload, upload and
 * download through TransferService intents, depending on settings and network state. Repeated
 * run() calls inside the delay collapse into a single start.
 */
package com.naver.android.ndrive.transfer.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.naver.android.ndrive.transfer.TransferService;
import com.naver.android.ndrive.utils.SettingsUtils;

public class RestartTransferHelper {
    private static final String TAG = RestartTransferHelper.class.getSimpleName();

    private static RestartTransferHelper instance = null;

    private static final int START_TRANSFER_DELAY = 10000;
    private static final int MSG_START_TRANSFER = 9200;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that first calls
     * getInstance. That thread must have a Looper, and messages are handled on it.
     */
    private final StartTransferHandler startHandler = new StartTransferHandler();

    private final Context context;

    private RestartTransferHelper(Context context) {
        this.context = context;
    }

    public static synchronized RestartTransferHelper getInstance(Context context) {
        if(instance == null) {
            // Only the application context is kept, since the singleton lives as long as the
            // process.
            instance = new RestartTransferHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void run() {
        sendRestartTransferMessage();
    }

    /**
     * Dropping any pending message before posting restarts the 10 second wait, so calls at 0 s and
     * 4 s give a single start at 14 s.
     */
    private void sendRestartTransferMessage() {
        if(startHandler.hasMessages(MSG_START_TRANSFER)) {
            startHandler.removeMessages(MSG_START_TRANSFER);
        }
        startHandler.sendEmptyMessageDelayed(MSG_START_TRANSFER, START_TRANSFER_DELAY);
    }

    private class StartTransferHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The auto-upload check and the plain network check are independent. With both true,
            // all three services start, and auto upload being off never blocks the other two.
            boolean isAutoUploadAndNetworkAvailable = TransferHelper.isAutoUploadAndNetworkAvailable(context);
            if(isAutoUploadAndNetworkAvailable) {
                startAutoUpload();
            }

            boolean isNetworkAvailable = SettingsUtils.isNetworkAvailable(context);
            if(isNetworkAvailable) {
                startUpload();
                startDownload();
            }
        }

    }

    private void startDownload() {
        Intent intent = new Intent(context, TransferService.class);
        intent.setAction("com.naver.android.ndrive.START_DOWNLOAD");
        // Marks the start as not coming from a user action; upload and auto upload send the same
        // extra.
        intent.putExtra("com.naver.android.ndrive.IS_USER_TOUCH", false);
        context.startService(intent);
    }

    private void startUpload() {
        Intent intent = new Intent(context, TransferService.class);
        intent.setAction("com.naver.android.ndrive.START_UPLOAD");
        intent.putExtra("com.naver.android.ndrive.IS_USER_TOUCH", false);
        context.startService(intent);
    }

    private void startAutoUpload() {
        Intent intent = new Intent(context, TransferService.class);
        intent.setAction("com.naver.android.ndrive.START_AUTO_UPLOAD");
        intent.putExtra("com.naver.android.ndrive.IS_USER_TOUCH", false);
        context.startService(intent);
    }
}
