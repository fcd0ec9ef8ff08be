/*
 * Holds back a push notification until the screen turns on. onStartCommand posts the start intent
 * to a Handler with a 500 ms delay and replaces any message still pending, so only the latest
 * start in that window counts. When the message runs, storeExtras keeps that intent's extras. The
 * ACTION_SCREEN_ON receiver, registered in onCreate and unregistered in onDestroy, then builds the
 * notification from the stored payload and stops the service. If the screen turns on before the
 * delay ends, extras is still null and nothing is shown, but the service stops anyway.
 */
package com.naver.android.ndrive.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import lib.app.core.common.notification.NotificationHelper;
import lib.app.core.common.preferences.SettingsPreferences;

import com.nhn.android.ndrive.R;

import common.log.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 * 단말이 잠겨 있는 경우 Push Notification을 처리하는 서비스
 */
public class PushScreenService extends Service {
    private static final String TAG = PushScreenService.class.getSimpleName();

    private static final String PACKAGE_PREFIX = "com.nhn.android.ndrive.";
    public static final String SERVICE_START = PACKAGE_PREFIX + "START_SCREEN_SERVICE";
    /**
     * All delayed messages share this what code, so removeMessages can drop an earlier one that is
     * still pending.
     */
    private static final int MESSAGE_WHAT = 9999;
    private static final int MESSAGE_DELAY_MS = 500;

    /**
     * Created during field initialization with the no-argument constructor, so it binds to the
     * thread that creates the service, which is the main thread. Messages therefore run on the
     * same thread as the screen receiver, and extras is not touched concurrently.
     */
    private ScreenMessageHandler handler = new ScreenMessageHandler();

    /**
     * Stays null until the first delayed message runs, and each later message overwrites it.
     */
    private Bundle extras = null;

    private final class ScreenMessageHandler extends Handler {
        @Override
        public void handleMessage(Message intent) {
            // obj holds the start intent that onStartCommand attached to the message.
            storeExtras((Intent) intent.obj);
        }
    }

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // stopSelf runs on the first screen-on whether or not a notification was shown.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                sendPendingNotification();
                stopSelf();
            }
        }
    };

    private void sendPendingNotification() {
        if (extras == null) {
            return;
        }

        // The action is the package name plus the receiver's suffix. setClass makes the intent
        // explicit so that only NotificationReceiver gets the tap.
        Intent intent = new Intent(getPackageName() + NotificationReceiver.NOTIFICATION_CLICK);
        intent.setClass(this, NotificationReceiver.class);
        intent.putExtras(extras);

        PushPayload payload = null;
        if (extras.containsKey("payload")) {
            // If the key is missing or holds null, the method returns without showing anything.
            payload = (PushPayload) extras.get("payload");
        }
        if (payload == null) {
            return;
        }
        // The MOMENT code serves both as the notification id and as the value that selects the
        // vibration branch in showNotification.
        showNotification(this, payload, intent, NotificationHelper.NotificationGroup.MOMENT.getNotificationCode());
    }

    private void registerScreenReceiver() {
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, screenStateFilter);
    }

    @SuppressWarnings("deprecation")
    private void showNotification(final Context context, final PushPayload payload, final Intent contentIntent, int notificationCode) {
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same
        // action and receiver, so an older notification stops firing with stale extras.
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Writes the app name back into the payload object itself when the title is empty.
        if (StringUtils.isEmpty(payload.title)) {
            payload.title = context.getString(R.string.app_name);
        }

        NotificationCompat.Builder builder;
        // Uses the mute channel when the user's no-sound setting is on or the payload names no
        // sound. A vibration pattern of {0} means no delay and no buzz.
        if (SettingsPreferences.getInstance(getApplicationContext()).getNoSoundNoti() || StringUtils.isEmpty(payload.sound)) {
            builder = new NotificationCompat.Builder(this, context.getString(R.string.mute_notification_channel_id));
            builder.setVibrate(new long[]{0});
        }
        else {
            builder = new NotificationCompat.Builder(this, context.getString(R.string.unmute_notification_channel_id));
            // Codes 0 to 9 get the default sound and vibration. Any other code, for example 12,
            // gets the default sound plus the pattern {0, 200}, which means no delay and then 200
            // ms of vibration.
            if (notificationCode < 10 && notificationCode >= 0) {
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
            }
            else {
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
                builder.setVibrate(new long[]{0, 200});
            }
        }

        builder.setSmallIcon(R.drawable.icon_stat_notify);
        builder.setContentTitle(payload.title);
        builder.setContentText(payload.content);
        builder.setTicker(payload.content);
        builder.setColor(context.getResources().getColor(R.color.together_icon_push_background));
        builder.setContentIntent(intent);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(payload.content));
        // The blue light alternates 3000 ms on and 3000 ms off.
        builder.setLights(Color.BLUE, 3000, 3000);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            Logger.d("NotificationManager is null");
            return;
        }

        nm.notify(notificationCode, builder.build());
    }

    protected void storeExtras(Intent intent) {
        if (intent == null) {
            Logger.d("Null intent received");
        } else {
            extras = intent.getExtras();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerScreenReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("onStartCommand() startId=%s", startId);

        // 짧은 시간 안에 다시 시작되면 이전 요청은 버리고 마지막 요청만 처리한다.
        if (handler.hasMessages(MESSAGE_WHAT)) {
            handler.removeMessages(MESSAGE_WHAT);
        }

        Message msg = handler.obtainMessage(MESSAGE_WHAT);
        msg.obj = intent;
        handler.sendMessageDelayed(msg, MESSAGE_DELAY_MS);

        // If the process is killed, the service is not restarted, and a pending message and any
        // stored extras are lost.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service runs only through start commands.
        return null;
    }
}
