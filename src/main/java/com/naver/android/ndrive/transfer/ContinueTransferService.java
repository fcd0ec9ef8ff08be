/*
 * Keeps file transfers going by running as a foreground service with a silent notification that is
 * hidden on the lock screen, and stops itself or drops foreground once the transfer table holds
 * nothing runnable. Deferred work goes through one static Handler: each send method clears pending
 * messages of its kind and posts a new one 2000 ms later, so bursts of calls collapse into one.
 * Local done or error broadcasts schedule a foreground check, and cancel drops foreground at once.
 * A static network callback reruns TransferRunner on network changes, and static flags shared with
 * the helpers track destruction and callback registration.
 */
package com.naver.android.ndrive.transfer;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.naver.android.base.e.a.a.a.h;
import com.naver.android.base.log.Logger;
import com.naver.android.base.util.AppUtils;
import com.naver.android.base.utils.VersionUtils;
import com.naver.android.ndrive.database.TransferDAO;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.push.NotificationReceiver;
import com.naver.android.ndrive.settings.DataHomePreference;
import com.naver.android.ndrive.settings.PauseStateStore;
import com.naver.android.ndrive.settings.WelcomePrefs;
import com.naver.android.ndrive.transfer.util.AutoUploadManager;
import com.naver.android.ndrive.transfer.util.TransferRunner;
import com.nhn.android.ndrive.NaverNDriveApplication;
import com.nhn.android.ndrive.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 전송을 계속 진행하기 위한 Foreground Service 모드의 Service
 */
@RequiresApi(Build.VERSION_CODES.N)
public final class ContinueTransferService extends Service {

    private static final String LOG_TAG = ContinueTransferService.class.getSimpleName();
    private static final int NOTIFICATION_ID = 1;
    /**
     * Static so that delayed messages outlive the service instance; every message kind for this
     * class goes through this one handler.
     */
    private static final DelayedMessageHandler messageHandler = new DelayedMessageHandler();
    /**
     * One callback object shared by all service instances, so the same object can be unregistered
     * later; it refers to the application instance only weakly.
     */
    private static final NetworkCallbackRestarter networkCallback = new NetworkCallbackRestarter(NaverNDriveApplication.getInstance());
    /**
     * Written in onCreate and onDestroy and read by the network callback, so a network event after
     * destruction starts nothing.
     */
    private static boolean destroyed;
    /**
     * Guards against registering or unregistering the shared callback twice; only the handler's
     * register and unregister steps change it.
     */
    private static boolean networkCallbackRegistered;

    private final TransferActionReceiver transferActionReceiver = new TransferActionReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(LOG_TAG, LOG_TAG + ".onCreate()");

