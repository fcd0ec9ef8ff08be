/*
 * Static entry point for login state, sign-in screens, logout, SSO login and cookie refresh.
 * Account getters first call NLoginGlobalStatus.getPreferenceManager() and then read the stored
 * LoginResult through static LoginPreferenceManager methods. The launch methods pick the simple
 * sign-in activity when accounts exist, and the normal one otherwise; class overrides and flags
 * come from static LoginDefine fields. Logout and SSO login block the calling thread; their
 * nonBlocking variants wrap them in a CommonConnection.AsyncExecutor. Callbacks are posted with
 * runOnUiThread when the given context is an Activity, and called directly otherwise.
 */
package com.nhn.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.nhn.android.login.callback.SSOLoginCallBack;
import com.nhn.android.login.connection.CommonConnection;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.nhn.android.login.connection.NaverNidConnection;
import com.navercorp.nid.login.api.model.LoginFailType;
import com.nhn.android.login.data.LoginPreferenceManager;
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics;
import com.nhn.android.login.data.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.data.NaverAccount;
import com.nhn.android.login.data.SimpleIdData;
import com.nhn.android.login.ui.NLoginGlobalNormalSignInActivity;
import com.nhn.android.login.ui.NLoginGlobalSignInInfoActivity;
import com.nhn.android.login.ui.NLoginGlobalSimpleSignInActivity;
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandlerOnActivityStarted;
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandlerOnLoginSuccess;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * NHN Login Library Manager 객체.
 * 로그인/로그아웃, 로그인 상태 조회 등 주요 로그인 기능을 담당한다.
 */
public final class NLoginManager {
    private static final String logTag = NLoginManager.class.getSimpleName();

    /**
     * Version 정보 문자열을 반환한다.
     *
     * @return 버전 정보
     */
    public static String getVersion() {
        return "7.0.4.2";
    }

