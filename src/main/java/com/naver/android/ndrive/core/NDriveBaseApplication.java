/*
 * Sets up app-wide services when the application process starts. It skips all of that setup, and
 * the matching teardown, when ActivityUtils.isProcess matches "com.nhn.nni". onCreate first reads
 * build meta-data through NDriveConfig.init, and the NDriveConfig.isReal() answer then picks
 * between two fixed hosts for the LCS, Ace and notice clients. The appActiveReceiver field is
 * registered at startup and unregistered on terminate; it opens the passcode screen when the app
 * becomes active again and the setting is on. onTrimMemory saves the last Ace event time once the
 * UI is hidden.
 */
package com.naver.android.ndrive.core;

import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieSyncManager;

import com.naver.android.base.BaseApplication;
import com.naver.android.base.log.NLog;
import com.naver.android.base.utils.ActivityUtils;
import com.naver.android.base.utils.NaverUtils;
import com.naver.android.base.utils.UniqueKeyUtils;
import com.naver.android.base.utils.VersionUtils;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.prefs.AppPreferences;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.ui.common.PasscodeLockActivity;
import com.naver.android.stats.ace.AceHelper;
import com.naver.android.stats.lcs.LCSManager;
import com.naver.api.security.client.MACManager;
import com.nhn.android.navernotice.NaverNoticeManager;
import com.nhn.android.system.AppActiveChecker;
import com.nhncorp.nelo2.android.NeloLog;
import com.nhncorp.nstatlog.StatLogClientFactory;
import com.nhncorp.nstatlog.ace.Ace;
import com.nhncorp.nstatlog.ace.AceClient;

import org.apache.commons.lang3.StringUtils;

