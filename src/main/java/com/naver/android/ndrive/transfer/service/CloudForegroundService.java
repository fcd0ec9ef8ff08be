/*
 * Runs a foreground service that keeps file transfers alive while the app is not visible. On
 * creation it posts a silent persistent notification and, if needed, a battery-optimization
 * notice. It also registers a local broadcast receiver and schedules a delayed check on a static
 * handler. Each transfer done or error broadcast reschedules that check, and a cancel broadcast
 * stops the service. The check reads unfinished transfer rows and either stops the service when
 * nothing can proceed, or runs TransferRunner. Starting and stopping from outside go through a
 * shared ForegroundServiceController, which onCreate informs once setup is finished.
 */
package com.naver.android.ndrive.transfer.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.naver.android.ndrive.database.FileTransferDao;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.prefs.AppPrefs;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.prefs.TransferPreference;
import com.naver.android.ndrive.push.NotificationType;
import com.naver.android.ndrive.push.PushChannel;
import com.naver.android.ndrive.transfer.helper.TransferHelper;
import com.naver.android.ndrive.transfer.helper.TransferRunner;
import com.naver.android.ndrive.ui.common.DeviceSettingsUtils;
import com.naver.android.ndrive.utils.NotificationUtils;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.SplashActivity;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public final class CloudForegroundService extends Service {
    private static final String TAG = "CloudForegroundService";
    private static final int NOTIFICATION_ID = 1;
    /**
     * The handler is static, so it outlives any one service instance. It is created once in
     * onCreate, before sendRunTransferMessage first needs it.
     */
    private static TransferHandler transferHandler;
    private static ForegroundServiceController serviceController = new ForegroundServiceController();

    /**
     * This is kept so that onStartCommand can re-post the same notification on every start
     * request.
     */
    private Notification foregroundNotification;
    private final TransferEventReceiver transferReceiver = new TransferEventReceiver();


    /**
     * 서비스 시작
     */
    public static void startForegroundService(Context context) {
        Timber.d(TAG + ".startForegroundService()");

        serviceController.startService(context, CloudForegroundService.class);
    }

    /**
     * 서비스 중단
     */
    public static void stopForegroundService(Context context) {
        Timber.d(TAG + ".stopForegroundService()");

        serviceController.stopService(context, CloudForegroundService.class);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d(TAG + ".onCreate()");

        if (transferHandler == null) {
            // The no-argument Handler binds to the calling thread's looper. Because onCreate runs
            // on the main thread, transfer checks also run there.
            transferHandler = new TransferHandler();
        }

        // 배터리 설정이 필요하고 사용자가 "자동업로드" 를 설정했으나 배터리 최적화 예외가 아닌 경우 배터리 설정 알림을 띄웁니다.
        boolean isAutoUploadSet = SettingsPreferences.getInstance(this).getAutoUpload();
        boolean needBatterySetting = DeviceSettingsUtils.needBatterySettings();
        boolean isIgnoringBatterySetting = DeviceSettingsUtils.isIgnoringBatteryOptimizations();

        // The battery notice appears only when the device needs the setting, auto upload is on,
        // and the app is not yet exempt from battery optimization.
        if (needBatterySetting && isAutoUploadSet && !isIgnoringBatterySetting) {
            showBatteryOptimizationNotification();
        }

        foregroundNotification = buildForegroundNotification();
        startForeground(NOTIFICATION_ID, foregroundNotification);

        registerTransferReceiver();
        // The first check runs 2000 ms after creation, even if no transfer event has arrived yet.
        sendRunTransferMessage();

        serviceController.onServiceCreated(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after it is killed. In that case
        // onCreate runs again, re-registers the receiver and reschedules a check.
        if (foregroundNotification != null) {
            startForeground(NOTIFICATION_ID, foregroundNotification);
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d(TAG + ".onDestroy()");

        // Pending checks are cleared first, because the static handler would otherwise still run a
        // check after this instance is gone.
        removeRunTransferMessages();

        unregisterTransferReceiver();

        // remove foreground notification
        stopForeground(true);

    }

    /**
     * The notification is silent, with an empty sound and zero vibration, and has secret
     * visibility on the lock screen. Tapping it opens the splash screen.
     */
    private Notification buildForegroundNotification() {
        return new NotificationCompat.Builder(this, PushChannel.TRANSFER.getChannelId())
                .setColor(ContextCompat.getColor(this, R.color.cloud_brand_color))
                .setSmallIcon(R.drawable.icon_stat_notify)
                .setContentTitle(getString(R.string.continue_transfer_notification_content_title))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.continue_transfer_notification_description)))
                .setContentIntent(createSplashIntent())
                .setSound(Uri.EMPTY)
                .setVibrate(new long[]{0L})
                .setShowWhen(false)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .build();
    }

    private void unregisterTransferReceiver() {
        Timber.d(TAG + ".unregisterTransferServiceBroadcastReceiver()");
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(transferReceiver);
    }


    /**
     * Done and error events both lead to a fresh delayed check, so the next queued item is picked
     * up. Cancel stops the service outright.
     */
    private final class TransferEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d(TAG + ".onReceive()" + intent.toString());

            String action = intent.getAction();

            if (StringUtils.equals(action, "com.naver.android.ndrive.ACTION_TRANSFER_DONE") ||
                    StringUtils.equals(action, "com.naver.android.ndrive.ACTION_TRANSFER_ERROR")) {
                sendRunTransferMessage();
            } else if (StringUtils.equals(action, "com.naver.android.ndrive.ACTION_TRANSFER_CANCEL")) {
                // This stops the service directly through the context rather than through
                // serviceController.
                Intent foregroundService = new Intent(context, CloudForegroundService.class);
                context.stopService(foregroundService);
            }

        }
    }






    private void registerTransferReceiver() {
        Timber.d(TAG + ".registerTransferServiceBroadcastReceiver()");

        IntentFilter transferServiceIntentFilter = new IntentFilter();

        transferServiceIntentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_DONE");
        transferServiceIntentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_CANCEL");
        transferServiceIntentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_ERROR");
        // LocalBroadcastManager delivers only intents sent inside this app process.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(transferReceiver, transferServiceIntentFilter);
    }


    private static final class TransferHandler extends Handler {

        /**
         * This delay also debounces events. Because sendRunTransferMessage clears pending checks
         * first, several events within 2000 ms collapse into one check.
         */
        private static final int RUN_DELAY_MILLIS = 2000;
        private static final int MESSAGE_RUN_TRANSFER = 1201;


        /**
         * The loop looks for the first item that is still pending and whose mode is not paused.
         * isAllDone starts true and is not reset per item. Statuses 0, 2, 6 and 7, or status 5
         * with one of the listed error codes, mark an item pending. A pause of that item's mode
         * sets the flag back to true and moves on. For example, an upload with status 2 while
         * uploads are paused is passed over, then a download with status 0 and downloads running
         * breaks the loop and starts the runner. A pending item with a mode other than 1, 2 or 3
         * also breaks.
         */
        private void runTransferService2(Context context) {
            Timber.d(TAG + ".runTransferService()");
            Cursor cursor = null;
            try {
                cursor = FileTransferDao.selectUnCompleteList(context, 0);
                ArrayList<TransferItem> transferItems = TransferHelper.convertCursorToTransferList(cursor);
                boolean pauseAutoUpload = TransferPreference.getInstance(context).isPauseAutoUpload();
                boolean pauseUpload = TransferPreference.getInstance(context).isPauseUpload();
                boolean pauseDownload = TransferPreference.getInstance(context).isPauseDownload();
                boolean isAllDone = true;
                for (TransferItem item : transferItems) {
                    // 아직 끝나지 않은 항목
                    if (item.status == 0
                            || item.status == 2
                            || item.status == 7
                            || item.status == 6) {
                        Timber.d(TAG + " Status(%d) : %s", item.status, item.filename);
                        isAllDone = false;
                    } else if (item.status == 5
                            && (item.error_code == -5000
                            || item.error_code == -4000
                            || item.error_code == -3000
                            || item.error_code == -2000)) {
                        Timber.d(TAG + " Status(%d, %d) : %s", item.status, item.error_code, item.filename);
                        isAllDone = false;
                    }
                    if (isAllDone) {
                        continue;
                    }

                    // 일시정지된 모드의 항목은 완료된 것으로 본다
                    if (item.mode == 2) {
                        if (pauseUpload) {
                            Timber.d(TAG + " STOP - Mode(Upload) [%s]", pauseUpload ? "Paused" : "Running");
                            isAllDone = true;
                        }
                    } else if (item.mode == 3) {
                        // && binds tighter than ||, so this reads as paused auto upload, or type
                        // 902 with auto_upload_state below 2. The state-1 rows that
                        // InsertAutoUploadFilesWorker writes under type 902 therefore count as
                        // paused.
                        if (pauseAutoUpload || SettingsPreferences.getInstance(context).getAutoUploadType() == 902 && item.auto_upload_state < 2) {
                            Timber.d(TAG + " STOP - Mode(Auto upload) [%s] (%d, %d)", pauseAutoUpload ? "Paused" : "Running", SettingsPreferences.getInstance(context).getAutoUploadType(), item.auto_upload_state);
                            isAllDone = true;
                        }
                    } else if (item.mode == 1) {
                        if (pauseDownload) {
                            Timber.d(TAG + " STOP - Mode(Download) [%s]", pauseDownload ? "Paused" : "Running");
                            isAllDone = true;
                        }
                    }
                    if (!isAllDone) {
                        break;
                    }
                }
                // An empty list leaves isAllDone true, so the service stops itself.
                if (isAllDone) {
                    Timber.d("All transfer items were done.");
                    Intent foregroundService = new Intent(context, CloudForegroundService.class);
                    context.stopService(foregroundService);
                } else {
                    TransferRunner.getInstance(context).run();
                }
            } catch (Exception e) {
                // Any failure while reading or running is only logged. The cursor is closed in the
                // finally block either way.
                Timber.d(e, e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_RUN_TRANSFER:
                    // msg.obj is always the application context that sendRunTransferMessage
                    // attaches, never the service itself.
                    runTransferService2((Context) msg.obj);
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    }


    private void sendRunTransferMessage() {
        Timber.d(TAG + ".sendRunTransferServiceMessage()");
        // Clearing first keeps at most one check queued, so each call restarts the 2000 ms wait.
        removeRunTransferMessages();

        Message msg = Message.obtain();
        msg.what = TransferHandler.MESSAGE_RUN_TRANSFER;
        msg.obj = getApplicationContext();
        transferHandler.sendMessageDelayed(msg, TransferHandler.RUN_DELAY_MILLIS);
    }


    private void removeRunTransferMessages() {
        // The loop repeats until the handler reports no queued run messages.
        while (transferHandler.hasMessages(TransferHandler.MESSAGE_RUN_TRANSFER)) {
            transferHandler.removeMessages(TransferHandler.MESSAGE_RUN_TRANSFER);
        }
    }

    /**
     * This is posted as a separate, auto-cancelling notification whose tap opens the system
     * app-details settings for this app.
     */
    private void showBatteryOptimizationNotification() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

        String title = getString(R.string.noti_autoupload_bettryuse);
        String content = getString(R.string.noti_autoupload_bettryuse_desc);

        NotificationType notificationType = NotificationType.AUTO_UPLOAD_APP_SETTING;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationType.getChannelType().getChannelId())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.icon_stat_notify)
                .setColor(ContextCompat.getColor(this, R.color.cloud_brand_color))
                .setContentIntent(createAppSettingsIntent())
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setGroup(notificationType.getGroupKey().getKey());

        notificationManagerCompat.notify(notificationType.getId(), builder.build());
    }

    private PendingIntent createAppSettingsIntent() {
        Intent settingsIntent = DeviceSettingsUtils.getAppDetailsSettingsIntent(this);
        return TaskStackBuilder.create(getApplicationContext())
                .addNextIntent(settingsIntent)
                .getPendingIntent(NotificationUtils.getRequestCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createSplashIntent() {
        Intent pushIntent = new Intent();
        pushIntent.setClass(getApplicationContext(), SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK replaces any existing task. The extra passes the last
        // screen's class name on to the splash activity.
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pushIntent.putExtra("next_activity", AppPrefs.getInstance(getApplicationContext()).getLastScreenClassName());
        return TaskStackBuilder.create(getApplicationContext())
                .addNextIntent(pushIntent)
                .getPendingIntent(NotificationUtils.getRequestCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
