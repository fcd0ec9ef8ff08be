/*
 * Adapts the NLoginManager SDK to the BaseLogin interface. The constructor configures the SDK and
 * registers a local broadcast receiver for the SDK's login and logout start and finish actions;
 * release() unregisters it. The receiver remembers the previous account when a login starts and,
 * once it finishes, reports a logout through LoginManager if the account changed. Activity logins
 * use request codes 1001 and 1002 and map their results to login events. The two SSO paths map SDK
 * results to SUCCESS, SKIPPED or FAILED, but report them through different channels.
 */
package com.nhn.android.ndrive.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.naver.android.base.log.NLog;
import com.naver.android.base.utils.TraceUtils;
import com.naver.android.ndrive.login.BaseLogin;
import com.naver.android.ndrive.login.LoginCallback;
import com.naver.android.ndrive.login.LoginManager;
import com.nhn.android.login.NLoginConfigurator;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.nhn.android.login.callback.SSOLoginCallBack;

import org.apache.commons.lang3.StringUtils;

public class NaverLogin extends BaseLogin {
    private static final String TAG = NaverLogin.class.getSimpleName();

    /**
     * Naver Login SDK 서비스 코드
     */
    public static final String NDRIVE_SERVICE_CODE = "ndriveApp";

    public NaverLogin(Context context) {
        super(context);
        // init reads applicationContext, not the context argument, so that field must already be
        // set when the constructor calls it.
        init(context);
    }

    @Override
    public void init(Context context) {
        NLoginConfigurator.setUseGroupId(false);
        
        NLoginConfigurator.setConfiguration(applicationContext, NDRIVE_SERVICE_CODE, "001", true, false);
        
        registerBroadcastReceiver();
    }

    @Override
    public void release() {
        unregisterBroadcastReceiver();
    }

    /**
     * The same receiver instance is used for both registration and unregistration, so release()
     * removes exactly the receiver that init added.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            NLog.d(TAG, "Login Action = %s", action);
            
            if (action == null) {
                return;
            }
            
            if (action.equals("com.nhn.android.nid.login.started")) { // 로그인 시작
                // 기존에 로그인했던 계정과 다른 경우를 체크하기 위해 마지막 ID를 저장한다.
                String tryId = intent.getStringExtra("try_id");
                String lastId = intent.getStringExtra("id");

                NLog.d(TAG, "try_id=%s, last_id=%s", tryId, lastId);
                LoginManager.getInstance().setLastLoginId(lastId);
            } else if (action.equals("com.nhn.android.nid.login.finished")) { // 로그인 완료
                // The comparison ignores case: a last id of "abc" and a current id of "ABC" send
                // nothing, while "abc" and "xyz" send a logout event. An empty or missing last id
                // never triggers it.
                String loginId = LoginManager.getInstance().getLoginId();
                String lastId = LoginManager.getInstance().getLastLoginId();
                if (StringUtils.isNotEmpty(lastId) && !lastId.equalsIgnoreCase(loginId)) { // 계정이 다르면 notify
                    LoginManager.getInstance().notifyLogoutEvent(BaseLogin.LoginResult.SUCCESS);
                }
            } else if (action.equals("com.nhn.android.nid.logout.started")) { // 로그아웃 시작
                // 로그아웃 시작 시에는 처리하지 않는다.
            } else if (action.equals("com.nhn.android.nid.logout.finished")) { // 로그아웃 완료
                // Every finished logout is forwarded, with no account check.
                LoginManager.getInstance().notifyLogoutEvent(BaseLogin.LoginResult.SUCCESS);
            }
        }
    };

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nhn.android.nid.login.started");
        filter.addAction("com.nhn.android.nid.login.finished");
        filter.addAction("com.nhn.android.nid.logout.started");
        filter.addAction("com.nhn.android.nid.logout.finished");
        // The receiver is registered through LocalBroadcastManager, so it only receives broadcasts
        // sent inside this process.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(broadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(broadcastReceiver);
    }

    /*********************************************************
     * Override Method
     **********************************************************/
    @Override
    public void requestLoginActivity(Activity activity) {
        NLog.d(TAG, "requestLoginActivity() from %s", activity);
        NLog.d(TAG, TraceUtils.getCaller(1, 2));

        // With a null activity nothing starts and no login event is sent.
        if (activity != null) {
            NLoginManager.startLoginActivityForResult(activity, 1001);
        }
    }

