/*
 * Base activity for the app's drawer screens. It wraps each subclass layout in a shared navigation
 * layout that holds a toolbar, a side drawer hosting MenuFragment, an upload button and an
 * optional notice tooltip. When the launching intent sets "is_refresh_badge_count", onBaseWorkDone
 * first routes through the welcome and auto-upload guide screens, then fires a batch of badge,
 * notice and storage requests. When DataHomePreference flags an update on resume, a callback chain
 * runs in order: register info, data home list, disk space, possible blocking dialogs, pay info,
 * and finally a header and menu refresh. Subclasses override the protected getters at the end to
 * choose where uploads go.
 */
package com.naver.android.ndrive.core.navigation;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.naver.android.base.log.Logger;
import com.naver.android.base.network.request.callback.ApiCallback;
import com.naver.android.base.util.common.lang.text.StringUtils;
import com.naver.android.ndrive.api.response.ResponseChecker;
import com.naver.android.ndrive.helper.TempFileUtils;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.api.NotificationApi;
import com.naver.android.ndrive.data.api.UserInfoApi;
import com.naver.android.ndrive.data.api.cluster.ClusterApi;
import com.naver.android.ndrive.data.api.product.ProductApi;
import com.naver.android.ndrive.data.datahome.CheckedHomeList;
import com.naver.android.ndrive.data.fetcher.FetcherFactory;
import com.naver.android.ndrive.data.fetcher.PathAccess;
import com.naver.android.ndrive.data.loader.DeviceMediaCountLoader;
import com.naver.android.ndrive.data.model.RegisterInfo;
import com.naver.android.ndrive.data.model.disk.DiskSpace;
import com.naver.android.ndrive.data.model.photo.ClusterUpdate;
import com.naver.android.ndrive.data.model.response.AlarmCount;
import com.naver.android.ndrive.data.model.response.NewShareCount;
import com.naver.android.ndrive.data.model.response.PayUserInfo;
import com.naver.android.ndrive.data.model.together.GroupList;
import com.naver.android.ndrive.data.together.GroupListCallback;
import com.naver.android.ndrive.data.together.GroupListManager;
import com.naver.android.ndrive.database.TransferDAO;
import com.naver.android.ndrive.settings.AutoUploadPrefs;
import com.naver.android.ndrive.settings.BadgePrefs;
import com.naver.android.ndrive.settings.DataHomePreference;
import com.naver.android.ndrive.settings.HomeSettings;
import com.naver.android.ndrive.settings.NoticePreference;
import com.naver.android.ndrive.settings.WelcomePrefs;
import com.naver.android.ndrive.util.TaskStateChecker;
import com.naver.android.ndrive.ui.common.AutoUploadGuideActivity;
import com.naver.android.ndrive.ui.common.UpdateAutoUploadGuideActivity;
import com.naver.android.ndrive.ui.datahome.main.DataHomeMainActivity;
import com.naver.android.ndrive.ui.dialog.AutoUploadPrepareCheckDialog;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.ui.family.FamilyKickoutAndFirstVisitDialog;
import com.naver.android.ndrive.ui.transfer.UploadGateActivity;
import com.naver.android.ndrive.ui.welcome.WelcomeActivity;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.navernotice.NaverNoticeData;
import com.nhn.android.navernotice.NaverNoticeManager;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.appwidget.AppWidgetUpdater;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.HashMap;

import org.apache.commons.io.FileUtils;

public abstract class NDriveNavigationActivity extends NDriveBaseActivity {
    private static final String TAG = "NDriveNavigationActivity";

    /**
     * Request codes that onActivityResult uses to tell returning screens apart; REQUEST_UPLOAD has
     * no case there, so its result falls through to the superclass.
     */
    protected static final int REQUEST_WELCOME = 1172;
    protected static final int REQUEST_AUTO_UPLOAD_GUIDE = 1173;
    protected static final int REQUEST_REFRESH_HEADER = 1174;
    protected static final int REQUEST_UPLOAD = 1928;

    /**
     * Byte count compared with TaskStateChecker.getAvailableMemorySize(); free space equal to or
     * below it triggers the low-space dialog.
     */
    private static final long LOW_STORAGE_THRESHOLD = 104857600L;