    /**
     * Fragment launch path. It builds the intent from the application context instead of the
     * fragment. It adds no check_userstatus extra, no NEW_TASK flag and no custom transition. It
     * does not touch LoginDefine.loginActivityFlag and runs no duplicate-launch check. requestCode
     * matters only when isForResult is true.
     */
    private static void launchLoginActivity(Fragment fragment, int requestCode, boolean isForResult) {
        Context context = NLoginGlobalStatus.getAppContext();
        // Classes set in LoginDefine replace the built-in sign-in activities; each falls back to
        // the default on its own when null.
        Class<?> clazzNormal = LoginDefine.normalSignInActivityClass != null ? LoginDefine.normalSignInActivityClass
                : NLoginGlobalNormalSignInActivity.class;
        Class<?> clazzSimple = LoginDefine.simpleSignInActivityClass != null ? LoginDefine.simpleSignInActivityClass
                : NLoginGlobalSimpleSignInActivity.class;

        Intent intent = new Intent(context, clazzNormal);
        try {
            // for simple login
            if (NidAccountManager.getAccountList().size() > 0 && NLoginGlobalUIManager.isShowSimpleLogin(context)) {
                intent = new Intent(context, clazzSimple);
            }
        } catch (Exception e1) {
            // Any failure of the account check lands here, not just a security failure. The intent
            // stays on the normal class, and a long toast names the authenticator app. A failure
            // while showing the toast is swallowed, so the launch always continues.
            try {
                Toast.makeText(
                        context,
                        String.format(context.getString(R.string.nid_simple_id_security_exception),
                                NidAccountManager.getAuthenticatorAppName(context)), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // ignored exception
            }
        }
        // With CLEAR_TOP and SINGLE_TOP, a sign-in activity already in the task is brought forward
        // with the activities above it cleared, instead of a second copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (isForResult) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }

    /**
     * 현재 동작중인 로그인 및 로그아웃, SSO로그인 작업을 취소한다.
     */
    public static void cancelRequest() {
        CommonConnection.cancel();
        CommonConnection.cancel();
    }

    /**
     * NID 쿠키 문자열을 반환한다.
     *
     * @return NID 쿠키 문자열
     */
    @Deprecated
    public static String getCookie() {
        return NidCookieManager.getInstance().getNidCookie(LoginDefine.cookieDomain);
    }

    /**
     * 그룹 아이디로 구성된 것인지 여부를 반환한다.
     *
     * @return 그룹아이디 여부
     */
    @Deprecated
    public static boolean isGroupId() {
        return NaverAccount.isGroupId(getNaverFullId());
    }

    /**
     * Returns null instead of throwing when the stored result or its account info is null, because
     * the NullPointerException is caught. getIdType, getNaverFullId and getEffectiveId follow the
     * same pattern.
     */
    public static String getIdNo() {
        // 설정 관리 객체를 준비한다.
        NLoginGlobalStatus.getPreferenceManager();
        LoginResult result = LoginPreferenceManager.getLoginResult();

        try {
            return result.mAccountInfo.mIdNo;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getIdType() {
        // 설정 관리 객체를 준비한다.
        NLoginGlobalStatus.getPreferenceManager();
        LoginResult result = LoginPreferenceManager.getLoginResult();

        try {
            return result.mAccountInfo.mIdType;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 서비스 아이디를 반환한다.
     *
     * @return {@link String} 서비스 아이디
     */
    public static String getSvc() {
        return LoginDefine.serviceCode;
    }

    /**
     * 로그인된 사용자의 아이디를 반환한다.
     *
     * @return {@link String} 로그인한 사용자의 아이디
     */
    public static String getNaverFullId() {
        // 설정 관리 객체를 준비한다.
        NLoginGlobalStatus.getPreferenceManager();
        LoginResult result = LoginPreferenceManager.getLoginResult();

        try {
            return result.mAccountInfo.mNaverFullId;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the String getters, this has no try/catch. A null stored result reaches the caller as
     * a NullPointerException; isLoggedIn depends on catching that.
     */
    public static LoginResult.LoginResultInfo getLoginResultInfo() {
        // 설정 관리 객체를 준비한다.
        NLoginGlobalStatus.getPreferenceManager();
        return LoginPreferenceManager.getLoginResult().mLoginResultInfo;
    }

    /**
     * Same as getLoginResultInfo: a null stored result throws to the caller instead of returning
     * null.
     */
    public static LoginResult.AccountInfo getLoginAccountInfo() {
        // 설정 관리 객체를 준비한다.
        NLoginGlobalStatus.getPreferenceManager();
        return LoginPreferenceManager.getLoginResult().mAccountInfo;
    }

    public static String getEffectiveId() {
        // 설정 관리 객체를 준비한다.
        NLoginGlobalStatus.getPreferenceManager();
        LoginResult result = LoginPreferenceManager.getLoginResult();

        try {
            return result.mAccountInfo.mEffectiveId;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 유효한 로그인 상태인지 여부를 반환한다.
     *
     * @return 로그인 성공 및 세션이 유효한 경우에는 {@literal true}, 그렇지 않으면 {@literal false}
     */
    public static boolean isLoggedIn() {
        try {
            // Both checks must pass. A stored success whose NID cookie has since been cleared
            // counts as logged out, and so does a cookie with no successful stored result.
            if (getLoginResultInfo().isLoginSuccess() && NidCookieManager.getInstance().isExistNidCookie()) {
                return true;
            }

            if (LoginDefine.isDebug) {
                new StringBuilder().append("isLoggedIn() result : ").append(getLoginResultInfo());
                new StringBuilder().append("isLoggedIn() cookie : ").append(NidCookieManager.getInstance().getAllNidCookie());
            }
        } catch (Exception e) {
            // Exceptions here, such as a null stored result from getLoginResultInfo, are reported
            // as not logged in.
            return false;
        }
        return false;
    }

    /**
     * 서버 통신 단계로서 바쁜 상태인지 여부를 반환한다.
     *
     * @return 서버 통신중이면 {@literal true}, 그렇지 않으면 {@literal false}
     */
    public static boolean isBusy() {
        return CommonConnection.isBusy();
    }

    /**
     * 백그라운드에서 로그아웃 처리한다.
     *
     * @param context      컨텍스트
     * @param showDialog   간편 로그인 상태일 때 로그아웃 dialog를 보여줄지 여부
     * @param callBackable 로그아웃 시작과 결과를 받을 콜백. null 일 경우 받아오지 않음.
     */
    public static void nonBlockingLogout(final Context context, boolean showDialog, LogoutEventCallBack callBackable) {
        // Both IDs are read on the caller's thread, before any logout work starts, and are handed
        // to the logout dialog.
        String loginUserId = NLoginManager.getNaverFullId();
        String effectiveId = getEffectiveId();

        // 설정 관리 객체를 준비한다.
        NLoginGlobalStatus.getPreferenceManager();
        LoginType loginType = LoginPreferenceManager.getLoginType();

        // A null context counts as verified, so it does not force showDialog off. Example:
        // showDialog true with an Activity that fails verification gives false, so the dialog is
        // skipped and the background logout runs directly.
        boolean isSecureVerified = (context == null) || NidAccountManager.isSimpleLoginVerified(context);
        showDialog = showDialog && isSecureVerified;

        // The dialog is tried only for a simple-login type with at least one account. If
        // startLogoutDialog returns false, the code falls through to the background logout below.
        if (loginType.isSimpleLogin() && showDialog &&
                NidAccountManager.getAccountList().size() > 0) {
            // 로그아웃 Dialog를 보여준 경우 이후 동작을 하지 않는다.
            boolean isShowDialog = NLoginGlobalUIManager.startLogoutDialog(context, loginUserId, effectiveId, loginType, callBackable);
            if (isShowDialog)
                return;
        }

        // Always returns true and swallows exceptions. Success or failure reaches the caller only
        // through the callback that logout itself fires.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    NLoginManager.logout(context, callBackable);
                } catch (Exception e) {
                    new StringBuilder().append("Exception occurs at nonBlockingLogout(), e:").append(e.getMessage());
                }
                return true;
            }
        };

        CommonConnection.AsyncExecutor<Boolean> exe = new CommonConnection.AsyncExecutor<Boolean>();
        exe.callable = callable;
        // Runs on the executor from NLoginGlobalStatus when one is set, and otherwise uses the
        // AsyncExecutor's own execute().
        Executor executor = NLoginGlobalStatus.getExecutor();
        if (executor != null) {
            exe.executeOnExecutor(executor, new Void[0]);
        } else {
            exe.execute();
        }
    }

    /**
     * 로그아웃한다.
     * callBackable이 null이 아니면 로그아웃 시작과 결과를 알려준다.
     */
    public static void logout(Context context, LogoutEventCallBack callBackable) {
        // Blocking logout. With no callback it calls the connection's logout with the fourth
        // argument false and returns; any exception is swallowed silently. With a callback,
        // onLogoutStart is fired first, the logout runs with that argument true, and then
        // onLogoutResult reports the outcome.
        try {
            String loginUserId = NLoginManager.getNaverFullId();

            // blocking call
            if (callBackable == null) {
                NaverLoginConnection.logout(context, NidCookieManager.getInstance().getAllNidCookie(), loginUserId, false, true, null,
                        null);
                return;
            }

            try {
                // runOnUiThread runs at once on the UI thread but only posts from other threads.
                // Called from a worker, onLogoutStart may therefore run after the logout request
                // has begun.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBackable.onLogoutStart();
                        }
                    });
                } else {
                    callBackable.onLogoutStart();
                }
            } catch (Exception e) {
                // ignored exception
            }


            NaverLoginConnection.logout(context, NidCookieManager.getInstance().getAllNidCookie(), loginUserId, true, true, null, null);
        } catch (final Exception e) {
            // ignored exception
            if (callBackable != null) {
                try {
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBackable.onLogoutResult(false);
                            }
                        });
                    } else {
                        callBackable.onLogoutResult(false);
                    }
                } catch (Exception ee) {
                    // ignored exception
                }
            }
            return;
        }

