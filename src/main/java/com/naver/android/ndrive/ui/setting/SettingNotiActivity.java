/*
 * Shows and edits notification settings. The share and notice push flags are kept both on the
 * server and in local preferences. The no-sound option and the app-icon badge option are stored
 * only locally. Four group push switches keep their state only on the server, as a list of blocked
 * types. onCreate wires the views and listeners, onResume paints the locally stored switches, and
 * onBaseWorkDone fetches the share flag, the notice flag and the blocked-type list, each response
 * overwriting its switches. Every toggle reaches checkedChangeListener; for share and notice the
 * new value is written locally first, then sent to the server and reverted if that fails. All
 * programmatic switch updates pass the listener to CheckableUtil so they do not fire it again.
 */
package com.naver.android.ndrive.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import base.lib.common.util.badge.BadgeUtil;
import base.lib.common.util.net.api.callback.ShareApiCallback;
import base.lib.common.app.api.result.ApiResultChecker;
import base.lib.common.app.request.share.push.PushFlagRequester;
import base.lib.common.app.model.notice.NoticePushResponse;
import base.lib.common.app.model.NoticePushResult;
import base.lib.common.app.analytics.AnalyticsScreen;
import base.lib.common.app.analytics.AnalyticsTracker;
import base.lib.common.app.preference.BadgeManager;
import base.lib.common.app.preference.PushInfo;
import base.lib.common.app.preference.SettingsPreferences;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.ApiCallback2;
import com.naver.android.ndrive.api.ApiProvider;
import com.naver.android.ndrive.api.PushConfigRequester;
import com.naver.android.ndrive.api.PushConfigService;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.ApiError;
import com.naver.android.ndrive.data.model.setting.PushFlagResult;
import com.naver.android.ndrive.data.model.together.BlockedPushResult;
import com.naver.android.ndrive.ui.setting.adapter.CheckableUtil;
import com.nhn.android.ndrive.R;

import util.log.Logger;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType.API_SERVER;
import static com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType.NDRIVE;
import static com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType.NPHOTO;

public class SettingNotiActivity extends NDriveBaseActivity {

    /**
     * Push type identifiers exchanged with the group push config server. requestChangeConfig sends
     * them and applyBlockedPushTypes matches them against the blocked list. TYPE_NEW_IMAGE is only
     * ever sent paired with TYPE_NEW_MESSAGE from the new-post switch.
     */
    private final static String TYPE_GROUP_INVITE = "INVITE";
    private final static String TYPE_NEW_MESSAGE = "NEW_MESSAGE";
    private final static String TYPE_NEW_IMAGE = "NEW_IMAGE";
    private final static String TYPE_NEW_COMMENT = "NEW_COMMENT";
    private final static String TYPE_EVENT_NOTI = "EVENT_NOTI";

    /**
     * Config values sent by requestChangeConfig: VALUE_ON when the switch is checked, VALUE_OFF
     * otherwise.
     */
    private static final String VALUE_ON = "Y";
    private static final String VALUE_OFF = "N";
    private static final String TAG = SettingNotiActivity.class.getSimpleName();
    private static final AnalyticsScreen SCREEN_SETTING_ALARM = AnalyticsScreen.SETTING_ALARM;
    /**
     * Preference singletons set in initData. pushInfo supplies the device type, registration id
     * and unique key that every server request needs; settingsStore caches the share, notice and
     * no-sound flags; badgeManager holds the badge option.
     */
    private BadgeManager badgeManager;
    protected PushInfo pushInfo;
    private SettingsPreferences settingsStore;

    private Switch shareSwitch;
    RelativeLayout shareLayout;

    private Switch noticeSwitch;
    RelativeLayout noticeLayout;

    private Switch noSoundSwitch;
    RelativeLayout noSoundLayout;

    private Switch appIconNumSwitch;
    RelativeLayout appIconNumLayout;

    private Switch momentSwitch;
    private RelativeLayout momentLayout;