    /**
     * Added in onCreate on a fresh start, or looked up from the fragment manager after recreation;
     * the drawer listener and most API callbacks call into it.
     */
    protected MenuFragment menuFragment;
    /**
     * Zero means "not captured yet"; updateStatusBarColor fills it in lazily on the first drawer
     * slide.
     */
    protected int originalStatusBarColor;
    protected TextView tooltipText;
    protected View closeTooltipButton;
    protected View datahomeCloseNoticeLayout;

    private DrawerLayout drawerLayout;
    private ImageButton taskUploadButton;
    /**
     * Taken from the intent extra in onCreate. It stays true while the welcome or update guide
     * screen is launched, so onBaseWorkDone can run the startup batch once those screens return;
     * it is cleared only just before that batch.
     */
    private boolean refreshBadgeCount = false;

    /**
     * Called again from onActivityResult after the welcome and guide screens finish, so it acts as
     * a resumable step sequence: welcome, then update guide, then the one-time request batch.
     * Example: on a first launch with the flag set, the welcome screen opens and this returns; on
     * REQUEST_WELCOME the auto-upload guide may open; on REQUEST_AUTO_UPLOAD_GUIDE this runs again
     * and reaches the batch.
     */
    @Override
    public void onBaseWorkDone() {
        Logger.i(TAG, "%s.onBaseWorkDone()", this.getClass().getSimpleName());

        if (this.refreshBadgeCount) {
            if (showWelcomeIfNeeded()) {
                return;
            }
            // The preference is cleared before the guide starts, so the next call skips this
            // branch and goes on to the batch instead of reopening the guide.
            if (AutoUploadPrefs.getInstance(this).isShowUpdateAutoUploadGuide()) {
                AutoUploadPrefs.getInstance(this).setShowUpdateAutoUploadGuide(false);

                Intent intentAutoUpload = new Intent(this, UpdateAutoUploadGuideActivity.class);
                startActivityForResult(intentAutoUpload, REQUEST_AUTO_UPLOAD_GUIDE);
                return;
            }

            // Clearing the flag before issuing requests keeps later calls from repeating the
            // batch; only requestMomentUpdateCount below runs on every call.
            refreshBadgeCount = false;
            requestNaverNotice();
            requestAlarmCount();
            requestShareCount();
            loadDeviceMediaCount();
            requestTogetherGroupList();
            // Temp-directory cleanup and the storage check run here once per flagged launch, not
            // on every resume.
            TempFileUtils.deleteTempDirectory(this);
            checkAvailableStorage();
            requestPayUserInfo();
            showAutoUploadPrepareCheck();
        }

        requestMomentUpdateCount();
    }

    /**
     * Base-work failure is deliberately ignored: no startup batch, welcome or guide runs in that
     * case.
     */
    @Override
    public void onBaseWorkFailed() {}

    /**
     * Refreshes the drawer-toggle badge from the stored together count on each resume. When
     * DataHomePreference requests an update, the flag is cleared first so the register-info chain
     * starts once per request, not on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        gnbBadgeUpdate(BadgePrefs.getInstance(this).getNewTogetherCount() > 0);

        if (DataHomePreference.getInstance(this).isUpdateRequired()) {
            DataHomePreference.getInstance(this).setIsUpdateRequired(false);
            requestRegisterUserInfo();
        }
    }

    /**
     * gnbBadgeView is checked for null, so calls made before the view exists are ignored.
     */
    public void gnbBadgeUpdate(boolean isShow) {
        if (gnbBadgeView != null) {
            gnbBadgeView.setHasNewContent(isShow);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "%s.onActivityResult()", this.getClass().getSimpleName());

        switch (requestCode) {
            case REQUEST_WELCOME:
                // After the welcome screen, the auto-upload guide is shown if needed; otherwise
                // base work continues right away. The guide's own result then resumes base work
                // through the next case.
                if (!showAutoUploadGuideIfNeeded()) {
                    onBaseWorkDone();
                }
                break;
            case REQUEST_AUTO_UPLOAD_GUIDE:
                onBaseWorkDone();
                break;
            case REQUEST_REFRESH_HEADER:
                // The header is refreshed only when the started screen reports RESULT_OK.
                if (resultCode == RESULT_OK && menuFragment != null) {
                    menuFragment.updateHeaderArea();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DataHomeMainActivity resets the remembered last group and child to -1; every other
        // subclass clears the stored home id instead.
        if (this instanceof DataHomeMainActivity) {
            WelcomePrefs.getInstance(this).setLastGroupId(-1);
            WelcomePrefs.getInstance(this).setLastChildId(-1);
        } else {
            HomeSettings.getInstance(this).setHomeId("");
        }

        refreshBadgeCount = getIntent().getBooleanExtra("is_refresh_badge_count", false);

        // On recreation the fragment manager restores MenuFragment itself, so it is looked up
        // rather than replaced, which would otherwise add a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction menuTrs = getSupportFragmentManager().beginTransaction();
            menuFragment = new MenuFragment();
            menuTrs.replace(R.id.gnb_menu_frame, menuFragment);
            menuTrs.commit();
        } else {
            menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.gnb_menu_frame);
        }
    }