        // Reached only with a non-null callback, because the null case returned early and every
        // exception returned from the catch block.
        try {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBackable.onLogoutResult(true);
                    }
                });
            } else {
                callBackable.onLogoutResult(true);
            }
        } catch (Exception e) {
            // ignored exception
        }
    }

    /**
     * 전달 받은 Context를 이용하여 로그인 화면을 띄워준다.
     *
     * @param context 애플리케이션 컨텍스트
     * @return 항상 {@literal true}
     */
    public static boolean startLoginActivity(Context context) {
        return startLoginActivity(context, -1);
    }


    /**
     * 전달 받은 Context를 이용하여 로그인 화면을 띄워준다.
     *
     * @param context   애플리케이션 컨텍스트
     * @param serviceId 사용되지 않는 값
     * @return 항상 {@literal true}
     */
    public static boolean startLoginActivity(Context context, int serviceId) {
        // Uses default flags (-1), keeps the duplicate-launch check, does not ask for a result,
        // sets the login activity flag to true and asks for the user status check.
        return startLoginActivityFullSpec(context, -1, -1, false, false, true, true);
    }

    /**
     * 반환되는 결과값을 받기 위해서 로그인 화면을 띄워준다.
     *
     * @param activity    액티비티
     * @param requestCode 결과를 받을 때 사용할 request code
     * @return 항상 {@literal true}
     */
    public static boolean startLoginActivityForResult(Activity activity, int requestCode) {
        // Requests a result with requestCode; the flag and the user status check are both true,
        // and the intent flags are the defaults.
        return startLoginActivityFullSpec(activity, requestCode, -1, false, true, true, true);
    }

    /**
     * 반환되는 결과값을 받기 위해서 로그인 화면을 띄워준다.
     *
     * @param context     프래그먼트
     * @param requestCode 결과를 받을 때 사용할 request code
     */
    public static void startLoginActivityForResult(Fragment context, int requestCode) {
        // The Fragment overloads skip the full-spec handling and go through launchLoginActivity.
        launchLoginActivity(context, requestCode, true);
    }

    public static void startLoginActivity(Fragment context) {
        // Not a for-result launch, so the request code 0 is never used.
        launchLoginActivity(context, 0, false);
    }

    /**
     * 반환되는 결과값을 받기 위해서 로그인 화면을 띄워준다.
     *
     * @param activity          액티비티
     * @param loginActivityFlag 로그인 화면 동작 설정값 (LoginDefine에 저장된다)
     * @param requestCode       결과를 받을 때 사용할 request code
     * @return 항상 {@literal true}
     */
    public static boolean startLoginActivityForResult(Activity activity, boolean loginActivityFlag,
                                                      int requestCode) {
        // Same as the two-argument Activity overload, except that the caller chooses the login
        // activity flag.
        return startLoginActivityFullSpec(activity, requestCode, -1, false, true, loginActivityFlag, true);
    }

    /**
     * 회원 상태 확인 요청 없이 로그인 화면을 띄워준다.
     */
    @Deprecated
    public static boolean startLoginActivityFullSpec(Context context, int requestCode, int intentFlags,
                                                     boolean isDuplicateActivityOk, boolean isForResult,
                                                     boolean loginActivityFlag) {
        // This deprecated six-argument form always turns the user status check off.
        return startLoginActivityFullSpec(context, requestCode, intentFlags, isDuplicateActivityOk, isForResult,
                loginActivityFlag, false);
    }

    /**
     * 세부 파라미터를 조정할 수 있도록 지원하는 인터페이스로, 로그인 화면을 띄워준다.
     *
     * @param context               애플리케이션 컨텍스트
     * @param requestCode           결과를 받을 때 사용할 request code
     * @param intentFlags           Intent 플래그. -1이면 기본 플래그를 사용한다.
     * @param isDuplicateActivityOk true면 로그인 화면 중복 실행 확인을 하지 않는다.
     * @param isForResult           결과값을 받기 위해서 띄우는지 여부
     * @param loginActivityFlag     로그인 화면 동작 설정값 (LoginDefine에 저장된다)
     * @param isUserStatusActivity  회원 상태 확인을 요청할지 여부
     * @return 항상 {@literal true}
     */
    @Deprecated
    public static boolean startLoginActivityFullSpec(Context context, int requestCode, int intentFlags,
                                                     boolean isDuplicateActivityOk, boolean isForResult, boolean loginActivityFlag,
                                                     boolean isUserStatusActivity) {

        // The duplicate check only warns, and only in debug builds; it never stops the launch.
        // With a non-Activity context the cast throws, which skips the toast too, and execution
        // continues.
        if (!isDuplicateActivityOk && NLoginGlobalUIManager.isAlreadyRunLoginActivity(context) && LoginDefine.isDebug) {
            try {
                new StringBuilder().append("DEV MSG : login activity may already be run. check your code. caller:").append(((Activity) context).getComponentName().toString());
                Toast.makeText(context, "DEV MSG : login activity may already be run. check your code.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // ignored exception
            }
        }

        Class<?> clazzNormal = LoginDefine.normalSignInActivityClass != null ? LoginDefine.normalSignInActivityClass : NLoginGlobalNormalSignInActivity.class;
        Class<?> clazzSimple = LoginDefine.simpleSignInActivityClass != null ? LoginDefine.simpleSignInActivityClass : NLoginGlobalSimpleSignInActivity.class;

        Intent intent = new Intent(context, clazzNormal);
        // Written to a static field before the intent starts. The value stays set for later
        // launches until another call overwrites it.
        LoginDefine.loginActivityFlag = loginActivityFlag;

        try {
            try {
                // for simple login
                if (NidAccountManager.getAccountList().size() > 0 && NLoginGlobalUIManager.isShowSimpleLogin(context)) {
                    // If the caller is already the simple sign-in activity, the intent stays on
                    // the normal class, so the simple screen does not relaunch itself and instead
                    // opens normal sign-in.
                    if (!clazzSimple.isInstance(context)) {
                        intent = new Intent(context, clazzSimple);
                    }
                }
            } catch (SecurityException e) {
                // Only a SecurityException shows the toast. Any other exception, including one
                // thrown by the toast, is dropped by the outer catch, and the intent keeps its
                // current class.
                Toast.makeText(
                        context,
                        String.format(context.getString(R.string.nid_simple_id_security_exception),
                                NidAccountManager.getAuthenticatorAppName(context)), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // exceptionally ignore exception.
        }

        if (isUserStatusActivity) {
            intent.putExtra("check_userstatus", true);
        }

        // -1 is the sentinel for default flags. A non-Activity context also gets NEW_TASK, which
        // Android requires to start an activity outside an activity task. Any other value replaces
        // all flags, and NEW_TASK is then not added automatically.
        if (intentFlags == -1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(intentFlags);
        }

        // A for-result launch casts the context to Activity. This cast is outside any try, so a
        // non-Activity context throws ClassCastException to the caller.
        if (isForResult) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }

        // overridePendingTransition must follow the start call to apply to this launch; failures
        // are only printed.
        if (LoginDefine.useCustomTransition) {
            try {
                ((Activity) context).overridePendingTransition(LoginDefine.transitionEnterAnim, LoginDefine.transitionExitAnim);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return true;
    }

    /**
     * SSO 로그인 동작을 수행한다.
     *
     * @param context  애플리케이션 컨텍스트
     * @param callback SSO 로그인 시작과 종료시에 호출되는 콜백
     * @return 로그인 성공 여부
     * @see SSOLoginCallBack
     */
    public static boolean ssoLogin(Context context, SSOLoginCallBack callback) {
        // Blocking SSO login. It fires onSSOLoginStarted, then chooses at most one login attempt
        // from the stored login type, the last ID and the previous failure type. If no request was
        // attempted, it may refresh the cookie instead. It ends with onSSOLoginFinished. The local
        // result records only whether a request was attempted, not whether it succeeded, and it
        // gates the cookie refresh. The return value is the success of the final loginResult.
        boolean result = false;
        // The instance is kept because the option string is read and cleared through instance
        // methods, while the other preferences use static ones.
        LoginPreferenceManager loginPreferenceManager = NLoginGlobalStatus.getPreferenceManager();

        try {
            if (callback != null) {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSSOLoginStarted();
                        }
                    });
                } else {
                    try {
                        callback.onSSOLoginStarted();
                    } catch (Exception e) {
                        // ignored exception
                    }
                }
            }


            // These values are read once, before any login call can change the stored state, and
            // every branch below tests this earlier state.
            LoginType loginType = LoginPreferenceManager.getLoginType();
            String lastLoginedId = LoginPreferenceManager.getLastLoginId();
            LoginFailType previousLoginFailType = LoginPreferenceManager.getLoginFailType();
            // The default result is reported when no branch replaces it; its isLoginSuccess value
            // is what the callback and the return value see.
            LoginResult loginResult = new LoginResult();
            // When SSO is disabled, the whole else-if chain is skipped, including the no-cookie
            // token branch. Only the cookie refresh below can still run.
            if (!LoginDefine.useSsoLogin) {
                new StringBuilder().append("no sso login, ").append(LoginDefine.useSsoLogin);
            } else if (LoginPreferenceManager.isSsoLoginRequired()) {
                loginResult = new LoginResult();

                // Cleared before any attempt, so one call consumes the requirement. Branches set
                // it back to true on failure or internal error so a later call retries.
                LoginPreferenceManager.setSsoLoginRequired(false);

                // With type NONE, a login is attempted only when no last ID is stored. If a last
                // ID exists, nothing runs, and the required flag stays cleared.
                if (loginType.equals(LoginType.NONE)) {
                    if (TextUtils.isEmpty(lastLoginedId)) {
                        // 직전 로그인 수행 아이디 정보가 없는 경우에는 첫 로그인을 시도해야한다.
                        final String id = NidAccountManager.getSSOAccountId();
                        new StringBuilder().append("ssoLogin() id:").append(id);
                        if (id != null) {
                            SimpleIdData.notifyLoginStarted(context, LoginType.TOKEN, id);
                            loginResult = NaverLoginConnection.loginWithToken(context, id, NidAccountManager.getToken(id),
                                    NidAccountManager.getTokenSecret(id),
                                    true, null, LoginRequestReasonForStatistics.sso);
                            SimpleIdData.handleLoginResult(context, LoginType.TOKEN, id, loginResult);
                            result = true;
                        }

                        // A missing SSO account or a failed token login restores the required flag
                        // and resets the type and last ID. The next call then retries the
                        // first-login path.
                        if (null == id || !loginResult.mLoginResultInfo.isLoginSuccess()) {
                            LoginPreferenceManager.setSsoLoginRequired(true);
                            LoginPreferenceManager.setLoginType(LoginType.NONE);
                            LoginPreferenceManager.setLastLoginId("");
                        }
                    }
                } else if (loginType.equals(LoginType.AUTO)) {
                    // The AUTO path runs only when the previous failure type still allows auto
                    // login; otherwise nothing is attempted and the required flag stays cleared.
                    if (previousLoginFailType.isAutoLoginAbled()) {
                        // 자동 토큰 갱신 처리
                        if (!NaverAccount.isGroupId(lastLoginedId) && NidAccountManager.isValidToken(lastLoginedId)) {
                            SimpleIdData.notifyLoginStarted(context, LoginType.TOKEN, lastLoginedId);
                            loginResult = NaverLoginConnection.loginWithToken(context, lastLoginedId,
                                    NidAccountManager.getToken(lastLoginedId), NidAccountManager.getTokenSecret(lastLoginedId),
                                    true, null, LoginRequestReasonForStatistics.tokenRelogin);
                            SimpleIdData.handleLoginResult(context, LoginType.TOKEN, lastLoginedId, loginResult);
                            result = true;
                        }

                        String retryTokenLoginId = NaverAccount.toLoginId(lastLoginedId);
                        String optionString = loginPreferenceManager.getOptionString();

                        // 토큰 갱신 성공 실패 여부 판단 처리
                        if (!loginResult.isLoginSuccess()) {
                            if (NaverAccount.isGroupId(retryTokenLoginId)) {
                                SimpleIdData.notifyLoginStarted(context, loginType, lastLoginedId);
                                loginResult = NaverLoginConnection.autoLogin(context, null, lastLoginedId, true, null);
                                SimpleIdData.handleLoginResult(context, loginType, lastLoginedId, loginResult);
                            } else if (NidAccountManager.isAbleAddingSimpleLoginAccount(context, retryTokenLoginId)) {
                                SimpleIdData.notifyLoginStarted(context, LoginType.GET_TOKEN, retryTokenLoginId);
                                loginResult = NaverLoginConnection.loginOauth(context, retryTokenLoginId, optionString, null, null,
                                        false, true, true, null, LoginRequestReasonForStatistics.tokenIssuedLogin);
                                SimpleIdData.handleLoginResult(context, LoginType.GET_TOKEN, retryTokenLoginId, loginResult);
                            } else {
                                NaverLoginConnection.logout(context, NidCookieManager.getInstance().getAllNidCookie(), retryTokenLoginId, true,
                                        true, null, LoginRequestReasonForStatistics.limitedAccount);
                            }
                            result = true;
                        }

                        // internal error 발생 여부 정보 처리
                        if (loginResult.mLoginResultInfo.isInternalErrorOccured()) {
                            LoginPreferenceManager.setSsoLoginRequired(true);
                            LoginPreferenceManager.setLoginType(loginType);
                        } else {
                            loginPreferenceManager.setOptionString("");
                        }
                    }

                } else if (loginType.isSimpleLogin()) {
                    // Simple-login types relogin by token only when auto login is allowed and no
                    // valid session exists. Only an internal error re-arms SSO; a plain failure
                    // leaves it cleared.
                    if (previousLoginFailType.isAutoLoginAbled() && !isLoggedIn()) {
                        if (NidAccountManager.isValidToken(lastLoginedId)) {
                            SimpleIdData.notifyLoginStarted(context, LoginType.TOKEN, lastLoginedId);
                            loginResult = NaverLoginConnection.loginWithToken(context, lastLoginedId,
                                    NidAccountManager.getToken(lastLoginedId), NidAccountManager.getTokenSecret(lastLoginedId), true,
                                    null, LoginRequestReasonForStatistics.tokenAutoLogin);
                            SimpleIdData.handleLoginResult(context, LoginType.TOKEN, lastLoginedId, loginResult);

                            if (loginResult.mLoginResultInfo.isInternalErrorOccured()) {
                                LoginPreferenceManager.setSsoLoginRequired(true);
                            }

                            result = true;
                        }
                    }
                }
            } else if (!isLoggedIn() && (loginType.equals(LoginType.TOKEN) || loginType.equals(LoginType.GET_TOKEN))) {
                if (previousLoginFailType.equals(LoginFailType.NONE)) {
                    // The token login ID is stored separately from the last login ID that the
                    // other branches use.
                    String rawId = LoginPreferenceManager.getTokenLoginId();
                    if (NidAccountManager.isValidToken(rawId)) {
                        // 쿠키가 없는 경우 토큰으로 sso 로그인한다.
                        SimpleIdData.notifyLoginStarted(context, LoginType.TOKEN, rawId);
                        loginResult = NaverLoginConnection.loginWithToken(context, rawId, NidAccountManager.getToken(rawId),
                                NidAccountManager.getTokenSecret(rawId), true, null, LoginRequestReasonForStatistics.sso_nocookie);
                        SimpleIdData.handleLoginResult(context, LoginType.TOKEN, rawId, loginResult);
                        result = true;
                    }
                }
            }

            // The refresh runs only when no login request was attempted and a cookie is present.
            // Both times are in seconds. Example: last refresh 1000 with interval 3600 refreshes
            // once the current time passes 4600. A stored value of 0 or less always refreshes.
            if (!result && NidCookieManager.getInstance().hasNidCookie()) {
                final long lastCookieRefreshTime = LoginPreferenceManager.getLastCookieRefreshTime();
                long currentTime = System.currentTimeMillis() / 1000L;
                if (lastCookieRefreshTime <= 0 || currentTime > lastCookieRefreshTime + LoginDefine.cookieRefreshInterval) {
                    new StringBuilder().append("start to refresh cookie, ").append(lastCookieRefreshTime).append(", ").append(currentTime);
                    NaverNidConnection.refreshCookie(context, null, true, "sso", null,
                            LoginDefine.serviceId);
                }
            }


            if (callback != null) {
                if (context instanceof Activity) {
                    // loginResult is reassigned above, so the anonymous Runnable needs this final
                    // copy to capture it.
                    final LoginResult loginResultf = loginResult;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSSOLoginFinished(loginResultf.isLoginSuccess(), loginResultf);
                        }
                    });
                } else {
                    try {
                        // Off the UI thread, callback exceptions are swallowed. On the posted
                        // Runnable path they are not caught here.
                        callback.onSSOLoginFinished(loginResult.isLoginSuccess(), loginResult);
                    } catch (Exception e) {
                        // ignored exception
                    }
                }
            }

            // The return reflects login success only. A cookie refresh alone, or a logout
            // fallback, does not make it true.
            return loginResult.isLoginSuccess();
        } catch (Exception e) {
            // Any exception reports failure with a null result, so callbacks must accept a null
            // LoginResult.
            if (callback != null) {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSSOLoginFinished(false, null);
                        }
                    });
                } else {
                    try {
                        callback.onSSOLoginFinished(false, null);
                    } catch (Exception ee) {
                        // ignored exception
                    }
                }
            }

            return false;
        }
    }

    /**
     * NID 쿠키가 있으면 쿠키 갱신을 요청한다.
     *
     * @param context 애플리케이션 컨텍스트
     * @return 쿠키 갱신을 요청한 경우에는 {@literal true}, 그렇지 않으면 {@literal false}.
     */
    public static boolean refreshCookie(Context context, int serviceId) {

        // Blocking counterpart of nonBlockingRefreshCookie, which differs in passing false as the
        // third argument and in taking LoginDefine.serviceId. The return value means only that a
        // refresh was requested, not that it succeeded.
        boolean result = false;
        NidCookieManager cookieManager = NidCookieManager.getInstance();

        if (cookieManager.isExistNidCookie()) {
            NaverNidConnection.refreshCookie(context, null, true, "refresh_cookie", null, serviceId);
            result = true;
        }

        return result;
    }

    /**
     * NID 쿠키가 있으면 백그라운드에서 쿠키 갱신을 요청한다.
     *
     * @return 쿠키 갱신을 요청한 경우에는 true, 그렇지 않으면 false.
     */
    public static boolean nonBlockingRefreshCookie(Context context) {
        // True means only that an NID cookie existed and a refresh was requested; the refresh
        // result is not awaited.
        boolean isSessionValid = false;
        if (NidCookieManager.getInstance().isExistNidCookie()) {
            isSessionValid = true;
            NaverNidConnection.refreshCookie(context, null, false, "refresh_cookie", null, LoginDefine.serviceId);
        }

        return isSessionValid;
    }

    /**
     * 백그라운드에서 SSO 로그인 동작을 수행한다.
     *
     * @param context       애플리케이션 컨텍스트
     * @param callBackInner SSO 로그인 시작과 종료시에 호출되는 콜백
     */
    public static void nonBlockingSsoLogin(final Context context, final SSOLoginCallBack callBackInner) {
        // The Boolean result is not read by this method. The outcome reaches the caller only
        // through callBackInner.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    return NLoginManager.ssoLogin(context, callBackInner);
                } catch (Exception e) {
                    new StringBuilder().append("Exception occurs at nonBlockingSsoLogin(), e:").append(e.getMessage());
                    return false;
                }
            }
        };

        CommonConnection.AsyncExecutor<Boolean> exe = new CommonConnection.AsyncExecutor<Boolean>();
        exe.callable = callable;

        // Executor choice matches nonBlockingLogout: the shared executor when set, otherwise the
        // default execute().
        Executor executor = NLoginGlobalStatus.getExecutor();
        if (executor != null) {
            exe.executeOnExecutor(executor, new Void[0]);
        } else {
            exe.execute();
        }
    }

    public static void setGlobalLoginUIHandler(NLoginGlobalUIHandlerOnActivityStarted activityStartedHandler,
                                               NLoginGlobalUIHandlerOnLoginSuccess loginSuccessHandler) {

        // Both static handlers are replaced on every call, so passing null for one clears any
        // handler set before.
        NLoginGlobalStatus.activityStartedHandler = activityStartedHandler;
        NLoginGlobalStatus.loginSuccessHandler = loginSuccessHandler;
    }

    /**
     * 로그인 정보 화면을 띄워준다.
     */
    public static void startLoginInfoActivity(Activity activity) {
        // Opens the info screen with run_login_activity set. The transition override follows the
        // start call so that it applies to this launch.
        Intent intent = new Intent(activity, NLoginGlobalSignInInfoActivity.class);
        intent.putExtra("run_login_activity", true);
        activity.startActivity(intent);
        if (LoginDefine.useCustomTransition) {
            activity.overridePendingTransition(LoginDefine.transitionEnterAnim, LoginDefine.transitionExitAnim);
        }
    }

    public static void startLoginInfoActivity(Fragment fragment) {
        // The Fragment variants build the intent from the application context and apply no custom
        // transition.
        Context context = NLoginGlobalStatus.getAppContext();
        Intent intent = new Intent(context, NLoginGlobalSignInInfoActivity.class);
        intent.putExtra("run_login_activity", true);
        fragment.startActivity(intent);
    }

    /**
     * 결과값을 받기 위해서 로그인 정보 화면을 띄워준다.
     */
    public static void startLoginInfoActivityForResult(Activity activity, int requestCode) {
        // Same as startLoginInfoActivity, but it returns a result under requestCode.
        Intent intent = new Intent(activity, NLoginGlobalSignInInfoActivity.class);
        intent.putExtra("run_login_activity", true);
        activity.startActivityForResult(intent, requestCode);
        if (LoginDefine.useCustomTransition) {
            activity.overridePendingTransition(LoginDefine.transitionEnterAnim, LoginDefine.transitionExitAnim);
        }
    }

    public static void startLoginInfoActivityForResult(Fragment fragment, int requestCode) {
        // Fragment for-result variant: application-context intent and no transition, and the
        // result goes to the fragment.
        Context context = NLoginGlobalStatus.getAppContext();
        Intent intent = new Intent(context, NLoginGlobalSignInInfoActivity.class);
        intent.putExtra("run_login_activity", true);
        fragment.startActivityForResult(intent, requestCode);
    }
}
