/*
 * Handles taps on app notifications. For a notice whose data URI uses one of the app's own
 * schemes, onReceive opens that URI with ACTION_VIEW and stops there. Otherwise it dismisses the
 * tapped notification by id and retargets the same incoming intent to SplashActivity as a fresh
 * task. It marks the passcode as skippable when the app is in front and the passcode screen is not
 * on top, and sends an analytics event when both NDS extras are present. Finally it starts the
 * activity and closes the status bar panel.
 */
package com.naver.android.ndrive.push;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import lib.app.core.base.util.ActivityUtils;
import lib.app.core.common.analytics.AnalyticsScreen;
import lib.app.core.common.analytics.AnalyticsTracker;
import lib.app.core.common.notification.NotificationHelper;

import com.naver.android.ndrive.ui.common.PasscodeLockActivity;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.SplashActivity;

import common.log.Logger;

import org.apache.commons.lang3.StringUtils;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * The default -1 means the notification id is absent, so an id of -1 is never removed.
     */
    public static final String EXTRA_NOTIFICATION_ID = "extraNotificationId";
    public static final String EXTRA_NDS_ACTION = "extraNdsAction"; // NDS 타입
    public static final String EXTRA_NDS_CATEGORY = "extraNdsCategory"; // NDS 타입

    /**
     * Senders add the package name in front of this suffix to form the action. PushScreenService
     * builds its click intent this way.
     */
    public static final String NOTIFICATION_CLICK = ".push.NOTIFICATION_CLICK";

    private void sendCloseSystemDialogs(Context context) {
        // Push 전달받으면 상태창 / 퀵패널 닫기
        Intent closeSystemDialogsIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(closeSystemDialogsIntent);
    }

    /**
     * 공지사항에 URL Scheme이 있는 경우 처리하는 로직
     */
    private boolean handleUrlScheme(Context context, Intent intent) {
        // If the extra is missing, the result is null. That fails the NOTICE check, and the method
        // returns false so the normal splash path runs.
        NotificationHelper.NotificationGroup groupId = (NotificationHelper.NotificationGroup) intent.getSerializableExtra("group_id");
        if (groupId == NotificationHelper.NotificationGroup.NOTICE) {
            String url = intent.getDataString();
            if (StringUtils.isNotEmpty(url)) {
                Uri uri = Uri.parse(url);
                String urlScheme = uri.getScheme();
                // The match ignores case and compares against four scheme strings from resources.
                // A URL with no scheme gives a null scheme, which matches none of them.
                if (StringUtils.equalsAnyIgnoreCase(urlScheme,
                    context.getString(R.string.scheme),
                    context.getString(R.string.cloud_scheme),
                    context.getString(R.string.ndrive_scheme),
                    context.getString(R.string.legacy_scheme))) {
                    Intent mainIntent = new Intent(Intent.ACTION_VIEW);
                    mainIntent.setData(uri);
                    // NEW_TASK is required because a receiver's Context is not an Activity.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(mainIntent);
                    }
                    catch (ActivityNotFoundException e) {
                        Logger.d(e, e.toString());
                    }
                    Logger.d("START_URLSCHEME url=%s, context=%s, %s", url, context, ActivityUtils.getBaseActivityClassName(context));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Returning here also skips removing the notification and launching the splash screen.
        if (handleUrlScheme(context, intent)) {
            return;
        }

        Logger.d("onReceive() intent=%s, extras=%s", intent, intent.getExtras());

        // 알림을 클릭하면 해당 Notification 아이템을 제거한다.
        if(intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1) != -1) {
            NotificationHelper.removeNotification(context, intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1));
        }

        // Reuses the incoming intent so all of its extras, including the notification id, NDS
        // extras and any payload, reach SplashActivity. Setting the class name makes the intent
        // explicit.
        intent.setClassName(context, SplashActivity.class.getName());
        // Together with NEW_TASK, CLEAR_TASK removes the existing task, so the app restarts from
        // the splash screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // When the app is not in the foreground, the extra is not added.
        if (ActivityUtils.isTopApplication(context)) {
            if (!StringUtils.equals(ActivityUtils.getTopActivityClassName(context), PasscodeLockActivity.class.getName())) {
                // 패스코드 화면이 보이고 있지 않을 때에만 패스코드 스킵
                intent.putExtra("skip_passcode", true);
            }
        }

        //NDS: 알림클릭
        if (intent.hasExtra(EXTRA_NDS_CATEGORY) && intent.hasExtra(EXTRA_NDS_ACTION)) {
            String category = intent.getStringExtra(EXTRA_NDS_CATEGORY);
            String action = intent.getStringExtra(EXTRA_NDS_ACTION);
            AnalyticsTracker.event(AnalyticsScreen.APPLICATION.getScreenName(), category, action);
        }

        context.startActivity(intent);

        sendCloseSystemDialogs(context);
    }
}