    /**
     * The layout id passed in is not set directly. The shared navigation layout is set first, and
     * the subclass layout is inflated into base_layout with attachToRoot true. The drawer, upload
     * button and notice setup must come after both inflations because they look up views from the
     * navigation layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_navigation);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ViewGroup baseContainer = (ViewGroup) findViewById(R.id.base_layout);
        LayoutInflater.from(this).inflate(layoutResID, baseContainer, true);

        setupDrawerListener();
        setupUploadButton();
        initDatahomeNotice();
    }

    /**
     * The notice layout is optional in the navigation layout; when it exists it starts hidden. Its
     * close button records the dismissal in NoticePreference, so updateDatahomeNoticeVisibility
     * keeps it hidden afterwards.
     */
    private void initDatahomeNotice() {
        datahomeCloseNoticeLayout = findViewById(R.id.datahome_close_notice_layout);
        tooltipText = (TextView) findViewById(R.id.tooltip_text);
        closeTooltipButton = findViewById(R.id.close_tooltip);

        if (datahomeCloseNoticeLayout != null) {
            datahomeCloseNoticeLayout.setVisibility(View.GONE);

            tooltipText.setText(Html.fromHtml(getResources().getString(R.string.datahome_close_notice_text)));
            closeTooltipButton.setOnClickListener(v -> {
                NoticePreference.getInstance(getApplicationContext()).setEditModeDatahomeNotice(true);
                datahomeCloseNoticeLayout.setVisibility(View.GONE);
            });
        }
    }