public abstract class NDriveBaseApplication extends BaseApplication {
    private static final String TAG = NDriveBaseApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        // ndrive6 전용 프로세스인지 검사하는 코드
        // Application onCreate()에서 수행해야만 합니다.
        if (!ActivityUtils.isProcess(this, "com.nhn.nni")) {
            // Must run before anything below that calls NDriveConfig.isReal(). Until init succeeds
            // the server stays at its alpha default, so isReal() is false and every else branch
            // below would be taken.
            NDriveConfig.init(getApplicationContext());
            UrlConstants.init();
            // The same user-agent string is built again in initNaverNotice and handed to the
            // notice manager as well.
            HttpWorker.setUserAgent(NaverUtils.getUserAgent(this, NDriveConstants.getAppName()));
            initHMAC();
            initAce();
            initLCS();

            initNelo();
            initNaverNotice();
            initAppActiveChecker();

            CookieSyncManager.createInstance(getApplicationContext());
        }
    }

    /**
     * UI가 숨겨지면 마지막 ACE 이벤트 시간을 저장한다.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        NLog.i(TAG, "%s.onTrimMemory(%s)", getClass().getSimpleName(), level);

        // Other trim levels are only logged. TRIM_MEMORY_UI_HIDDEN arrives when every UI of the
        // app has left the screen, which is the point where the last event time is saved.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            AceHelper.saveLastEventTime();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // ndrive6 전용 프로세스인지 검사하는 코드
        if (!ActivityUtils.isProcess(this, "com.nhn.nni")) {
            // Uses the same guard as onCreate, because the receiver is only registered inside that
            // branch. Android calls onTerminate only in emulated environments, so on devices this
            // unregister step does not run.
            releaseAppActiveChecker();
        }
    }

    /**
     * 모바일 & Open API 호출시 보안 강화를 위한 HMAC 초기화.
     */
    private void initHMAC() {
        NLog.i(TAG, "initHMAC()");
            // A failure is logged and swallowed, so startup goes on without MAC setup rather than
            // crashing the process.
            try {
                com.naver.api.security.client.MACManager.initialize();
            } catch (Exception e) {
                NLog.e(TAG, e, "MACManager.initialize()");
            }
    }

    private void initLCS() {
        NLog.i(TAG, "initLCS()");

        // 상용 도메인
        if (NDriveConfig.isReal()) {
            // The two branches differ only in the collector host string. Any server value other
            // than "real", including an unexpected one, takes the else branch.
            LCSManager.getInstance().init(getApplicationContext(), "lcs.naver.com", NDriveConstants.getAppURL(), NDriveConstants.getAppName());
        } else {
            LCSManager.getInstance().init(getApplicationContext(), "alpha-lcs.naver.com", NDriveConstants.getAppURL(), NDriveConstants.getAppName());
        }
    }

    private void initAce() {
        NLog.i(TAG, "initAce()");
        // The factory is bound to this application and the Ace app id. The client it creates is
        // then installed globally through Ace.init.
        StatLogClientFactory statLogClientFactory = new StatLogClientFactory(this, NDriveConstants.getAceAppId());
        AceClient aceClient = null;

        // 상용 도메인
        if (NDriveConfig.isReal()) {
            aceClient = statLogClientFactory.createAceClient("ace.naver.com");
        }
        // 알파 도메인
        else {
            aceClient = statLogClientFactory.createAceClient("alpha-ace.naver.com");
        }

        Ace.init(aceClient);
    }

    private void initNelo() {
        NLog.i(TAG, "initNelo()");

        // NeloLog must be initialized here, before putCustomMessage below attaches the device key
        // to its reports.
        NeloLog.init(this, "nelo2-col.navercorp.com", 10006, NDriveConstants.getNeloAppId(), VersionUtils.getVersionName(getApplicationContext()));
        AppPreferences pref = AppPreferences.getInstance(getApplicationContext());

        if (pref != null) {
            String deviceUniqueKey = pref.getDeviceUniqueKey();
            // The key is generated once and then persisted, so later launches reuse the stored
            // value. A null or empty stored value both lead to generation.
            if (StringUtils.isEmpty(deviceUniqueKey)) {
                deviceUniqueKey = UniqueKeyUtils.getDeviceUniqueKey(getApplicationContext());
                pref.setDeviceUniqueKey(deviceUniqueKey);
            }
            NeloLog.putCustomMessage("UniqueKey", deviceUniqueKey);
        }
    }

    private void initNaverNotice() {
        NLog.i(TAG, "initNaverNotice()");

        String userAgent = NaverUtils.getUserAgent(getApplicationContext(), NDriveConstants.getAppName());

        // 상용
        if (NDriveConfig.isReal()) {
            // The two branches differ only in the first argument, 0 for real and 2 otherwise; the
            // app code, user agent and URL are the same.
            NaverNoticeManager.getInstance().init(0, NDriveConstants.getNoticeAppCode(), userAgent, NDriveConstants.getAppURL());

        } else {
            NaverNoticeManager.getInstance().init(2, NDriveConstants.getNoticeAppCode(), userAgent, NDriveConstants.getAppURL());
        }

        // 일부 페이지에서 user-agent 특수 처리가 필요하면 해당 스트링을 여기서 미리 등록해 두세요
        NaverNoticeManager.getInstance().setWebViewUserAgentTag(userAgent);
    }

    /**
     * 단말의 lock 활성화 여부를 체크한다
     */
    private void initAppActiveChecker() {
        NLog.i(TAG, "initAppActiveChecker()");

        AppActiveChecker.init(this);
        AppActiveChecker.registerReceiver(this, appActiveReceiver);
    }

    private void releaseAppActiveChecker() {
        AppActiveChecker.unregisterReceiver(this, appActiveReceiver);
    }

    /**
     * Kept as a final field so that releaseAppActiveChecker unregisters the very instance
     * initAppActiveChecker registered.
     */
    public final BroadcastReceiver appActiveReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for which isActive is false are only logged; only reactivation leads on
            // to the passcode check.
            NLog.d(TAG, "AppActiveChecker onReceive() isActive=%s, isScreenOn()=%s", AppActiveChecker.isActive(intent), AppActiveChecker.isScreenOn(intent));

            // check lock screen
            if (AppActiveChecker.isActive(intent)) {
                // 앱이 다시 활성화되면 필요한 경우 암호 잠금 화면을 띄운다.
                startPasscodeLockActivityIfNeeded();
            }

        }
    };

    private void startPasscodeLockActivityIfNeeded() {
        // The setting is read anew on every reactivation, so turning the lock on or off takes
        // effect without registering the receiver again.
        boolean isActive = SettingsPreferences.getInstance(this).getPasscodeLock();
        if (isActive) {
            Intent intent = new Intent(this, PasscodeLockActivity.class);
            // REORDER_TO_FRONT with SINGLE_TOP brings an existing PasscodeLockActivity forward
            // instead of stacking a second copy. NEW_TASK is needed because the Application
            // context, not an activity, starts it.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PasscodeLockUseMode", PasscodeLockActivity.PasscodeLockUseMode.CONFIRM);
            startActivity(intent);
        }
    }

}