    @Override
    public boolean handleLoginActivityResult(int requestCode, int resultCode, Intent data) {
        NLog.d(TAG, "handleLoginActivityResult() requestCode=%s, resultCode=%s", requestCode, resultCode);

        boolean handled = false;
        switch (requestCode) {
        case 1001:
            handled = true;

            // Only RESULT_OK counts as success; RESULT_CANCELED and any other code are reported as
            // CANCELED.
            switch (resultCode) {
            case Activity.RESULT_OK:
                notifyLoginEvent(BaseLogin.LoginResult.SUCCESS);
                break;

            case Activity.RESULT_CANCELED:
            default:
                notifyLoginEvent(BaseLogin.LoginResult.CANCELED);
                break;
            }
            break;
        }
        // Returns true for code 1001 even when the login was cancelled, so the caller knows this
        // class consumed the result.
        return handled;
    }

    @Override
    public void requestLoginInfoActivity(Activity activity) {
        NLog.d(TAG, "requestLoginInfoActivity() from %s", activity);

        NLoginManager.startLoginInfoActivityForResult(activity, 1002);
    }

    @Override
    public boolean handleLoginInfoActivityResult(int requestCode, int resultCode, Intent data) {
        NLog.d(TAG, "handleLoginInfoActivityResult() requestCode=%s, resultCode=%s", requestCode, resultCode);

        // Claims code 1002 but sends no event, whatever the result code.
        return (requestCode == 1002);
    }

    @Override
    public void requestSsoLogin(Context context, final LoginCallback callback) {
        NLog.d(TAG, "requestSsoLogin() from %s", context);
        NLog.d(TAG, TraceUtils.getCaller(1, 2));

        // Results reach only the given callback, not the listeners of notifyLoginEvent; with a
        // null callback the outcome is dropped.
        NLoginManager.ssoLogin(context, new SSOLoginCallBack() {
            @Override
            public void onSSOLoginStarted() {
            }

            @Override
            public void onSSOLoginFinished(boolean success, com.nhn.android.login.data.LoginResult loginRes) {
                if (success) {
                    if (callback != null) 
                        callback.onLoginEvent(BaseLogin.LoginResult.SUCCESS);
                } else {
                    if (NaverLogin.this.isLoggedIn()) {
                        // 이미 로그인이 되어 있으면 SKIPPED로 알린다.
                        if (callback != null) 
                            callback.onLoginEvent(BaseLogin.LoginResult.SKIPPED);
                    } else {
                        if (callback != null)
                            callback.onLoginEvent(BaseLogin.LoginResult.FAILED);
                    }
                }
            }
        });
    }

    @Override
    public void requestSsoLogin(Activity activity) {
        NLog.d(TAG, "requestNonBlockingSsoLogin() from %s", activity);
        NLog.d(TAG, TraceUtils.getCaller(1, 2));

        // Unlike the Context overload, this one sends its outcome to the registered listeners
        // through notifyLoginEvent.
        NLoginManager.nonBlockingSsoLogin(activity, new SSOLoginCallBack() {
            @Override
            public void onSSOLoginStarted() {
            }

            @Override
            public void onSSOLoginFinished(boolean success, com.nhn.android.login.data.LoginResult loginRes) {
                if (success) {
                    notifyLoginEvent(BaseLogin.LoginResult.SUCCESS);
                } else {
                    if (NaverLogin.this.isLoggedIn()) {
                        // 이미 로그인이 되어 있으면 SKIPPED로 알린다.
                        notifyLoginEvent(BaseLogin.LoginResult.SKIPPED);
                    } else {
                        notifyLoginEvent(BaseLogin.LoginResult.FAILED);
                    }
                }
            }
        });
    }

    @Override
    public void requestLogout(Context context, boolean showDialog) {
        NLog.d(TAG, "requestLogout() from %s", context);
        NLog.d(TAG, TraceUtils.getCaller(1, 2));

        // The SDK's boolean result maps straight to SUCCESS or FAILED; nothing is sent when the
        // logout starts.
        NLoginManager.nonBlockingLogout(context, showDialog, new LogoutEventCallBack() {
            @Override
            public void onLogoutStart() {
            }

            @Override
            public void onLogoutResult(boolean isSuccess) {
                if (isSuccess) {
                    notifyLogoutEvent(BaseLogin.LoginResult.SUCCESS);
                } else {
                    notifyLogoutEvent(BaseLogin.LoginResult.FAILED);
                }
            }
        });
    }

    @Override
    public boolean isLoggedIn() {
        return NLoginManager.isLoggedIn();
    }

    @Override
    public String getLoginId() {
        return NLoginManager.getEffectiveId();
    }

    @Override
    public String getLoginFullId() {
        // Adds a fixed mail domain suffix to the same effective id that getLoginId returns.
        return NLoginManager.getEffectiveId() + "@naver.com";
    }

    @Override
    public String getDisplayId() {
        // Returns the same value as getLoginId.
        return NLoginManager.getEffectiveId();
    }

    @Override
    public String getCookie() {
        return NLoginManager.getCookie();
    }
}