    private Switch groupInviteSwitch;
    private RelativeLayout groupInviteLayout;

    private Switch newPostSwitch;
    private RelativeLayout newPostLayout;

    private Switch commentSwitch;
    private RelativeLayout commentLayout;


    /**
     * Builds the group push config calls used by requestGetPushConfig and requestChangePushConfig.
     */
    private PushConfigRequester pushConfigService;

    /**
     * Every handler and request reads these fields, so onCreate runs this before initViews
     * attaches any listener.
     */
    private void initData() {
        pushInfo = PushInfo.getInstance(this.getApplicationContext());
        settingsStore = SettingsPreferences.getInstance(this);
        badgeManager = BadgeManager.getInstance(this);
        pushConfigService = new PushConfigRequester(this, PushConfigService.class);
    }

    private void initActionBar() {
        actionBar.initialize(this, backClickListener);
        actionBar.setCustomView(R.layout.actionbar_normal_with_back_title_layout);
        actionBar.setTitleText(R.string.settings_noti_set);
    }

    /**
     * Looks up each row and its switch, then attaches checkedChangeListener to every switch and
     * rowClickListener to every row, so a tap anywhere on a row toggles its switch. Both listener
     * fields are instance initializers, so they are already set when onCreate calls this.
     */
    private void initViews() {
        this.shareLayout = (RelativeLayout) this.findViewById(R.id.setting_notication_share_layout);
        this.noticeLayout = (RelativeLayout) this.findViewById(R.id.setting_notication_notice_layout);
        this.noSoundLayout = (RelativeLayout) this.findViewById(R.id.setting_notication_no_sound_layout);
        this.appIconNumLayout = (RelativeLayout) this.findViewById(R.id.setting_app_icon_num_layout);


        shareSwitch = (Switch) findViewById(R.id.setting_checkbox_notication_share);
        shareSwitch.setOnCheckedChangeListener(checkedChangeListener);
        noticeSwitch = (Switch) findViewById(R.id.setting_checkbox_notication_notice);
        noticeSwitch.setOnCheckedChangeListener(checkedChangeListener);
        noSoundSwitch = (Switch) findViewById(R.id.setting_checkbox_notication_no_sound);
        noSoundSwitch.setOnCheckedChangeListener(checkedChangeListener);
        appIconNumSwitch = (Switch) findViewById(R.id.setting_app_icon_num);
        appIconNumSwitch.setOnCheckedChangeListener(checkedChangeListener);

        momentLayout = (RelativeLayout) findViewById(R.id.setting_notication_together_moment_layout);
        momentLayout.setOnClickListener(rowClickListener);
        momentSwitch = (Switch) findViewById(R.id.setting_checkbox_together_moment);
        momentSwitch.setOnCheckedChangeListener(checkedChangeListener);

        groupInviteLayout = (RelativeLayout) findViewById(R.id.setting_notication_together_group_invite_layout);
        groupInviteLayout.setOnClickListener(rowClickListener);
        groupInviteSwitch = (Switch) findViewById(R.id.setting_checkbox_together_group_invite);
        groupInviteSwitch.setOnCheckedChangeListener(checkedChangeListener);

        newPostLayout = (RelativeLayout) findViewById(R.id.setting_notication_together_new_post_layout);
        newPostLayout.setOnClickListener(rowClickListener);
        newPostSwitch = (Switch) findViewById(R.id.setting_checkbox_together_new_post);
        newPostSwitch.setOnCheckedChangeListener(checkedChangeListener);

        commentLayout = (RelativeLayout) findViewById(R.id.setting_notication_together_comment_layout);
        commentLayout.setOnClickListener(rowClickListener);
        commentSwitch = (Switch) findViewById(R.id.setting_checkbox_together_comment);
        commentSwitch.setOnCheckedChangeListener(checkedChangeListener);

        shareLayout.setOnClickListener(rowClickListener);
        noticeLayout.setOnClickListener(rowClickListener);
        noSoundLayout.setOnClickListener(rowClickListener);
        appIconNumLayout.setOnClickListener(rowClickListener);

        // The badge row is hidden, so its switch changes only through code; refreshSwitches still
        // sets it from badgeManager.
        appIconNumLayout.setVisibility(View.GONE);
    }

