/*
 * Receives push registration and message callbacks from the NPush base service and turns them into
 * server calls, stored settings and system notifications. A new registration id is reported to the
 * server; only after that succeeds is it stored, and the share and notice push flags are then
 * fetched for any flag the user has not set. Incoming messages are parsed from a JSON payload
 * (type 16) or from intent extras (type 17), checked against login state and the user's push
 * switches, and dispatched by their type string. Each handler builds a click broadcast intent
 * whose extras name the next activity, then posts it through showNotification under its group's
 * code.
 */
package com.naver.android.ndrive.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.bo.settings.FileTransferSettingBO;
import com.naver.android.ndrive.data.bo.settings.PushBO;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.model.GetUserForAutoUpload;
import com.naver.android.ndrive.data.model.setting.NoticePushFlagResponse;
import com.naver.android.ndrive.data.model.setting.PushFlagResponse;
import com.naver.android.ndrive.database.DatabaseHelper;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.prefs.AppFirstRunPreferences;
import com.naver.android.ndrive.prefs.AppPreferences;
import com.naver.android.ndrive.prefs.BadgePreferences;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.transfer.helper.TransferHelper;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.folder.ShareRootFolderActivity;
import com.naver.android.ndrive.ui.folder.SharedFolderActivity;
import com.naver.android.ndrive.ui.folder.share.FolderSharedInfoActivity;
import com.naver.android.ndrive.ui.photo.PhotoActivity;
import com.naver.android.ndrive.ui.setting.SettingActivity;
import com.naver.android.ndrive.ui.setting.SettingAutoUploadActivity;
import com.naver.android.ndrive.utils.NotificationUtils;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.nhn.android.minibrowser.MiniWebBrowser;
import com.nhn.npush.NPushBaseIntentService;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class NDriveNPushIntentService extends NPushBaseIntentService {

    private static final String TAG = NDriveNPushIntentService.class.getSimpleName();

    @Override
    protected void onRegistered(final Context context, final String registrationId, int pushType) {
        NLog.d(TAG, "onRegistered() pushType=%s, registrationId=%s", pushType, registrationId);

        switch (pushType) {
        case 16:
            requestUpdateDeviceInfo(context, registrationId, "nni");
            break;
        case 17:
            requestUpdateDeviceInfo(context, registrationId, "gcm");
            break;
        }
    }

    /**
     * The push type and registration id are stored only in onSuccess, so a failed or cancelled
     * request leaves the stored values as they were.
     */
    private void requestUpdateDeviceInfo(final Context context, final String registrationId, final String pushType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceid", registrationId);
        params.put("devicetype", pushType);        //nni, gcm
        params.put("uniquekey", AppPreferences.getInstance(context).getDeviceUniqueKey());
        params.put("locale", Locale.getDefault().toString());

        PushBO.requestUpdateDeviceInfo(context, params, new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                AppPreferences.getInstance(context).setPushType(pushType);
                AppPreferences.getInstance(context).setPushRegistrationId(registrationId);

                // The server's flag is read only while the user has not set this switch locally,
                // so once hasSetSharePush is true the local value is no longer replaced from the
                // server.
                if (!SettingsPreferences.getInstance(context).hasSetSharePush()) {
                    requestGetSharePushFlag(context, registrationId, pushType);
                }

                if (!SettingsPreferences.getInstance(context).hasSetNoticePush()) {
                    requestGetNoticePushFlag(context, registrationId, pushType);
                }
            }

            @Override
            public void onError(int errorCode, InputStream inputStream) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The response is cast to PushFlagResponse only after ApiHelper.isSuccess has checked it
     * against that class; any other response stores nothing.
     */
    private void requestGetSharePushFlag(final Context context, final String registrationId, final String pushType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceid", registrationId);
        params.put("devicetype", pushType);        //nni, gcm
        params.put("uniquekey", AppPreferences.getInstance(context).getDeviceUniqueKey());

        PushBO.requestGetSharePushFlag(context, params, new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, PushFlagResponse.class)) {
                    boolean sharePushFlag = ((PushFlagResponse) response).getPushFlag();
                    NLog.d(TAG, "Share push flag=%s", sharePushFlag);
                    SettingsPreferences.getInstance(context).setSharePush(sharePushFlag);
                }
            }

            @Override
            public void onError(int errorCode, InputStream inputStream) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Works like requestGetSharePushFlag but reads NoticePushFlagResponse and writes the notice
     * switch.
     */
    private void requestGetNoticePushFlag(final Context context, final String registrationId, final String pushType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceid", registrationId);
        params.put("devicetype", pushType);        //nni, gcm
        params.put("uniquekey", AppPreferences.getInstance(context).getDeviceUniqueKey());

        PushBO.requestGetNoticePushFlag(context, params, new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, NoticePushFlagResponse.class)) {
                    boolean noticePushFlag = ((NoticePushFlagResponse) response).getPushFlag();
                    NLog.d(TAG, "Notice push flag=%s", noticePushFlag);
                    SettingsPreferences.getInstance(context).setNoticePush(noticePushFlag);
                }
            }

            @Override
            public void onError(int errorCode, InputStream inputStream) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Asks the server for this user's auto-upload setting; auto upload is switched on locally, the
     * service started and the notification shown only when uploadYN is true and the upload type is
     * "now" or "all" (case-insensitive).
     */
    private void requestGetUserForAutoUpload(final Context context, final PushPalyload data) {
        FileTransferSettingBO.requestGetUserForAutoUpload(context, new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, GetUserForAutoUpload.class)) {
                    boolean uploadYn = ((GetUserForAutoUpload) response).getUploadYN();
                    if (uploadYn) {
                        // 동기화할 방법. now or all
                        String uploadType = ((GetUserForAutoUpload) response).getUploadType();
                        if (StringUtils.equalsIgnoreCase(uploadType, "now")) {
                            // 등록한 사진부터
                            long uploadTime = ((GetUserForAutoUpload) response).getUploadTime();
                            // With "now", the server's upload time becomes the start date, so the
                            // start is tied to that moment rather than to the beginning.
                            SettingsPreferences.getInstance(context).setAutoUpload(true);
                            SettingsPreferences.getInstance(context).setAutoUploadStartDate(uploadTime);
                            SettingsPreferences.getInstance(context).setAutoUploadStartDateType(301);
                        } else if (StringUtils.equalsIgnoreCase(uploadType, "all")) {
                            // 전체 다가져옴
                            SettingsPreferences.getInstance(context).setAutoUpload(true);
                            // With "all", the start date is 0 and a different start-date type is
                            // stored than in the "now" branch.
                            SettingsPreferences.getInstance(context).setAutoUploadStartDate(0);
                            SettingsPreferences.getInstance(context).setAutoUploadStartDateType(302);
                        } else {
                            // An unknown upload type returns before anything is logged, reported
                            // or started.
                            return;
                        }

                        // These steps run only after the preferences above are written: log them,
                        // report the status to the server, then start the upload service.
                        NLog.d(TAG, "Start auto upload!!! (%s)", uploadType);
                        SettingsUtils.printAutoUploadPrefInNelo(getApplicationContext());
                        SettingsUtils.requestSetAutoUploadStatus(getApplicationContext());
                        TransferHelper.startAutoUploadService(getApplicationContext());

                        // The notification comes last, after the service has been started.
                        handlerAutoUploadPush(context, data);
                    }
                }
            }

            @Override
            public void onError(int errorCode, InputStream inputStream) {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    protected void onUnregistered(Context context, String registrationId, int pushType) {
        NLog.d(TAG, "onUnregistered() pushType=%s, registrationId=%s", pushType, registrationId);
        // Clears the stored push state so nothing from the old registration is kept.
        AppPreferences.getInstance(context).resetPush();
    }

    @Override
    protected void onError(Context context, String errorId, int pushType) {
        // NNI 등록 실패 시 GCM 으로 등록
        switch (pushType) {
        // Only a type-16 failure leads to GCM registration; a type-17 failure does nothing here,
        // so the two cannot keep retrying each other.
        case 16:
            NPush.registerGCM(context);
            break;
        }
    }

    @Override
    protected void onMessage(Context context, Intent intent, String payloadData, int pushType) {
        NLog.d(TAG, "onMessage() pushType=%s, payload=%s", pushType, payloadData);
        // The intent may be null; only this log line needs the guard, since parseGCMPayloadMessage
        // checks for null itself.
        if (intent != null) {
            NLog.d(TAG, "onMessage() intent=%s, extras=%s", intent, intent.getExtras());
        }

        PushPalyload data = null;

        // Any push type other than 16 or 17 leaves data null and the message is dropped.
        switch (pushType) {
        case 16:
            data = parseNNIPayloadMessage(intent, payloadData);
            break;
        case 17:
            data = parseGCMPayloadMessage(intent, payloadData);
            break;
        }

        if (data != null) {
            NLog.d(TAG, "Payload=%s", data);
            handlerPush(context, data);
        }
    }

    private PushPalyload parseNNIPayloadMessage(Intent intent, String payloadData) {
        // A null or empty payload yields null; otherwise Gson maps the JSON keys onto
        // PushPalyload's field names.
        if (StringUtils.isEmpty(payloadData))
            return null;

        Gson gson = new Gson();
        PushPalyload data = gson.fromJson(payloadData, PushPalyload.class);

        return data;
    }

    private PushPalyload parseGCMPayloadMessage(Intent intent, String payloadData) {
        PushPalyload data = null;
        // Returns null unless the intent carries a "type" extra; missing extras become null
        // fields.
        if (intent != null && intent.hasExtra("type")) {
            data = new PushPalyload();
            data.type = intent.getStringExtra("type");
            data.title = intent.getStringExtra("title");
            data.content = intent.getStringExtra("content");

            data.linkType = intent.getStringExtra("linkType");
            data.linkUrl = intent.getStringExtra("linkUrl");

            // Some extra keys differ from the field names: "targetUserCd" fills targetUserCode and
            // "countPeriod" fills daysToSearch.
            data.targetUserCode = intent.getStringExtra("targetUserCd");
            data.daysToSearch = intent.getStringExtra("countPeriod");

            data.path = intent.getStringExtra("path");
            data.shareNo = intent.getStringExtra("shareno");
            data.ownerId = intent.getStringExtra("ownerid");
            data.ownerIdx = intent.getStringExtra("owneridx");

            data.badgeCount = intent.getStringExtra("badge");
            data.sound = intent.getStringExtra("sound");
        }
        return data;
    }

    /**
     * Dispatches by data.type after the login and push-switch checks; badge counts are updated
     * only for NOTICE and INVITE, before their notification, and a type matching no branch shows
     * nothing.
     */
    private void handlerPush(Context context, PushPalyload data) {
        //1. push가 공지타입인지 아닌지를 확인한다.
        //2. 로그인 유무를 확인한다.

        if (data == null || !LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        SettingsPreferences settingsPreferences = SettingsPreferences.getInstance(getApplicationContext());
        boolean showNoticePush = settingsPreferences.getNoticePush();
        boolean showSharePush = settingsPreferences.getSharePush();

        // Example: with the notice switch off and data.isNoticePush() true, only this log line
        // runs and no handler is called; the share check is reached only if this one does not
        // match.
        if (!showNoticePush && data.isNoticePush()) {
            NLog.d(TAG, "Show notice push is OFF.");
        } else if (!showSharePush && data.isSharePush()) {
            NLog.d(TAG, "Show share push is OFF.");
        } else {
            if (StringUtils.equalsIgnoreCase(data.type, "NOTICE")) {
                updateCommonBadgeCount(context, data);
                handleNoticePush(context, data);
            } else if (StringUtils.equalsIgnoreCase(data.type, "AUTO_UPLOAD")) {
                requestGetUserForAutoUpload(context, data);
            } else if (StringUtils.equalsIgnoreCase(data.type, "INVITE")) {
                updateShareBadgeCount(context, data);
                handleInvitePush(context, data);
            } else if (StringUtils.equalsIgnoreCase(data.type, "AUTO_ACCEPT")) {
                handleAutoAcceptPush(context, data);
            } else if (StringUtils.equalsIgnoreCase(data.type, "ACCEPT")) {
                // "ACCEPT" and "AUTO_ACCEPT_EX" share the same member-joined handler.
                handlerMemberJoinedPush(context, data);
            } else if (StringUtils.equalsIgnoreCase(data.type, "AUTO_ACCEPT_EX")) {
                handlerMemberJoinedPush(context, data);
            }
        }
    }

    /**
     * A notice whose linkType is "2" never shows a notification; it only flags the auto-upload
     * guide when auto upload is off. Other notices go through the target checks below, where code
     * "1" is meant for users without auto upload and "2" for users with it; any other code skips
     * counting and goes straight to the notification.
     */
    private void handleNoticePush(Context context, PushPalyload data) {
        if (StringUtils.equals(data.linkType, "2")) {
            if (!SettingsPreferences.getInstance(context).getAutoUpload()) {
                NLog.d(TAG, "Show auto upload guide.");
                AppFirstRunPreferences.getInstance(context).setShowAutoUploadGuide(true);
            }
        } else {
            if (StringUtils.equals(data.targetUserCode, "1")) {
                if (SettingsPreferences.getInstance(getApplicationContext()).getAutoUpload()) {
                    return;
                }

                int count = 0;
                // An empty or non-digit daysToSearch leaves count at 0, so the method returns
                // without a notification.
                if (NumberUtils.isDigits(data.daysToSearch)) {
                    int days = NumberUtils.toInt(data.daysToSearch);
                    // Example: daysToSearch "7" gives now minus 7 × 24 × 60 × 60 × 1000 =
                    // 604,800,000 ms; the 24L keeps the product in long arithmetic so it cannot
                    // overflow int.
                    long millis = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;

                    int mediaCount = getMediaCount(context, millis);
                    int uploadCount = getUploadCount(context, millis);
                    NLog.d(TAG, "mediaCount=%s, uploadCount=%s", mediaCount, uploadCount);
                    // Photos added since the cutoff minus uploads since the cutoff, floored at 0:
                    // 12 media and 5 uploads give 7, while 3 and 5 give 0 and nothing is shown.
                    count = Math.max(0, mediaCount - uploadCount);
                }

                if (count <= 0) {
                    return;
                }

                // A "%d" in the title or content is filled with the count, e.g. "%d photos" with
                // count 7 becomes "7 photos".
                if (StringUtils.contains(data.title, "%d")) {
                    data.title = String.format(data.title, count);
                }

                if (StringUtils.contains(data.content, "%d")) {
                    data.content = String.format(data.content, count);
                }

            } else if (StringUtils.equals(data.targetUserCode, "2")) {
                if (!SettingsPreferences.getInstance(getApplicationContext()).getAutoUpload()) {
                    return;
                }

                int count = 0;
                if (NumberUtils.isDigits(data.daysToSearch)) {
                    int days = NumberUtils.toInt(data.daysToSearch);
                    long millis = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;

                    // For users with auto upload on, the count is just the uploads inside the
                    // window.
                    count = getUploadCount(context, millis);
                }

                if (count <= 0) {
                    return;
                }

                if (StringUtils.contains(data.title, "%d")) {
                    data.title = String.format(data.title, count);
                }

                if (StringUtils.contains(data.content, "%d")) {
                    data.content = String.format(data.content, count);
                }
            }


            // Without content no notification is posted; an empty title is filled in later by
            // showNotification.
            if (!StringUtils.isEmpty(data.content)) {
                Intent intent = new Intent(context.getPackageName() + ".push.NOTIFICATION_CLICK");
                intent.putExtra("group_id", NotificationUtils.NotificationGroupID.NOTICE);
                intent.putExtra("payload", data);

                // linkType "1" takes priority and opens linkUrl in MiniWebBrowser; otherwise
                // PhotoActivity opens on page 3 or 0 by target code, and any other code adds no
                // next_activity extra.
                if (StringUtils.equals(data.linkType, "1")) {
                    intent.putExtra("next_activity", MiniWebBrowser.class.getName());
                    intent.setData(Uri.parse(data.linkUrl));
                } else if (StringUtils.equals(data.targetUserCode, "1")) {
                    intent.putExtra("next_activity", PhotoActivity.class.getName());
                    intent.putExtra("page_position", 3);
                } else if (StringUtils.equals(data.targetUserCode, "2")) {
                    intent.putExtra("next_activity", PhotoActivity.class.getName());
                    intent.putExtra("page_position", 0);
                }

                showNotification(context, data, intent, NotificationUtils.NotificationGroupID.NOTICE.getNotificationCode());
            }
        }
    }

    /**
     * Reached only from requestGetUserForAutoUpload after auto upload has been switched on; posts
     * under the AUTO_UPLOAD group code.
     */
    private void handlerAutoUploadPush(Context context, PushPalyload data) {
        Intent intent = new Intent(context.getPackageName() + ".push.NOTIFICATION_CLICK");
        intent.putExtra("group_id", NotificationUtils.NotificationGroupID.AUTO_UPLOAD);
        intent.putExtra("payload", data);
        intent.putExtra("next_activity", SettingActivity.class.getName());
        intent.putExtra("next_activity", SettingAutoUploadActivity.class.getName());
        showNotification(context, data, intent, NotificationUtils.NotificationGroupID.AUTO_UPLOAD.getNotificationCode());
    }

    private void handleInvitePush(Context context, PushPalyload data) {
        // The cached shared-root-folder fetcher is removed first, so that list is not served from
        // the fetcher that existed before the invitation.
        ItemFetchManager.getInstance().removeFetcher(ItemFetchManager.ItemType.SHARED_ROOT_FOLDER);

        Intent intent = new Intent(context.getPackageName() + ".push.NOTIFICATION_CLICK");
        intent.putExtra("group_id", NotificationUtils.NotificationGroupID.INVITE);
        intent.putExtra("payload", data);
        intent.putExtra("next_activity", ShareRootFolderActivity.class.getName());
        showNotification(context, data, intent, NotificationUtils.NotificationGroupID.INVITE.getNotificationCode());
    }

    private void handleAutoAcceptPush(Context context, PushPalyload data) {
        // Notifies only for a non-empty shareNo other than "0"; share_name is the path without its
        // leading slash, e.g. "/Trip" becomes "Trip".
        if (!StringUtils.isEmpty(data.shareNo) && !StringUtils.equals(data.shareNo, "0")) {
            Intent intent = new Intent(context.getPackageName() + ".push.NOTIFICATION_CLICK");
            intent.putExtra("group_id", NotificationUtils.NotificationGroupID.AUTO_ACCEPT);
            intent.putExtra("payload", data);
            intent.putExtra("next_activity", SharedFolderActivity.class.getName());
            intent.putExtra("path", data.path);
            intent.putExtra("share_no", data.shareNo);
            intent.putExtra("share_name", StringUtils.removeStart(data.path, "/"));
            intent.putExtra("owner_id", data.ownerId);
            intent.putExtra("owner_idx", data.ownerIdx);
            showNotification(context, data, intent, NotificationUtils.NotificationGroupID.AUTO_ACCEPT.getNotificationCode());
        }
    }

    private void handlerMemberJoinedPush(Context context, PushPalyload data) {
        // Same guard and extras as handleAutoAcceptPush, but posted under MEMBER_JOINED and
        // opening FolderSharedInfoActivity.
        if (!StringUtils.isEmpty(data.shareNo) && !StringUtils.equals(data.shareNo, "0")) {
            Intent intent = new Intent(context.getPackageName() + ".push.NOTIFICATION_CLICK");
            intent.putExtra("group_id", NotificationUtils.NotificationGroupID.MEMBER_JOINED);
            intent.putExtra("payload", data);
            intent.putExtra("next_activity", FolderSharedInfoActivity.class.getName());
            intent.putExtra("path", data.path);
            intent.putExtra("share_no", data.shareNo);
            intent.putExtra("share_name", StringUtils.removeStart(data.path, "/"));
            intent.putExtra("owner_id", data.ownerId);
            intent.putExtra("owner_idx", data.ownerIdx);
            showNotification(context, data, intent, NotificationUtils.NotificationGroupID.MEMBER_JOINED.getNotificationCode());
        }
    }

    private void showNotification(Context context, PushPalyload data, Intent intent, int id) {
        // The group ID is the request code, so FLAG_CANCEL_CURRENT replaces only the earlier pending
        // intent of the same group, and only its latest payload extras are delivered on click.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // A missing title falls back to the app name; this writes into data itself.
        if (StringUtils.isEmpty(data.title)) {
            data.title = context.getString(R.string.app_name);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.ic_stat_notify);
        mBuilder.setContentTitle(data.title);
        mBuilder.setContentText(data.content);
        mBuilder.setTicker(data.content);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());

        // Default sound, vibration and lights are used only when the no-sound setting is off and
        // the payload carries a non-empty sound value; the value's text is not otherwise read.
        if (!SettingsPreferences.getInstance(getApplicationContext()).getNoSoundNoti()) {
            if (!StringUtils.isEmpty(data.sound)) {
                mBuilder.setDefaults(Notification.DEFAULT_ALL);
            }
        }

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The group code is also the notification id, so a new push of the same group replaces the
        // one already in the tray.
        mNotificationManager.notify(id, mBuilder.build());
    }

    /**
     * MediaStore's DATE_ADDED is in seconds, so the millisecond cutoff is divided by 1000; only
     * external images are counted, and a null cursor gives 0.
     */
    private int getMediaCount(Context context, long time) {
        int count = 0;
        String[] mediaProjection = {MediaStore.MediaColumns.DATA};
        String[] selectionName = {MediaStore.Images.Media.DATE_ADDED + ">?"};
        String[] selectionValue = {Long.toString(time / 1000)};
        ContentResolver resolver = context.getContentResolver();
        Cursor mediaImagesCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaProjection, selectionName[0], selectionValue, null);
        if (mediaImagesCursor != null) {
            count = mediaImagesCursor.getCount();
            mediaImagesCursor.close();
        }

        return count;
    }

    /**
     * Counts rows in the file_transfer table for the logged-in user that match the fixed mode,
     * file_type and status values and were added after the cutoff; unlike getMediaCount, the
     * cutoff is passed in milliseconds unchanged.
     */
    private int getUploadCount(Context context, long time) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        int count = 0;
        String[] uploadProjection = {MediaStore.MediaColumns.DATA};
        String selectionName[] = {
                "user_id=? AND mode>=? AND file_type=?  AND status=? AND date_added>?"
        };
        String selectionValue[] = {
                LoginManager.getInstance().getLoginId(),
                Integer.toString(2),
                Integer.toString(1),
                Integer.toString(1),
                Long.toString(time)
        };

        // The cursor is used only for its row count and closed at once; a null cursor leaves the
        // count at 0.
        Cursor cursor = databaseHelper.query("file_transfer", uploadProjection, selectionName[0], selectionValue, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    private void updateCommonBadgeCount(Context context, PushPalyload pushPalyload) {
        if (pushPalyload != null) {
            // NumberUtils.toInt turns a null or non-numeric badge string into 0, which is then
            // stored as the new push count before the total badge is recomputed.
            int badgeCount = NumberUtils.toInt(pushPalyload.badgeCount);
            BadgePreferences badgePreferences = BadgePreferences.getInstance(context);
            badgePreferences.setNewPushCount(badgeCount);
            badgePreferences.updateBadgeCount();
        }
    }

    private void updateShareBadgeCount(Context context, PushPalyload pushPalyload) {
        if (pushPalyload != null) {
            int badgeCount = NumberUtils.toInt(pushPalyload.badgeCount);
            BadgePreferences badgePreferences = BadgePreferences.getInstance(context);
            // The album count is reset to 0 and the share count set from the payload before the
            // total badge is recomputed.
            badgePreferences.setNewAlbumCount(0);
            badgePreferences.setNewShareCount(badgeCount);
            badgePreferences.updateBadgeCount();
        }
    }
}
