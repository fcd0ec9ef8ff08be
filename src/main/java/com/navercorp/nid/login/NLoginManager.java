/*
 * Exposes the login API as static methods, each forwarding its arguments to the single
 * NidLoginManager.INSTANCE and returning that object's result unchanged. The class keeps no state
 * of its own, so login status, cookies and account data are read from and changed through that
 * shared instance. Most methods are one-line delegations. The startLoginActivity family instead
 * funnels through a few overloads that fill in fixed default flags before reaching the delegate,
 * adding a null final argument on the way. The class is deprecated and marked @Keep so that code
 * shrinking leaves its public signatures in place for existing callers.
 */
package com.navercorp.nid.login;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandlerOnActivityStarted;
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandlerOnLoginSuccess;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginFailType;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.LoginResultInfo;
import com.navercorp.nid.login.callback.LogoutEventCallback;
import com.navercorp.nid.login.callback.SSOLoginCallback;
import com.navercorp.nid.preference.LoginPreferenceManager;

@Deprecated
@Keep
public class NLoginManager {

    private static final String TAG = "NLoginManager";

    @Deprecated
    public static void setGlobalLoginUIHandler(NLoginGlobalUIHandlerOnActivityStarted loginUiHandler, NLoginGlobalUIHandlerOnLoginSuccess loginDialogHandler) {
        // Both handlers are installed on the shared instance in one call and are passed through
        // without any check.
        NidLoginManager.INSTANCE.setGlobalLoginUIHandler(loginUiHandler, loginDialogHandler);
    }

    /**
     * 로그인 상태인지 확인한다.
     *
     * @return 로그인 여부
     */
    @Deprecated
    public static boolean isLoggedIn() {
        // The answer comes entirely from NidLoginManager.INSTANCE; nothing is cached in this
        // class.
        return NidLoginManager.INSTANCE.isLoggedIn();
    }

    /**
     * SSO 로그인을 시도한다.
     *
     * @param callback {@link SSOLoginCallback}
     */
    @Deprecated
    public static boolean ssoLogin(final Context context, final SSOLoginCallback callback) {
        // The boolean outcome comes straight from the delegate, and the callback is handed over
        // unchanged.
        return NidLoginManager.INSTANCE.ssoLogin(context, callback);
    }

    @Deprecated
    public static void nonBlockingSsoLogin(final Context context, final SSOLoginCallback callback) {
        // Unlike ssoLogin this returns nothing, so the caller learns the outcome only through the
        // callback.
        NidLoginManager.INSTANCE.nonBlockingSsoLogin(context, callback);
    }

    /**
     * cookie 갱신 요청을 한다.
     *
     * @param retryCount 갱신 재요청 횟수
     * @return boolean 갱신 성공 여부
     */
    @Deprecated
    public static boolean refreshCookie(final Context context, final int retryCount) {
        // retryCount is forwarded without any range check; the delegate decides what zero or
        // negative counts mean.
        return NidLoginManager.INSTANCE.refreshCookie(context, retryCount);
    }

    @Deprecated
    public static boolean nonBlockingRefreshCookie(Context context) {
        // Takes no retry count, unlike refreshCookie, and returns the delegate's boolean as is.
        return NidLoginManager.INSTANCE.nonBlockingRefreshCookie(context);
    }

    /**
     * @param context applicationContext
     * @param preferenceManager {@link LoginPreferenceManager}
     * @param loginType {@link LoginType}
     * @param lastLoggedInId the last signed-in id
     * @param lastFailType {@link LoginFailType}
     * @return {@link LoginResult}
     */
    @Deprecated
    private static LoginResult ssoLoginAtOnce(Context context, LoginPreferenceManager preferenceManager, LoginType loginType, String lastLoggedInId, LoginFailType lastFailType) throws InterruptedException {
        return NidLoginManager.INSTANCE.ssoLoginAtOnce(context, preferenceManager, loginType, lastLoggedInId, lastFailType);
    }

    /**
     * Login activity를 시작한다.
     *
     * @param fragment {@link Fragment}
     * @param requestCode 로그인 성공시 전달될 값
     * @param useLauncher true = use launcher
     */
    @Deprecated
    private static void startLoginActivityForResult(Fragment fragment, int requestCode, boolean useLauncher, String requestUrl) {
        // Shared by both Fragment entry points, which differ only in requestCode and useLauncher;
        // the trailing null fills the delegate's extra final parameter, which this facade never
        // sets.
        NidLoginManager.INSTANCE.startLoginActivityForResult(fragment, requestCode, useLauncher, requestUrl, null);
    }

    @Deprecated
    public static void startLoginActivityForResult(Fragment fragment, int requestCode, String requestUrl) {
        // Launcher path: requestCode is used as given and useLauncher is true.
        startLoginActivityForResult(fragment, requestCode, true, requestUrl);
    }

    @Deprecated
    public static boolean startLoginActivityFullSpec(Context context, int requestCode, int token, boolean useLauncher,
                                                     boolean disableDimmed, boolean disableBackKey, boolean disneyLogin, String requestUrl) {
        // Every Context-based login overload ends here; it adds a null final argument and returns
        // whatever the delegate reports for the launch.
        return NidLoginManager.INSTANCE.startLoginActivityFullSpec(context, requestCode, token, useLauncher,
                disableDimmed, disableBackKey, disneyLogin, requestUrl, null);
    }

    @Deprecated
    public static boolean startLoginActivityFullSpec(Context context, int requestCode, int token, boolean useLauncher,
                                                     boolean disableDimmed, boolean disableBackKey, String requestUrl) {
        // disneyLogin defaults to false here, whereas the Activity and Context overloads below
        // pass true.
        return startLoginActivityFullSpec(context, requestCode, token, useLauncher,
                disableDimmed, disableBackKey, false, requestUrl);
    }