    /**
     * 편집모드 안내문구 노출 여부
     */
    protected void updateDatahomeNoticeVisibility(int selectedIndex) {
        // Visible only for index 0 and while NoticePreference still says to show it; any other
        // index hides it.
        if (datahomeCloseNoticeLayout != null) {
            if (selectedIndex == 0 && NoticePreference.getInstance(getApplicationContext()).isShowEditModeDatahomeNotice()) {
                datahomeCloseNoticeLayout.setVisibility(View.VISIBLE);
            } else {
                datahomeCloseNoticeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setupDrawerListener() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The slide offset drives the status bar colour blend. Opening and closing move focus into
        // and out of the menu, and the start of a drag refreshes the header before the drawer
        // comes into view.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
                updateStatusBarColor(v);
            }

            @Override
            public void onDrawerOpened(View view) {
                menuFragment.requestFocus();
            }

            @Override
            public void onDrawerClosed(View view) {
                menuFragment.clearFocus();
            }

            @Override
            public void onDrawerStateChanged(int i) {
                if (i == DrawerLayout.STATE_DRAGGING) {
                    menuFragment.updateHeaderArea();
                }
            }
        });
    }

    /**
     * Blends from the captured status bar colour toward the action bar default as the drawer
     * slides. The offset is scaled by 1.2 and capped at 1, so the blend completes before the
     * drawer is fully open. Example: offset 0.5 gives 0.6, a colour 60% of the way to the default;
     * any offset of about 0.834 or more gives exactly the default.
     */
    private void updateStatusBarColor(float v) {
        // The first call captures the base colour. If defaultStatusBarColor is 0, black is used so
        // the blend always has a non-zero start.
        if (originalStatusBarColor == 0) {
            if (defaultStatusBarColor == 0) {
                originalStatusBarColor = Color.BLACK;
            } else {
                originalStatusBarColor = defaultStatusBarColor;
            }
        }

        v = Math.min(1f, Math.abs(v) * 1.2f);

        int originalColor = originalStatusBarColor;
        int resetColor = getActionBarDefaultColor();
        ArgbEvaluator ae = new ArgbEvaluator();
        int newColor = (int) ae.evaluate(v, originalColor, resetColor);

        setStatusBarColor(newColor);
    }

    private int getActionBarDefaultColor() {
        return getResources().getColor(R.color.actionbar_background_default);
    }

    /**
     * On success the badge is recomputed from BadgePrefs rather than from the returned GroupList,
     * so it relies on the manager having updated the stored count. Both failure callbacks leave
     * the badge as it was.
     */
    public void updateGroupList() {
        GroupListManager.getInstance(getApplicationContext()).requestGetGroupList(4, new GroupListCallback() {
            @Override
            public void APIHelperIsSuccessFail() {
                // do nothing...
            }

            @Override
            public void onSuccess(GroupList groupList) {
                boolean hasBadge = BadgePrefs.getInstance(getApplicationContext()).getNewTogetherCount() > 0;
                gnbBadgeUpdate(hasBadge);
            }

            @Override
            public void onFail() {
                // do nothing...
            }
        });
    }

    /**
     * Head of the resume chain. The progress shown here is hidden only in refreshHeaderAndMenu, at
     * the end of the chain. A successful response with an empty user id shows the CantUseService
     * dialog and stops the chain. An error still continues to loadDataHomeInfo, and a cancel ends
     * the chain with no further step.
     */
    private void requestRegisterUserInfo() {
        showProgress(TAG, false);
        UserInfoApi.requestGetRegisterUserInfo(this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                if (ResponseChecker.isSuccess(ServerType.NDRIVE, object, RegisterInfo.class)) {
                    RegisterInfo info = (RegisterInfo) object;

                    if (StringUtils.isEmpty(info.getUserId())) {
                        NeloLog.error(TAG, "User ID is null.");
                        CommonDialog.showDialog(NDriveNavigationActivity.this, DialogType.CantUseService);
                        return;
                    } else {
                        NoticePreference.getInstance(getApplicationContext()).setGetRegisterInfo(info);
                    }
                }
                loadDataHomeInfo();
            }

            @Override
            public void onError(int code, String msg) {
                loadDataHomeInfo();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Data home list info is fetched only for data home users; success and failure both continue
     * to loadDiskSpaceInfo, so the chain never stops at this step.
     */
    private void loadDataHomeInfo() {
        if (NoticePreference.getInstance(this).isDataHomeUser()) {
            CheckedHomeList.setDataHomeListInfo(this, new CheckedHomeList.HomeListCallback() {
                @Override
                public void onSuccess() {
                    loadDiskSpaceInfo();
                }

                @Override
                public void onFail(int resultCode, String errorMessage) {
                    loadDiskSpaceInfo();
                }
            });
        } else {
            loadDiskSpaceInfo();
        }
    }

    /**
     * Stores the disk space result in three preference objects before branching. Every branch
     * reaches requestPayUserInfo, either directly or from a dialog's close listener, so the chain
     * waits for the user to dismiss each dialog. Example: a user who is both in the
     * kick-out/first-visit state and over quota sees the family dialog, then the blocked-task
     * notice, then the pay-info request runs.
     */
    private void loadDiskSpaceInfo() {
        ProductApi.requestGetDiskSpace(this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                if (ResponseChecker.isSuccess(ServerType.NDRIVE, object, DiskSpace.class)) {
                    DiskSpace result = (DiskSpace) object;
                    DataHomePreference.getInstance(getApplicationContext()).setDiskSpaceInfo(result);
                    NoticePreference.getProduct(getApplicationContext()).setGetDiskSpace(result);
                    NoticePreference.getInstance(getApplicationContext()).setMaxFileSize(result.getFileMaxSize());

                    if (NoticePreference.getInstance(getApplicationContext()).isKickoutAndFirstVisit()) {
                        // 접속제거 신규방문 유저
                        if (TaskStateChecker.isDataExceeded(getApplicationContext())) {
                            // 용량 초과 상태
                            FamilyKickoutAndFirstVisitDialog.showDialog(NDriveNavigationActivity.this,
                                    v -> TaskBlockedDialog.showMainNotice(NDriveNavigationActivity.this,
                                            closeView -> requestPayUserInfo()));
                        } else {
                            // 용량 정상 상태
                            FamilyKickoutAndFirstVisitDialog.showDialog(NDriveNavigationActivity.this,
                                    v -> requestPayUserInfo());
                        }
                    } else {
                        // An over-quota user outside the kick-out/first-visit state sees only the
                        // blocked-task notice before the chain continues.
                        if (TaskStateChecker.isDataExceeded(getApplicationContext())) {
                            // 접속제거 신규방문 유저는 아닌 일반 용량초과 유저
                            TaskBlockedDialog.showMainNotice(NDriveNavigationActivity.this,
                                    v -> requestPayUserInfo());
                        } else {
                            requestPayUserInfo();
                        }
                    }
                } else {
                    // An unsuccessful response body or a network error still continues the chain;
                    // only a cancel leaves the chain unfinished.
                    requestPayUserInfo();
                }
            }

            @Override
            public void onError(int code, String msg) {
                requestPayUserInfo();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void setupUploadButton() {
        taskUploadButton = (ImageButton) findViewById(R.id.base_menu_task_upload_button);
        // The id check is redundant for a listener bound to one view, but it guards reuse of the
        // same lambda. The click opens the upload gate and records an nClick statistic.
        taskUploadButton.setOnClickListener(view -> {
            int id = view.getId();
            if (id == R.id.base_menu_task_upload_button) {
                openUploadGate();
                AceStats.nClick(TAG, "gnb", "upload", null);
            }

        });
        // The button is forced visible on every setContentView; setVisibilityOpenTaskMenuButton
        // can hide it later.
        taskUploadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the group/child pair in WelcomePrefs, then asks the menu to expand the stored group;
     * the menu step is skipped if the fragment does not exist yet.
     */
    protected void saveLastGroupAndChild(int groupId, int childId) {
        WelcomePrefs.getInstance(getApplicationContext()).setLastGroupId(groupId);
        WelcomePrefs.getInstance(getApplicationContext()).setLastChildId(childId);
        if (menuFragment != null) {
            menuFragment.expandLastGroup();
        }
    }

    /**
     * Target extras are attached only when PathAccess allows writing for getOwnership2();
     * otherwise UploadGateActivity starts with no extras. With the defaults below this sends path
     * "/", share number 0, a null share name, ownership "W" and MY_ONLY_FOLDER.
     */
    protected void openUploadGate() {
        Intent intent = new Intent(this, UploadGateActivity.class);

        if (PathAccess.checker.canWrite(getOwnership2())) {
            intent.putExtra("fetch_path", getFetchPath());
            intent.putExtra("share_no", getShareNo());
            intent.putExtra("share_name", getShareName());
            intent.putExtra("owner_id", getOwnerId());
            intent.putExtra("owner_idx", getOwnerIdx2());
            intent.putExtra("owner_idc", getOwnerIdc());
            intent.putExtra("ownership", getOwnership2());
            intent.putExtra("item_type", getItemType());
        }

        startActivityForResult(intent, REQUEST_UPLOAD);
    }

    protected void openDrawerWithRefresh() {
        // The update flag is cleared right after the request is issued, not when it completes, so
        // a failed fetch is not retried on the next open.
        if (GroupListManager.getInstance(getApplicationContext()).isNeedUpdate()) {
            updateGroupList();
            GroupListManager.getInstance(getApplicationContext()).setIsNeedUpdate(false);
        }

        // Header, menu and expansion are refreshed before opening so the drawer never slides in
        // showing stale content.
        menuFragment.updateHeaderArea();
        menuFragment.updateMenuArea();
        menuFragment.expandLastGroup();
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it reach the normal
        // back handling.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    public void setVisibilityOpenTaskMenuButton(int visible) {
        // taskUploadButton is assigned in setContentView, so calls made before that are ignored
        // rather than throwing.
        if (taskUploadButton == null) {
            return;
        }
        taskUploadButton.setVisibility(visible);
    }

    private void requestNaverNotice() {
        NaverNoticeManager manager = NaverNoticeManager.getInstance();
        // Both handlers are registered before requestNaverNotice so they are in place when results
        // arrive. The count handler stores the new-notice count, and the completion handler copies
        // any saved update version name and code into WelcomePrefs.
        manager.checkNewNoticeCount(this, (count) -> {
            Logger.i(TAG, "NaverNotice.onNewNoticeCount() count=%s", count);
            BadgePrefs.getInstance(getApplicationContext()).setNewNoticeCount(count);
        });

        manager.setCompletedNaverNoticeHandler(() -> {
            Logger.i(TAG, "NaverNotice.onCompletedNaverNotice()");

            NaverNoticeData noticeData = manager.getSavedUpdateInfo();
            // No update info saved means the stored new-version fields are left unchanged.
            if (noticeData != null) {
                WelcomePrefs welcomePrefs =  WelcomePrefs.getInstance(getApplicationContext());
                welcomePrefs.setNewAppVersionName(noticeData.getUpdateVersionName());
                welcomePrefs.setNewAppVersionCode(noticeData.getUpdateVersion());
                Logger.i(TAG, "Version Name = %s / Version Code = %s", noticeData.getUpdateVersionName(), noticeData.getUpdateVersion());
            }
        });

        manager.requestNaverNotice(this);
    }

    private void requestAlarmCount() {
        // A successful response stores the alarm count, recomputes the aggregate badge count, and
        // shows the count on the menu's alarm badge. An unsuccessful body shows an error dialog,
        // while network errors and cancels are silent.
        NotificationApi.requestAppCountIntergratedNoti(this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                if (ResponseChecker.isSuccess(ServerType.NDRIVE, object, AlarmCount.class)) {
                    AlarmCount result = (AlarmCount) object;
                    int badgeCount = result.getResult().getCount();
                    Logger.d(TAG, "requestAppCountIntegratedNoti count == " + badgeCount);

                    BadgePrefs.getInstance(getApplicationContext()).setNewAlarmCount(badgeCount);
                    BadgePrefs.getInstance(getApplicationContext()).updateBadgeCount();
                    menuFragment.setAlarmBadge(badgeCount);

                } else {
                    showErrorDialog(ServerType.NDRIVE, object);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void requestShareCount() {
        NotificationApi.requestGetNewShareCount(this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                if (ResponseChecker.isSuccess(ServerType.NDRIVE, object, NewShareCount.class)) {
                    NewShareCount result = (NewShareCount) object;

                    int count = result.getCount();

                    BadgePrefs.getInstance(getApplicationContext()).setNewShareCount(count);
                    BadgePrefs.getInstance(getApplicationContext()).updateBadgeCount();
                    // Menu group 3 shows a badge only for a positive count, and its child 1 always
                    // receives the raw count. Example: count 0 turns the group badge off and sets
                    // the child badge to 0.
                    if (count > 0) {
                        menuFragment.setMenuGroupBadge(3, true);
                    } else {
                        menuFragment.setMenuGroupBadge(3, false);
                    }
                    menuFragment.setMenuChildBadge(3, 1, count);
                } else {
                    showErrorDialog(ServerType.NDRIVE, object);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Last step of the resume chain, and also part of the startup batch. A null result skips
     * storing, but the header and menu refresh still happens on both success and error.
     */
    private void requestPayUserInfo() {
        ProductApi.requestGetPayUserInfo(this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                if (ResponseChecker.isSuccess(ServerType.NDRIVE, object, PayUserInfo.class)) {
                    PayUserInfo.Result result = ((PayUserInfo) object).getResult();
                    if (result != null) {
                        NoticePreference.getProduct(getApplicationContext()).setGetPayUserInfo(result);
                        DataHomePreference.getInstance(getApplicationContext()).setPaymentRemainedDays(result.getExpireDays());
                    }
                } else {
                    showErrorDialog(ServerType.NDRIVE, object);
                }

                refreshHeaderAndMenu();
                // With the drawer open, the status bar is set straight to the action bar default,
                // the same colour a full slide produces in updateStatusBarColor.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    setStatusBarColor(getActionBarDefaultColor());
                }
            }

            @Override
            public void onError(int code, String msg) {
                refreshHeaderAndMenu();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Progress is hidden before the null check, so the spinner from requestRegisterUserInfo clears
     * even when there is no menu fragment.
     */
    private void refreshHeaderAndMenu() {
        hideProgress(TAG);
        if (menuFragment == null) return;

        menuFragment.updateHeaderArea();
        menuFragment.updateMenuArea();
    }

    /**
     * 자동 업로드를 해야할 폴더 체크
     */
    private void showAutoUploadPrepareCheck() {
        // Auto-upload type 901 skips the check entirely.
        if (DataHomePreference.getInstance(this).getAutoUploadType() == 901) {
            return;
        }

        // 자동업로드 등록해야할 폴더가 있는지 체크
        Cursor cursor = TransferDAO.selectAutoUploadPrepareList(this);
        if (cursor == null) return;

        // Only the row count is needed, so the cursor is closed before any dialog work.
        int count = cursor.getCount();
        cursor.close();

        if (count > 0) {
            AutoUploadPrepareCheckDialog dialog = AutoUploadPrepareCheckDialog.newInstance(count);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(dialog, AutoUploadPrepareCheckDialog.TAG);
            // commitAllowingStateLoss lets the dialog be added even if the activity state has
            // already been saved, instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * A one-shot loader: the listener unregisters itself on the first result, stores the device
     * media count, and broadcasts an app widget update. forceLoad starts it, since nothing else
     * triggers loading here.
     */
    private void loadDeviceMediaCount() {
        DeviceMediaCountLoader loader = new DeviceMediaCountLoader(getApplicationContext());
        loader.registerListener(0, new Loader.OnLoadCompleteListener<Integer>() {
            @Override
            public void onLoadComplete(Loader<Integer> loader, Integer data) {
                loader.unregisterListener(this);

                BadgePrefs.getInstance(getApplicationContext()).setNewDeviceMediaCount(data);
                AppWidgetUpdater.sendBroadcastAppWidgetUpdate(getApplicationContext());
            }
        });
        loader.forceLoad();
    }

    private void checkAvailableStorage() {
        long availableMemorySize = TaskStateChecker.getAvailableMemorySize();
        // The comparison is inclusive, so free space exactly at the threshold also triggers the
        // dialog and a debug log of the size.
        if (availableMemorySize <= LOW_STORAGE_THRESHOLD) {
            showDialog(DialogType.NoticeAvailableSpace);
            NeloLog.debug("SIZE", String.format("Available storage size=%s", FileUtils.byteCountToDisplaySize(availableMemorySize)));
        }
    }

    /**
     * true unlocks the drawer, allowing swipe and open; false locks it closed.
     */
    protected void lockDrawer(boolean lockDrawerToClicked) {
        if (lockDrawerToClicked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * welcome 화면을 보여줘야 하는지 체크하고 보여준다.
     *
     * @return 보여줬는지
     */
    private boolean showWelcomeIfNeeded() {
        if (WelcomePrefs.getInstance(getApplicationContext()).shouldShowWelcomePage()) {
            // The preference is cleared before the activity starts, so the welcome screen appears
            // only once even if base work repeats.
            WelcomePrefs.getInstance(getApplicationContext()).setShowWelcomePage(false);

            Intent intentWelcome = new Intent(this, WelcomeActivity.class);
            startActivityForResult(intentWelcome, REQUEST_WELCOME);
            return true;
        }
        return false;
    }

    /**
     * 자동 업로드 가이드를 보여줄지 유무
     */
    private boolean showAutoUploadGuideIfNeeded() {
        // The guide is launched only when auto upload is off and the guide preference is set.
        // Clearing the update-guide preference here means onBaseWorkDone will not open the update
        // guide after this guide returns.
        boolean isAutoUpload = DataHomePreference.getInstance(getApplicationContext()).getAutoUpload();
        boolean showAutoUploadGuide = AutoUploadPrefs.getInstance(getApplicationContext()).isShowAutoUploadGuide();

        if (!isAutoUpload && showAutoUploadGuide) {
            AutoUploadPrefs.getInstance(this).setShowUpdateAutoUploadGuide(false);

            Intent intentAutoUpload = new Intent(this, AutoUploadGuideActivity.class);
            startActivityForResult(intentAutoUpload, REQUEST_AUTO_UPLOAD_GUIDE);
            return true;
        }
        return false;
    }

    /**
     * Same badge handling as updateGroupList but with argument 0 and the activity as context; it
     * runs as part of the startup batch.
     */
    public void requestTogetherGroupList() {
        GroupListManager.getInstance(this).requestGetGroupList(0, new GroupListCallback() {
            @Override
            public void onSuccess(GroupList groupList) {
                boolean hasBadge = BadgePrefs.getInstance(getApplicationContext()).getNewTogetherCount() > 0;
                gnbBadgeUpdate(hasBadge);
            }

            @Override
            public void APIHelperIsSuccessFail() {
                // do nothing...
            }

            @Override
            public void onFail() {
                // do nothing...
            }
        });
    }

    private void requestMomentUpdateCount() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("adjAccessYN", "N");

        // Captured before the request so the success callback can report the round-trip time to
        // AceStats.
        final long startTime = System.currentTimeMillis();

        Logger.d(TAG, "get cluster update count");
        ClusterApi.requestClusterUpdateCount(this, params, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                AceStats.timing(NDriveNavigationActivity.this.getClass().getSimpleName(), "/ndrivemobileapps/nphoto/clusterAlbum_getUpdateCount.json", "fetch", System.currentTimeMillis() - startTime);

                if (ResponseChecker.isSuccess(ServerType.NPHOTO, object, ClusterUpdate.class)) {
                    ClusterUpdate result = (ClusterUpdate) object;

                    // A successful response without result values leaves the moment badges
                    // untouched.
                    if (result.getResultValues() == null) {
                        return;
                    }

                    // Any positive update count turns on menu group 1's badge, and child 4 of that
                    // group shows the count; clearMomentBadge resets these same two slots.
                    int count = result.getResultValues().getUpdateCount();
                    boolean hasBadge = count > 0;
                    menuFragment.setMenuGroupBadge(1, hasBadge);
                    menuFragment.setMenuChildBadge(1, 4, count);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onCancel() {

            }
        }, false);
    }

    public void clearMomentBadge() {
        menuFragment.setMenuGroupBadge(1, false);
        menuFragment.setMenuChildBadge(1, 4, 0);
    }

    /**
     * The owner getters read the signed-in user's values from NoticePreference. The getters below
     * them return defaults for the user's own root folder, and subclasses override them to point
     * openUploadGate at another folder or share.
     */
    protected String getOwnerId() {
        return NoticePreference.getInstance(getApplicationContext()).getUserId();
    }

    protected long getOwnerIdx2() {
        return NoticePreference.getInstance(getApplicationContext()).getUserIdx();
    }

    protected int getOwnerIdc() {
        return NoticePreference.getInstance(getApplicationContext()).getUserIdc();
    }

    protected long getShareNo() {
        return 0;
    }

    protected String getFetchPath() {
        return "/";
    }

    protected String getShareName() {
        return null;
    }

    /**
     * "W" is passed to PathAccess.checker.canWrite in openUploadGate and decides whether any
     * upload target extras are attached.
     */
    protected String getOwnership2() {
        return "W";
    }

    protected FetcherFactory.FetchType getItemType() {
        return FetcherFactory.FetchType.MY_ONLY_FOLDER;
    }
}