        // Reset here because the flag is static and stays true after an earlier instance's
        // onDestroy.
        destroyed = false;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                getString(R.string.working_notification_channel_id))
                .setColor(getResources().getColor(R.color.actionbar_background_default))
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentTitle(getString(R.string.continue_transfer_notification_content_title))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.continue_transfer_notification_description)))
                .setContentIntent(createContentIntent())
                .setVibrate(new long[]{0})
                .setShowWhen(false) // notification 이 올라온 시간을 표시하지 않음
                .setVisibility(NotificationCompat.VISIBILITY_SECRET); // 잠금 화면에서 표시되지 않음
        // Any exception here, for example substring throwing on a manufacturer string shorter than
        // three characters, is swallowed and leaves the builder's default sound in place.
        try {
            // LG 폰의 Lollipop 이상, Oreo 미만 버전을 제외하고 알림음을 제거한다.
            if (Build.MANUFACTURER == null || !Build.MANUFACTURER.toUpperCase().substring(0, 3).equals("LGE")
                    || VersionUtils.hasOreo() || !VersionUtils.hasLollipop()) {
                builder.setSound(Uri.EMPTY);
            }
        } catch (Exception e) {
        }

        // The service is promoted first; 2000 ms later the restart check stops the whole service
        // if nothing is runnable, and the network callback is registered on the same delay.
        startForeground(NOTIFICATION_ID, builder.build());
        sendCheckRestartTransferItemMessage();
        sendRegisterNetworkChangeCallbackMessage();
        // The receiver is registered synchronously so done, error and cancel broadcasts are seen
        // from creation on; onDestroy removes it.
        registerTransferServiceBroadcastReceiver();
    }

    // 알림 클릭 시 마지막 화면으로 이동하기 위한 PendingIntent
    private PendingIntent createContentIntent() {
        Intent notifyIntent = new Intent();
        notifyIntent.setAction(getPackageName() + ".push.NOTIFICATION_CLICK");
        notifyIntent.setClass(getApplicationContext(), NotificationReceiver.class);
        notifyIntent.putExtra("next_activity", WelcomePrefs.getInstance(getApplicationContext()).getLastActivity());
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 1201 and this
        // action, so the next_activity extra reflects the last activity read at this call.
        return PendingIntent.getBroadcast(getApplicationContext(), 1201, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; returning null refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; onCreate then
        // repeats the whole setup, including the restart check.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(LOG_TAG, LOG_TAG + ".onDestroy()");

        // The flag is set first so late network events see it; callback removal is only posted
        // here and happens 2000 ms later through the handler.
        destroyed = true;
        unregisterTransferServiceBroadcastReceiver();
        sendUnregisterNetworkChangeCallbackMessage();
        stopForeground(true);
    }

    private void sendCheckRestartTransferItemMessage() {
        Logger.d(LOG_TAG, LOG_TAG + ".sendCheckRestartTransferItemMessage()");

        // 기존에 있던 메시지는 제거한다.
        while (messageHandler.hasMessages(DelayedMessageHandler.MSG_CHECK_RESTART)) {
            // removeMessages drops every queued message of this kind and the loop repeats until
            // none remain, so calling this twice within 2000 ms yields one check, 2000 ms after
            // the second call.
            messageHandler.removeMessages(DelayedMessageHandler.MSG_CHECK_RESTART);
        }

        Message msg = Message.obtain();
        msg.what = DelayedMessageHandler.MSG_CHECK_RESTART;
        // The application context is passed, not the service, and checkRestartItem stops the
        // service by class through it.
        msg.obj = getApplicationContext();
        messageHandler.sendMessageDelayed(msg, DelayedMessageHandler.RESTART_DELAY_MS);
    }

    private void sendCheckStopForegroundMessage() {
        Logger.d(LOG_TAG, LOG_TAG + ".sendCheckStopForegroundMessage()");

        // 기존에 있던 메시지는 제거한다.
        while (messageHandler.hasMessages(DelayedMessageHandler.MSG_CHECK_STOP_FOREGROUND)) {
            messageHandler.removeMessages(DelayedMessageHandler.MSG_CHECK_STOP_FOREGROUND);
        }

        Message msg = Message.obtain();
        msg.what = DelayedMessageHandler.MSG_CHECK_STOP_FOREGROUND;
        // The service itself is passed because stopForeground and TransferRunner need this
        // instance; the queued message keeps it referenced for up to 2000 ms.
        msg.obj = this;
        messageHandler.sendMessageDelayed(msg, DelayedMessageHandler.RESTART_DELAY_MS);
    }

    private void sendRegisterNetworkChangeCallbackMessage() {
        Logger.d(LOG_TAG, LOG_TAG + ".sendRegisterNetworkChangeCallbackMessage()");

        // 기존에 있던 메시지는 제거한다.
        while (messageHandler.hasMessages(DelayedMessageHandler.MSG_REGISTER_NETWORK_CALLBACK)) {
            messageHandler.removeMessages(DelayedMessageHandler.MSG_REGISTER_NETWORK_CALLBACK);
        }

        Message msg = Message.obtain();
        msg.what = DelayedMessageHandler.MSG_REGISTER_NETWORK_CALLBACK;
        msg.obj = getApplicationContext();
        messageHandler.sendMessageDelayed(msg, DelayedMessageHandler.RESTART_DELAY_MS);
    }

    private void sendUnregisterNetworkChangeCallbackMessage() {
        Logger.d(LOG_TAG, LOG_TAG + ".sendUnregisterNetworkChangeCallbackMessage()");

        // 기존에 있던 메시지는 제거한다.
        while (messageHandler.hasMessages(DelayedMessageHandler.MSG_UNREGISTER_NETWORK_CALLBACK)) {
            messageHandler.removeMessages(DelayedMessageHandler.MSG_UNREGISTER_NETWORK_CALLBACK);
        }

        Message msg = Message.obtain();
        msg.what = DelayedMessageHandler.MSG_UNREGISTER_NETWORK_CALLBACK;
        msg.obj = getApplicationContext();
        messageHandler.sendMessageDelayed(msg, DelayedMessageHandler.RESTART_DELAY_MS);
    }

    private void registerTransferServiceBroadcastReceiver() {
        Logger.d(LOG_TAG, LOG_TAG + ".registerTransferServiceBroadcastReceiver()");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_DONE");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_CANCEL");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_ERROR");
        // LocalBroadcastManager delivers only in-process broadcasts sent through the same manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(transferActionReceiver, intentFilter);
    }

    private void unregisterTransferServiceBroadcastReceiver() {
        Logger.d(LOG_TAG, LOG_TAG + ".unregisterTransferServiceBroadcastReceiver()");
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(transferActionReceiver);
    }

    private final class TransferActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(LOG_TAG, LOG_TAG + ".onReceive()");

            String action = intent.getAction();
            if (h.equals(action, "com.naver.android.ndrive.ACTION_TRANSFER_DONE")
                    || h.equals(action, "com.naver.android.ndrive.ACTION_TRANSFER_ERROR")) {
                // Done and error are handled alike: after the delay the queue is rechecked, and
                // either foreground is dropped or TransferRunner is run again for remaining items.
                sendCheckStopForegroundMessage();
            } else if (h.equals(action, "com.naver.android.ndrive.ACTION_TRANSFER_CANCEL")) {
                // Cancel drops the notification at once without querying the queue; the service
                // itself keeps running.
                stopForeground(true);
            }
        }
    }

    private static final class NetworkCallbackRestarter extends ConnectivityManager.NetworkCallback {
        /**
         * Weak because the callback is static and outlives every service; it points to the
         * application instance given at class load.
         */
        private final WeakReference<Context> contextRef;

        private NetworkCallbackRestarter(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onAvailable(Network network) {
            Logger.d(LOG_TAG, LOG_TAG + ".onAvailable()");
            // Gaining and losing a network both go through the same restart path.
            restartTransferServices();
        }

        @Override
        public void onLost(Network network) {
            Logger.d(LOG_TAG, LOG_TAG + ".onLost()");
            restartTransferServices();
        }

        private void restartTransferServices() {
            Context context = contextRef.get();
            if (context == null) {
                Logger.e(LOG_TAG, LOG_TAG + ".restartTransferServices(): context is null");
                return;
            }

            // Since destroyed is static it reflects the latest instance; events in the 2000 ms
            // before the queued unregistration runs are ignored here.
            if (destroyed) {
                Logger.e(LOG_TAG, LOG_TAG + ".restartTransferServices(): service was destroyed");
                return;
            }

            // Transfers are restarted from here only while the app is not the top application.
            if (!AppUtils.isTopApplication(context)) {
                TransferRunner.getInstance(context).run();
            }
        }
    }

    private static final class DelayedMessageHandler extends Handler {
        private static final int MSG_CHECK_RESTART = 1201;
        private static final int MSG_CHECK_STOP_FOREGROUND = 1202;
        private static final int MSG_REGISTER_NETWORK_CALLBACK = 1203;
        private static final int MSG_UNREGISTER_NETWORK_CALLBACK = 1204;
        /**
         * One delay, in milliseconds, for all four message kinds.
         */
        private static final int RESTART_DELAY_MS = 2000;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_RESTART: // 일정 시간 지난 뒤 전송이 필요한 항목이 없으면 서비스 종료
                    checkRestartItem((Context) msg.obj);
                    break;
                case MSG_CHECK_STOP_FOREGROUND: // 일정 시간 지난 뒤 전송이 필요한 항목이 없으면 Foreground 종료
                    checkStopForeground((Service) msg.obj);
                    break;
                case MSG_REGISTER_NETWORK_CALLBACK:
                    registerNetworkChangeCallback((Context) msg.obj);
                    break;
                case MSG_UNREGISTER_NETWORK_CALLBACK:
                    unregisterNetworkChangeCallback((Context) msg.obj);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        private void checkRestartItem(Context context) {
            Logger.d(LOG_TAG, LOG_TAG + ".checkRestartItem()");

            Cursor cursor = null;
            try {
                // Incomplete transfer rows are loaded and converted into items for the runnable
                // check below.
                cursor = TransferDAO.selectUnCompleteList(context, 0);
                ArrayList<TransferItem> list = AutoUploadManager.convertCursorToTransferList(cursor);
                if (isNothingToTransfer(context, list)) {
                    Logger.d(LOG_TAG, "checkRestartItem is empty");
                    // Stopping by class through the application context triggers onDestroy and its
                    // cleanup; if items remain the service keeps running.
                    context.stopService(new Intent(context, ContinueTransferService.class));
                }
            } catch (Exception e) {
                // A failure in query or conversion is logged and leaves the service running.
                Logger.e(LOG_TAG, e, e.toString());
            } finally {
                // The cursor is closed on every path, including when the conversion or check
                // throws.
                if (cursor != null)
                    cursor.close();
            }
        }

        private void checkStopForeground(Service service) {
            Logger.d(LOG_TAG, LOG_TAG + ".checkStopForeground()");

            Cursor cursor = null;
            try {
                cursor = TransferDAO.selectUnCompleteList(service, 0);
                ArrayList<TransferItem> list = AutoUploadManager.convertCursorToTransferList(cursor);
                if (isNothingToTransfer(service, list)) {
                    Logger.d(LOG_TAG, "checkStopForeground is empty");
                    // Only foreground state is removed; the service keeps running.
                    service.stopForeground(true);
                } else {
                    // Items remain, so the runner is started again instead of dropping the
                    // notification.
                    TransferRunner.getInstance(service).run();
                }
            } catch (Exception e) {
                Logger.e(LOG_TAG, e, e.toString());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        /**
         * Returns true when no item can be transferred now; an empty list, or one where every item
         * is skipped by status, gives true. Each eligible item sets the result from its mode's
         * pause state, and the loop stops at the first item that is not paused. Example: an upload
         * item (mode 2, status 0) with uploads paused sets true and continues; a following
         * download item (mode 1, status 2) with downloads not paused sets false and breaks, so
         * false is returned.
         */
        private boolean isNothingToTransfer(Context context, ArrayList<TransferItem> transferList) {
            boolean nothingToTransfer = true;
            boolean skipItem;

            // Pause flags are read once before the loop, so every item is judged against the same
            // snapshot.
            boolean isPauseAutoUpload = PauseStateStore.getInstance(context).isPauseAutoUpload();
            boolean isPauseUpload = PauseStateStore.getInstance(context).isPauseUpload();
            boolean isPauseDownload = PauseStateStore.getInstance(context).isPauseDownload();
            boolean isPauseDataHomeUpload = PauseStateStore.getInstance(context).isPauseDataHomeUpload();
            boolean isPauseCloudSave = PauseStateStore.getInstance(context).isPauseCloudSave();

            for (TransferItem item : transferList) {
                // Status 5 counts only with one of the four listed error codes; any other status,
                // or status 5 with another code, skips the item without changing the result.
                skipItem = true;

                // 상태 0, 2, 6, 7 이거나 지정된 오류 코드로 실패(상태 5)한 항목만 확인한다.
                if (item.status == 0
                        || item.status == 2
                        || item.status == 7
                        || item.status == 6) {
                    skipItem = false;
                } else if (item.status == 5) {
                    if (item.error_code == -5000
                            || item.error_code == -4000
                            || item.error_code == -3000
                            || item.error_code == -2000
                            ) {
                        skipItem = false;
                    }
                }
                if (skipItem) continue;

                switch (item.mode) {
                    // Blocked when auto upload is paused, or when the auto-upload type is 902 and
                    // the item's auto_upload_state is below 2; otherwise the item is runnable.
                    case 3: // 자동 올리기
                        if (isPauseAutoUpload
                                || (DataHomePreference.getInstance(context).getAutoUploadType() == 902
                                && item.auto_upload_state < 2)
                                ) {
                            nothingToTransfer = true;
                        } else {
                            nothingToTransfer = false;
                        }
                        break;
                    case 2: // 올리기
                        nothingToTransfer = isPauseUpload;
                        break;
                    case 1: // 내려받기
                        nothingToTransfer = isPauseDownload;
                        break;
                    case 4: // 데이터 홈 올리기
                        nothingToTransfer = isPauseDataHomeUpload;
                        break;
                    case 5: // 클라우드 저장
                        nothingToTransfer = isPauseCloudSave;
                        break;
                    default:
                        // Unknown modes count as runnable, so they keep the service and its
                        // foreground state alive.
                        nothingToTransfer = false;
                        break;
                }

                // Because the loop stops at the first runnable item, a true result means every
                // eligible item was paused.
                if (!nothingToTransfer) break;
            }

            return nothingToTransfer;
        }

        private void registerNetworkChangeCallback(Context context) {
            Logger.d(LOG_TAG, LOG_TAG + ".registerNetworkChangeCallback()");

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Does nothing when the system service is missing or the shared callback is already
            // registered, so repeated onCreate calls register it once.
            if (connectivityManager == null || networkCallbackRegistered) return;

            // 네트워크 변경을 감지해서 전송을 다시 시작하도록 callback 을 등록한다.
            NetworkRequest request = new NetworkRequest.Builder().build();
            // The same static callback object is registered, which lets unregisterNetworkCallback
            // find it later.
            connectivityManager.registerNetworkCallback(request, networkCallback);

            // Set only after registration returns; if registerNetworkCallback throws, the flag
            // stays false.
            networkCallbackRegistered = true;
        }

        private void unregisterNetworkChangeCallback(Context context) {
            Logger.d(LOG_TAG, LOG_TAG + ".unregisterNetworkCallback()");

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Skips when nothing is registered, so an unregister queued from onDestroy without a
            // prior registration does nothing.
            if (connectivityManager == null || !networkCallbackRegistered) return;

            connectivityManager.unregisterNetworkCallback(networkCallback);

            networkCallbackRegistered = false;
        }
    }
}