    @Deprecated
    public static boolean startLoginActivityForResult(Activity activity, int requestCode, String requestUrl) {
        // Example: startLoginActivityForResult(activity, 7, url) becomes the full call with
        // requestCode 7, token -1, useLauncher false, disableDimmed true, disableBackKey true and
        // disneyLogin true.
        return startLoginActivityFullSpec(activity, requestCode, -1, false, true, true, true, requestUrl);
    }

    @Deprecated
    public static boolean startLoginActivityForResult(Activity activity, boolean disableDisney, int requestCode, String requestUrl) {
        return startLoginActivityFullSpec(activity, requestCode, -1, false, true, disableDisney, true, requestUrl);
    }

    @Deprecated
    public static boolean startLoginActivity(Context context, String requestUrl) {
        // A requestCode of -1 is used when the caller supplies none.
        return startLoginActivity(context, -1, requestUrl);
    }

    @Deprecated
    public static boolean startLoginActivity(final Context context, int requestCode, String requestUrl) {
        // Same defaults as the Activity overload, except that disableDimmed is false here.
        return startLoginActivityFullSpec(context, requestCode, -1, false, false, true, true, requestUrl);
    }

    @Deprecated
    public static void startLoginInfoActivity(Activity activity) {
        // The four login-info launchers map one-to-one onto the delegate's overloads for Activity
        // or Fragment, with or without a request code.
        NidLoginManager.INSTANCE.startLoginInfoActivity(activity);
    }

    @Deprecated
    public static void startLoginInfoActivity(Fragment fragment) {
        NidLoginManager.INSTANCE.startLoginInfoActivity(fragment);
    }

    @Deprecated
    public static void startLoginInfoActivityForResult(Activity activity, int requestCode) {
        NidLoginManager.INSTANCE.startLoginInfoActivityForResult(activity, requestCode);
    }

    @Deprecated
    public static void startLoginInfoActivityForResult(Fragment fragment, int requestCode) {
        NidLoginManager.INSTANCE.startLoginInfoActivityForResult(fragment, requestCode);
    }

    @Deprecated
    public static void startLoginActivity(final Fragment fragment, String requestUrl) {
        // Unlike the Fragment overload above, this passes requestCode 0 and useLauncher false.
        startLoginActivityForResult(fragment, 0, false, requestUrl);
    }

    @Deprecated
    public static String getVersion() {
        return NidLoginManager.INSTANCE.getVersion();
    }

    /**
     * auth Cookie 를 가져온다.
     *
     * @return cookie value
     */
    @Deprecated
    public static String getCookie() {
        return NidLoginManager.INSTANCE.getCookie();
    }

    /**
     * idType를 가져온다.
     *
     * @return {@link String} idType
     */
    @Deprecated
    public static String getIdType() {
        return NidLoginManager.INSTANCE.getIdType();
    }

    /**
     * idNo를 가져온다.
     *
     * @return {@link String} idNo
     */
    @Deprecated
    public static String getIdNo() {
        return NidLoginManager.INSTANCE.getIdNo();
    }

    @Deprecated
    public static boolean isGroupId() {
        return NidLoginManager.INSTANCE.isGroupId();
    }

    @Deprecated
    public static String getEffectiveId() {
        // This effective id is also written as the uid in the log body that NidNeloManager builds.
        return NidLoginManager.INSTANCE.getEffectiveId();
    }

    @Deprecated
    public static String getNaverFullId() {
        return NidLoginManager.INSTANCE.getNaverFullId();
    }

    /**
     * Login process 동작 중인지 판단한다.
     *
     * @return true if is being processed
     */
    @Deprecated
    public static boolean isBusy() {
        // Reports the delegate's busy flag as is; this class tracks no work of its own.
        return NidLoginManager.INSTANCE.isBusy();
    }

    /**
     * 로그인 정보를 리턴한다.
     *
     * @return {@link LoginResult.AccountInfo} object
     */
    @Deprecated
    public static LoginResult.AccountInfo getLoginAccountInfo() {
        return NidLoginManager.INSTANCE.getLoginAccountInfo();
    }

    @Deprecated
    public static LoginResultInfo getLoginResultInfo() {
        return NidLoginManager.INSTANCE.getLoginResultInfo();
    }

    /**
     * svc 값을 리턴한다.
     *
     * @return service
     */
    @Deprecated
    public static String getSvc() {
        return NidLoginManager.INSTANCE.getSvc();
    }

    /**
     * 로그아웃을 진행한다.
     *
     * @param context 안드로이드 컨텍스트
     * @param callback {@link LogoutEventCallback}
     */
    @Deprecated
    public static void logout(Context context, LogoutEventCallback callback) {
        NidLoginManager.INSTANCE.logout(context, callback);
    }

    /**
     * Non-blocking logout API
     *
     * @param context 안드로이드 컨텍스트
     * @param callback nid 로그아웃 결과 callback
     */
    @Deprecated
    public static void nonBlockingLogout(Context context, boolean fromSocket, LogoutEventCallback callback) {
        // fromSocket is passed through untouched; only this logout variant exposes it.
        NidLoginManager.INSTANCE.nonBlockingLogout(context, fromSocket, callback);
    }

    /**
     * 모든 요청을 중단한다.
     */
    @Deprecated
    public static void cancelRequest() {
        // Cancellation is delegated entirely, since this class holds no requests of its own to
        // stop.
        NidLoginManager.INSTANCE.cancelRequest();
    }
}