    /**
     * 서버에서 공지 알림(NoticePush) 설정을 가져온다.
     */
    private void loadNoticePush() {

        // All four flag methods read these same three device values. Only the type and
        // registration id are checked; the unique key is passed even when empty.
        String deviceType = pushInfo.getPushType();
        String deviceId = pushInfo.getPushRegistrationId();
        String uniqueKey = pushInfo.getDeviceUniqueKey();

        //check parameter validation
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceId)) {
            // Without a device type or registration id the device cannot be identified. The method
            // stops after a toast, and the notice switch keeps whatever refreshSwitches set.
            showShortToast(R.string.dialog_message_unknown_error);
            return;
        }


        // The request runs asynchronously, and its callbacks overwrite the locally painted switch
        // value when the response arrives.
        ApiProvider.getClient().getNoticePush(deviceType, deviceId, uniqueKey).enqueue(new ApiCallback2<NoticePushResponse>() {
            @Override
            public void onResponse(@NotNull NoticePushResponse response) {

                Logger.d("getNoticePush onResponse response=%s", response);
                hideProgress();

                // The server value wins. It is stored locally first so later refreshSwitches calls
                // show it. It is then set on the switch without firing checkedChangeListener,
                // which would otherwise send it straight back through updateNoticePushRemote.
                boolean pushOn = response.getResult().getPushOn();

                settingsStore.setNoticePush(pushOn);

                //update switch
                CheckableUtil.setSwitchCheckWithOutEvent(noticeSwitch, pushOn, checkedChangeListener);
            }

            @Override
            public void onFailure(int code, @Nullable String message) {

                Logger.w("getNoticePush onFailure code=%s, message=%s", code, message);
                hideProgress();

                // On failure an error dialog is shown and the switch falls back to the cached
                // local value.
                showErrorDialog(API_SERVER, code, message);

                //use local settings value
                CheckableUtil.setSwitchCheckWithOutEvent(noticeSwitch, settingsStore.getNoticePush(), checkedChangeListener);
            }
        });
    }

    /**
     * 원격에서 공유알림, SharePush 가져오기
     */
    private void loadSharePushFlag() {

        String deviceType = pushInfo.getPushType();
        String deviceId = pushInfo.getPushRegistrationId();
        String uniqueKey = pushInfo.getDeviceUniqueKey();

        //check parameter validation
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceId)) {
            showShortToast(R.string.dialog_message_unknown_error);
            return;
        }

        // Progress is shown only after the device values pass the check, so the early return never
        // leaves a spinner without a matching hide.
        showProgress();

        // Parameters go as a map of name to value; updateSharePushRemote uses the same three names
        // plus pushflag.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("devicetype", deviceType);
        params.put("deviceid", deviceId);
        params.put("uniquekey", uniqueKey);
        PushFlagRequester.requestGetSharePushFlag(SettingNotiActivity.this, params, new ShareApiCallback() {

            public void onSuccess(Object errorBody) {

                hideProgress();

                // The callback gets the parsed body as an Object, which ApiResultChecker checks
                // with PushFlagResult.class for the NDRIVE server before the cast. If the check
                // fails, the switch keeps its current value.
                boolean success = ApiResultChecker.isSuccess(NDRIVE, errorBody, PushFlagResult.class);
                if (success) {
                    final PushFlagResult pushFlagResult = (PushFlagResult) errorBody;
                    boolean pushFlag = pushFlagResult.getPushFlag();

                    // Cached locally so later refreshSwitches calls show the server's flag.
                    settingsStore.setSharePush(pushFlag);
                    CheckableUtil.setSwitchCheckWithOutEvent(shareSwitch, pushFlag, checkedChangeListener);
                }
            }

            @Override
            public void onCancel() {
                // A cancelled request restores the switch from the cached local flag.
                hideProgress();

                //use local settings value
                CheckableUtil.setSwitchCheckWithOutEvent(shareSwitch, settingsStore.getSharePush(), checkedChangeListener);
            }

            public void onError(int code, String message) {
                hideProgress();

                // Share errors use the NDRIVE server type for the dialog, while notice requests
                // use API_SERVER and group config requests use NPHOTO.
                showErrorDialog(NDRIVE, code, message);

                //use local settings value
                CheckableUtil.setSwitchCheckWithOutEvent(shareSwitch, settingsStore.getSharePush(), checkedChangeListener);
            }
        });
    }

    /**
     * 공지 알림(NoticePush) 설정을 서버에 변경한다.
     *
     * @param toBe true면 알림 받음, false이면 알림을 안받음
     */
    private void updateNoticePushRemote(final boolean toBe) {

        // onNoticeToggled has already stored toBe locally before calling here, so each failure
        // path writes !toBe back to undo that.
        String deviceType = pushInfo.getPushType();
        String deviceId = pushInfo.getPushRegistrationId();
        String uniqueKey = pushInfo.getDeviceUniqueKey();

        //check parameter validation
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceId)) {
            showShortToast(R.string.dialog_message_unknown_error);
            // Logs the missing device values under the UserCS tag before rolling back.
            Logger.tag("UserCS").i("SettingsActivity.requestGetNoticePushFlag() " + "deviceType=" + deviceType + "/" + "deviceId=" + deviceId);

            //rollback local data
            settingsStore.setNoticePush(!toBe);
            // Example: the user turns the switch off, so toBe is false and the preference already
            // holds false. With no registration id, preference and switch both return to true,
            // without firing the listener.
            CheckableUtil.setSwitchCheckWithOutEvent(noticeSwitch, !toBe, checkedChangeListener);
            return;
        }

        showProgress();

        // On a response the requested value is treated as applied; the body is only logged.
        ApiProvider.getClient().setNoticePush(deviceType, deviceId, uniqueKey, toBe).enqueue(new ApiCallback2<NoticePushResult>() {
            @Override
            public void onResponse(@NotNull NoticePushResult response) {
                hideProgress();

                settingsStore.setNoticePush(toBe);
                CheckableUtil.setSwitchCheckWithOutEvent(noticeSwitch, toBe, checkedChangeListener);

                Logger.d("setNoticePush response=%s", response);
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                hideProgress();

                //rollback local data
                settingsStore.setNoticePush(!toBe);
                // Rollback runs before the dialog, so the switch already shows the restored value
                // while the error is displayed.
                CheckableUtil.setSwitchCheckWithOutEvent(noticeSwitch, !toBe, checkedChangeListener);

                showErrorDialog(API_SERVER, code, message);
                Logger.d("setNoticePush code=%s, message=%s", code, message);
            }
        });
    }

    /**
     * 공유알림, share push 설정을 서버에 변경한다.
     *
     * @param on true면 알림 받음, false이면 알림을 안받음
     */
    private void updateSharePushRemote(final boolean on) {

        // Works like updateNoticePushRemote with two differences: success stores the flag the
        // server returns rather than the requested value, and a result that fails ApiResultChecker
        // is handled like an error.
        String deviceType = pushInfo.getPushType();
        String deviceId = pushInfo.getPushRegistrationId();
        String uniqueKey = pushInfo.getDeviceUniqueKey();

        //check parameter validation
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceId)) {
            showShortToast(R.string.dialog_message_unknown_error);

            //rollback local data
            settingsStore.setSharePush(!on);
            CheckableUtil.setSwitchCheckWithOutEvent(shareSwitch, !on, checkedChangeListener);
            return;
        }

        showProgress();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("devicetype", deviceType);
        params.put("deviceid", deviceId);
        params.put("uniquekey", uniqueKey);
        // The flag is sent as T for on and F for off, unlike the Y and N values used for group
        // push types.
        params.put("pushflag", (on ? "T" : "F"));
        PushFlagRequester.requestSetSharePushFlag(this, params, new ShareApiCallback() {

            @Override
            public void onSuccess(Object errorBody) {

                hideProgress();

                // Example: the user turns sharing on, so on is true. If the server answers with a
                // push flag of false, false is stored and shown. If the result check fails, false,
                // that is !on, is restored.
                boolean success = ApiResultChecker.isSuccess(NDRIVE, errorBody, PushFlagResult.class);
                if (success) {
                    final PushFlagResult pushFlagResult = (PushFlagResult) errorBody;
                    boolean pushFlag = pushFlagResult.getPushFlag();
                    settingsStore.setSharePush(pushFlag);
                    CheckableUtil.setSwitchCheckWithOutEvent(shareSwitch, pushFlag, checkedChangeListener);
                } else {
                    //rollback local data
                    settingsStore.setSharePush(!on);
                    CheckableUtil.setSwitchCheckWithOutEvent(shareSwitch, !on, checkedChangeListener);
                }
            }

            @Override
            public void onCancel() {
                //rollback local data
                settingsStore.setSharePush(!on);
                // Cancellation rolls back too, because onShareToggled has already changed the
                // local preference.
                CheckableUtil.setSwitchCheckWithOutEvent(shareSwitch, !on, checkedChangeListener);

                hideProgress();
            }

            @Override
            public void onError(int code, String message) {

                //rollback local data
                settingsStore.setSharePush(!on);
                CheckableUtil.setSwitchCheckWithOutEvent(shareSwitch, !on, checkedChangeListener);

                hideProgress();

                showErrorDialog(NDRIVE, code, message);
            }
        });
    }

    /**
     * Paints the four locally stored switches from preferences without firing the listener. The
     * four group push switches are left alone because they have no local copy.
     */
    private void refreshSwitches() {
        CheckableUtil.setSwitchCheckWithOutEvent(shareSwitch, settingsStore.getSharePush(), checkedChangeListener);
        CheckableUtil.setSwitchCheckWithOutEvent(noticeSwitch, settingsStore.getNoticePush(), checkedChangeListener);
        CheckableUtil.setSwitchCheckWithOutEvent(noSoundSwitch, settingsStore.getNoSoundNoti(), checkedChangeListener);
        CheckableUtil.setSwitchCheckWithOutEvent(appIconNumSwitch, badgeManager.getShowIconNum(), checkedChangeListener);
    }

    /**
     * Turns all four group switches on, then turns off each one whose type is in the list, so the
     * list names only what is blocked. Example: INVITE and NEW_COMMENT leave new post and moment
     * on and turn group invite and comment off. An empty list leaves all four on, and other types,
     * including NEW_IMAGE, are ignored.
     */
    private void applyBlockedPushTypes(List<String> pushList) {
        CheckableUtil.setSwitchCheckWithOutEvent(newPostSwitch, true, checkedChangeListener);
        CheckableUtil.setSwitchCheckWithOutEvent(groupInviteSwitch, true, checkedChangeListener);
        CheckableUtil.setSwitchCheckWithOutEvent(commentSwitch, true, checkedChangeListener);
        CheckableUtil.setSwitchCheckWithOutEvent(momentSwitch, true, checkedChangeListener);

        for (String type : pushList) {
            if (type.equals(TYPE_NEW_MESSAGE))
                CheckableUtil.setSwitchCheckWithOutEvent(newPostSwitch, false, checkedChangeListener);
            else if (type.equals(TYPE_GROUP_INVITE))
                CheckableUtil.setSwitchCheckWithOutEvent(groupInviteSwitch, false, checkedChangeListener);
            else if (type.equals(TYPE_NEW_COMMENT))
                CheckableUtil.setSwitchCheckWithOutEvent(commentSwitch, false, checkedChangeListener);
            else if (type.equals(TYPE_EVENT_NOTI))
                CheckableUtil.setSwitchCheckWithOutEvent(momentSwitch, false, checkedChangeListener);
        }
    }

    /**
     * Reads the state from the switch itself. pushType2 is null for every switch except new post,
     * which changes NEW_MESSAGE and NEW_IMAGE in one request.
     */
    private void requestChangeConfig(Switch pushSwitch, String pushType, String pushType2) {
        if (pushSwitch.isChecked())
            requestChangePushConfig(pushInfo.getDeviceUniqueKey(), VALUE_ON, pushType, pushType2);
        else
            requestChangePushConfig(pushInfo.getDeviceUniqueKey(), VALUE_OFF, pushType, pushType2);
    }

    /**
     * Turning the option on stores it and then has badgeManager recompute the badge. Turning it
     * off clears the badge to 0 first and then stores the flag.
     */
    protected void onAppIconNumToggled() {
        final boolean on = appIconNumSwitch.isChecked();
        if (on) {
            badgeManager.setShowIconNum(on);
            badgeManager.updateBadgeCount();
        } else {
            BadgeUtil.setBadge(this, 0);
            badgeManager.setShowIconNum(on);
        }
    }

    /**
     * Local only; no server request is made.
     */
    protected void onNoSoundToggled() {
        boolean checked = noSoundSwitch.isChecked();
        settingsStore.setNoSoundNoti(checked);
    }

    /**
     * Writes the new value locally before the server call; updateNoticePushRemote relies on this
     * when it rolls back by writing the opposite value.
     */
    protected void onNoticeToggled() {
        boolean on = noticeSwitch.isChecked();

        settingsStore.setNoticePush(on);

        // push flag 서버에서 변경
        updateNoticePushRemote(on);
    }

    /**
     * 공유 알림을 클릭하는 경우
     */
    protected void onShareToggled() {
        // Optimistic local write, undone by updateSharePushRemote if the request cannot be made or
        // fails.
        final boolean on = shareSwitch.isChecked();
        settingsStore.setSharePush(on);
        updateSharePushRemote(on);
    }

    /**
     * Starts three independent server requests. Each calls hideProgress when it completes, so
     * their results may arrive and update the switches in any order.
     */
    @Override
    public void onBaseWorkDone() {

        loadSharePushFlag();
        loadNoticePush();
        requestGetPushConfig(pushInfo.getDeviceUniqueKey());
    }

    @Override
    public void onBaseWorkFailed() {

    }

    /**
     * Order matters: the layout must be set before the lookups in initViews, and initData must run
     * before anything reads preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_noti_activity);

        initData();
        initActionBar();
        initViews();
    }

    /**
     * Re-reads local values each time the screen comes back so the switches match what is stored,
     * then reports the screen to analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSwitches();
        AnalyticsTracker.site(SCREEN_SETTING_ALARM);

    }

    /**
     * toggle fires checkedChangeListener and its handler before returning, and refreshSwitches
     * then re-syncs the four locally stored switches with preferences.
     */
    private View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.setting_notication_share_layout) {
                shareSwitch.toggle();
            } else if (id == R.id.setting_notication_notice_layout) {
                noticeSwitch.toggle();
            } else if (id == R.id.setting_notication_no_sound_layout) {
                noSoundSwitch.toggle();
            } else if (id == R.id.setting_app_icon_num) {
                appIconNumSwitch.toggle();
            } else if (id == R.id.setting_notication_together_moment_layout) {
                momentSwitch.toggle();
            } else if (id == R.id.setting_notication_together_group_invite_layout) {
                groupInviteSwitch.toggle();
            } else if (id == R.id.setting_notication_together_new_post_layout) {
                newPostSwitch.toggle();
            } else if (id == R.id.setting_notication_together_comment_layout) {
                commentSwitch.toggle();
            }
            refreshSwitches();
        }
    };
    /**
     * Routes every switch change to its handler. Programmatic updates go through
     * CheckableUtil.setSwitchCheckWithOutEvent with this listener passed in, so that loading or
     * rolling back a value does not send another request to the server.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        // The isChecked argument goes unused; each handler reads its switch directly.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            int id = buttonView.getId();
            if (id == R.id.setting_checkbox_notication_share) {
                onShareToggled();
            } else if (id == R.id.setting_checkbox_notication_notice) {
                onNoticeToggled();
            } else if (id == R.id.setting_checkbox_notication_no_sound) {
                onNoSoundToggled();
            } else if (id == R.id.setting_app_icon_num) {
                onAppIconNumToggled();
            } else if (id == R.id.setting_checkbox_together_moment) {
                // Each group switch maps to its push type constant; new post is the only one that
                // sends a second type.
                requestChangeConfig(momentSwitch, TYPE_EVENT_NOTI, null);
            } else if (id == R.id.setting_checkbox_together_group_invite) {
                requestChangeConfig(groupInviteSwitch, TYPE_GROUP_INVITE, null);
            } else if (id == R.id.setting_checkbox_together_new_post) {
                requestChangeConfig(newPostSwitch, TYPE_NEW_MESSAGE, TYPE_NEW_IMAGE);
            } else if (id == R.id.setting_checkbox_together_comment) {
                requestChangeConfig(commentSwitch, TYPE_NEW_COMMENT, null);
            }
        }
    };

    /**
     * Sends one value for up to two push types. If the request fails or its result fails
     * ApiResultChecker, only an error dialog is shown, and the switch keeps the state the user
     * set.
     */
    public void requestChangePushConfig(String uniqueKey, String value, String pushType, String pushType2) {

        //API call
        showProgress();
        pushConfigService.requestChangePushConfigForType(uniqueKey, value, pushType, pushType2).enqueue(new ApiCallback<ApiError>() {

            @Override
            public void onFail(int responseCode, String message) {
                showErrorDialog(NPHOTO, responseCode, message);
                hideProgress();
            }

            @Override
            public void onSuccess(ApiError apiError) {
                // The response body is itself an ApiError, checked for success against the NPHOTO
                // server; its code and message feed the dialog.
                boolean isSuccess = ApiResultChecker.isSuccess(NPHOTO, apiError, ApiError.class);
                if (!isSuccess) {
                    showErrorDialog(NPHOTO, apiError.getResultCode(), apiError.getResultMessage());
                }
                hideProgress();
            }
        });
    }

    /**
     * Fetches the device's blocked group push types and applies them through
     * applyBlockedPushTypes; on failure the four group switches are not changed.
     */
    public void requestGetPushConfig(String uniqueKey) {

        //API call
        showProgress();
        pushConfigService.requestGetPushConfig(uniqueKey).enqueue(new ApiCallback<BlockedPushResult>() {

            @Override
            public void onFail(int responseCode, String message) {
                showErrorDialog(NPHOTO, responseCode, message);
                hideProgress();
            }

            @Override
            public void onSuccess(BlockedPushResult result) {
                // hideProgress runs on both branches, after the switches have been applied or the
                // dialog shown.
                boolean isSuccess = ApiResultChecker.isSuccess(NPHOTO, result, BlockedPushResult.class);
                if (isSuccess) {
                    applyBlockedPushTypes(result.getBlockedPushType());
                    hideProgress();
                } else {
                    showErrorDialog(NPHOTO, result.getResultCode(), result.getResultMessage());
                    hideProgress();
                }
            }
        });
    }

    /**
     * Passed to actionBar.initialize in initActionBar; clicks from any view other than the back
     * button are ignored.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.actionbar_back_button) {
                onBackPressed();
            }
        }
    };
}
