/*
 * Process-wide singleton that restarts auto upload, manual upload and download after a delay.
 * Network callbacks and run() both go through scheduleRestart, which replaces any pending restart
 * message. A burst of events therefore ends in one restart ten seconds after the last event, and
 * run() schedules only when the user is logged in. When the message fires, auto upload and the
 * other transfers each restart only if their own network check passes, and a failed check is
 * logged with the settings it depends on. Creating the instance first runs a database migration
 * for auto upload type 901.
 */
package com.naver.android.ndrive.transfer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.transfer.TransferRepository;
import com.naver.android.ndrive.transfer.manager.AutoUploadManager;
import com.naver.android.ndrive.transfer.manager.DownloadManager;
import com.naver.android.ndrive.transfer.manager.ManualUploadManager;
import com.naver.android.ndrive.utils.NetworkStateUtils;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.rennedex.mybox.base.login.NaverLogin;

import timber.log.Timber;

public class RestartTransferHelper {
    private static RestartTransferHelper instance;
    /**
     * Message code used only to find, cancel and post the delayed restart on the handler.
     */
    private static final int RESTART_MESSAGE = 9200;
    /**
     * 1000 * 10 = 10000 milliseconds.
     */
    public static final int START_TRANSFER_DELAY = 1000 * 10; // 10 초
    private final Context context;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first calls getInstance; that thread must have a Looper or construction throws.
     */
    private final StartTransferHandler handler = new StartTransferHandler();

    /**
     * A network becoming available always schedules a restart, while losing one schedules a
     * restart only if a mobile connection is still up.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);

            run();
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);

            if (NetworkStateUtils.isMobileConnected(context)) {
                run();
            }
        }
    };

    private RestartTransferHelper(Context context) {
        this.context = context;
    }

    /**
     * Removing the pending message first keeps at most one queued, and each call pushes the
     * restart back: calls at 0 s and 4 s give a single restart at 14 s.
     */
    private void scheduleRestart() {
        if(handler.hasMessages(RESTART_MESSAGE)) {
            handler.removeMessages(RESTART_MESSAGE);
        }

        handler.sendEmptyMessageDelayed(RESTART_MESSAGE, START_TRANSFER_DELAY);
    }

    /**
     * Synchronized so only one instance is created; it keeps the application context, and the
     * migration runs once, on the calling thread, when the instance is built.
     */
    public static synchronized RestartTransferHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RestartTransferHelper(context.getApplicationContext());
            instance.migrationAutoUploadDB();
        }
        return instance;
    }

    /**
     * Acts only when the stored auto upload type is 901, then sets every auto-upload row back to
     * ready through the repository.
     */
    public void migrationAutoUploadDB() {
        /* Migration 코드 */
        SettingsPreferences settingsPreferences = SettingsPreferences.getInstance(context);
        int autoUploadType = settingsPreferences.getAutoUploadType();
        if (autoUploadType == 901) {
            TransferRepository transferRepository = new TransferRepository(context);
            transferRepository.updateAllAutoUploadStateReadyWithScope();
        }
        /* Migration 코드 끝 */
    }

    /**
     * Unregistering first keeps repeated calls from registering the same callback twice.
     */
    public void registerTransferNetworkCallback() {
        unregisterTransferNetworkCallback();
        NetworkStateUtils.registerMobileAndWifiNetworkCallback(context, networkCallback);
    }

    public void run() {
        if(NaverLogin.isLoggedIn()) {
            scheduleRestart();
        }
    }

    public void unregisterTransferNetworkCallback() {
        Timber.d("NetworkCallback RestartTransferHelper unregisterTransferNetworkCallback");
        NetworkStateUtils.unregisterNetworkCallback(context, networkCallback);
    }

    /**
     * The two network checks are independent, so auto upload may restart while manual upload and
     * download do not, or the reverse.
     */
    private class StartTransferHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (AutoUploadUtils.INSTANCE.isNetworkAvailable(context)) {
                // 자동 올리기 서비스 시작
                AutoUploadManager.INSTANCE.restart(context);
            } else {
                logAutoUploadFailure();
            }

            if (SettingsUtils.isNetworkAvailable(context)) {
                // 올리기/내려받기 서비스 시작
                ManualUploadManager.INSTANCE.restart(context);
                DownloadManager.INSTANCE.restart(context);
            } else {
                logDownloadFailure();
            }
        }

        /**
         * Logs under the UserCS tag the auto-upload setting, both connection states and the
         * mobile-network setting that the check depends on.
         */
        private void logAutoUploadFailure() {
            SettingsPreferences sharedPreferences = SettingsPreferences.getInstance(context);
            Timber.tag("UserCS").i(
                    "startAutoUpload is fail. enableAutoUpload : %s, Wifi Available : %s, Mobile Available : %s, enableMobileNetworkForAutoUpload: %s",
                    sharedPreferences.getAutoUpload(),
                    NetworkStateUtils.isWifiConnected(context),
                    NetworkStateUtils.isMobileConnected(context),
                    sharedPreferences.getAutoUploadOnMobile());
        }

        private void logDownloadFailure() {
            SettingsPreferences sharedPreferences = SettingsPreferences.getInstance(context);
            Timber.tag("UserCS").i(
                    "startDownload, startUpload is fail. Wifi Available : %s, Mobile Available  : %s, enableMobileNetwork : %s",
                    NetworkStateUtils.isWifiConnected(context),
                    NetworkStateUtils.isMobileConnected(context),
                    sharedPreferences.getUseMobileNetwork());
        }
    }
}
