/*
 * Static entry points that a host app calls to configure the login library. setConfiguration sets
 * up cookies, global state, the context helper and the account manager, then starts a background
 * ad-info load and installs the default cookie manager. The other setters write flags, resource
 * ids, activity classes and animation ids into LoginDefine fields, which NLoginGlobalUIManager
 * reads when it starts screens. The add methods append IDP type codes to NidIDPDefine.IDP_TYPES
 * and advance the shared IDP_COUNT. Call setConfiguration before setAsyncTaskExecutor, because
 * setConfiguration reaches NLoginGlobalStatus.initialize, which resets the executor.
 */
package com.nhn.android.login;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.naver.login.core.account.AccountConfig;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.login.cookie.CustomCookieManager;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.naver.login.core.util.AppUtil;
import com.naver.login.core.util.ContextInitializer;
import com.naver.login.idp.NidIDPConfigurator;
import com.naver.login.idp.NidIDPDefine;
import com.nhn.android.login.util.DeviceAdInfo;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

@Keep
public final class NLoginConfigurator {
	private static final String TAG = "LoginConfigurator";

    /**
	 * 초기 설정
	 * @param context application context or activity context 수행하는 Activity 나 Application context 넣으면 됨
	 * @param serviceCode 서비스 id 네이버 id 값으로 우선 등록
	 * @param clientKey 서비스의 client key 값
	 * @param useNNBCookie nnb 쿠키 사용 여부 결정
	 * @param isDebug 사용하지 않음
	 */
	public static void setConfiguration(Context context, String serviceCode, String clientKey, Boolean useNNBCookie, @Deprecated Boolean isDebug)
	{
        // A null or empty service code or client key leaves the current LoginDefine value in
        // place, so a second call with empty strings does not clear them.
        if (serviceCode != null && serviceCode.length() > 0) com.nhn.android.login.LoginDefine.SERVICE_CODE = serviceCode;
		if (clientKey != null && clientKey.length() > 0) LoginDefine.CLIENT_KEY = clientKey;
		NidCookieManager.getInstance().init();
        loggingVersionInfo(context);
        // Global status is initialized before doBackgroundProcess runs, because the background
        // task reads the preference manager, which is built from the context stored here.
        NLoginGlobalStatus.initialize(context);
        ContextInitializer.init(context);
        NidAccountManager.init();
        // useNNBCookie is unboxed, so it must be non-null; this line can only turn USE_NNB_COOKIE
        // on, so passing false keeps an earlier true.
        if (useNNBCookie) LoginDefine.USE_NNB_COOKIE = true;
        // A new NNB cookie is written only when the flag is set and the cookie manager reports
        // none, so calling setConfiguration again keeps the existing cookie.
        if (useNNBCookie && NidCookieManager.getInstance().isExistNNBCookie() == false)
            NidCookieManager.getInstance().setNNBCookie(context, serviceCode);
        doBackgroundProcess();
        CustomCookieManager.setDefaultCookieManager();
	}

    // isServiceDebug is deprecated.
    // If isDebug is true, it will override this.
    public static void setConfiguration(Context context, String serviceCode, String clientKey, Boolean useNNBCookie, Boolean isServiceDebug, Boolean isDebug) {
        // isDebug is unboxed here and must be non-null; when it is true, TRUE is forwarded in
        // place of isServiceDebug, otherwise isServiceDebug is forwarded unchanged.
        LoginDefine.IS_DEBUG = isDebug;
        setConfiguration(context, serviceCode, clientKey, useNNBCookie, isDebug ? Boolean.TRUE : isServiceDebug);
    }

    /**
     * Runs on an AsyncTask worker thread so that the stored ad id read and DeviceAdInfo.load stay
     * off the calling thread; the task returns null and its handle is not kept.
     */
    private static void doBackgroundProcess() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                String adId = NLoginGlobalStatus.getPreferenceManager().getAdId();
                NLoginGlobalStatus.getAppContext();
                DeviceAdInfo.load();
                String comp = null;
                if (!TextUtils.isEmpty(comp) && !comp.equals(adId)) {
                    NLoginGlobalStatus.getPreferenceManager().setAdId(comp);
                }

                return null;
            }
        }.execute();
    }

    /**
     * Queries package info for two packages, a fixed one and the host app itself. A package that
     * is not installed raises NameNotFoundException, which is caught so the loop goes on to the
     * next name. The OAuth module status is then read through getOAuthLoginModStat.
     */
    private static void loggingVersionInfo(Context context) {
        String[] packageNames = new String[2];
        packageNames[0] = "com.nhn.android.search";
        packageNames[1] = context.getPackageName();
        for (String packageName : packageNames) {
            // Version check
            PackageManager manager = context.getPackageManager();
            try {
                manager.getPackageInfo(packageName, PackageManager.GET_GIDS | PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // OAuthModule Version check
        getOAuthLoginModStat(context);
    }

    public static void setIDPShowing(boolean isVisible) {
        NidIDPConfigurator.setIDPShowing(isVisible);
    }

    /**
	* Default IDP 로그인(Facebook, Line)을 등록한다.
	*/
	public static void setDefaultIDP() {
		// Facebook is appended before Line, so it takes the lower slot in IDP_TYPES; each add
		// method applies its own count guard.
		addFacebook();
		addLine();
	}

    /**
     * Any argument may be null. The start methods that read these fields, such as
     * startNormalSignInActivity, then fall back to their built-in activity class.
     */
    public static void replaceLoginActivities(Class<?> normalSignIn, Class<?> simpleSignIn, Class<?> simpleIdAdd, Class<?> signInInfo, Class<?> registerOtp, Class<?> otnView) {
        LoginDefine.NORMAL_SIGN_IN_ACTIVITY = normalSignIn;
        LoginDefine.SIMPLE_SIGN_IN_ACTIVITY = simpleSignIn;
        LoginDefine.SIMPLE_ID_ADD_ACTIVITY = simpleIdAdd;
        LoginDefine.SIGN_IN_INFO_ACTIVITY = signInInfo;
        LoginDefine.REGISTER_OTP_ACTIVITY = registerOtp;
        LoginDefine.OTN_VIEW_ACTIVITY = otnView;
    }

    public static int getTitleImgResId() {
        return LoginDefine.TITLE_IMG_RES_ID;
    }

    public static int getTitleImgWidthResId() {
        return LoginDefine.TITLE_IMG_WIDTH_RES_ID;
    }

    public static int getTitleImgHeightResId() {
        return LoginDefine.TITLE_IMG_HEIGHT_RES_ID;
    }

    /**
     * Turns the transition flag on and records the four animation ids. NLoginGlobalUIManager
     * applies the from/to pair after starting screens, and usePopupAnimation separately controls
     * the animation for the in-app browser.
     */
    public static void setUseTransitionAnimation(int fromAnim, int toAnim, int backfromAnim, int backtoAnim, boolean usePopupAnimation) {
        LoginDefine.USE_TRANSITION_ANIMATION = true;
        LoginDefine.TRANSITION_FROM_ANIM = fromAnim;
        LoginDefine.TRANSITION_TO_ANIM = toAnim;
        LoginDefine.TRANSITION_BACK_FROM_ANIM = backfromAnim;
        LoginDefine.TRANSITION_BACK_TO_ANIM = backtoAnim;
        LoginDefine.USE_POPUP_ANIMATION = usePopupAnimation;
    }

    public static void setTimeout(int timeout) {
        LoginDefine.TIMEOUT = timeout;
    }

    public static void setTitleImgResId(int titleImgResId, int titleImgWidthResId, int titleImgHeightResId) {
        LoginDefine.TITLE_IMG_RES_ID = titleImgResId;
        LoginDefine.TITLE_IMG_WIDTH_RES_ID = titleImgWidthResId;
        LoginDefine.TITLE_IMG_HEIGHT_RES_ID = titleImgHeightResId;
    }

    /**
     * Both the account type and its display name are set to the same value; null or empty input is
     * ignored.
     */
    public static void setAccountTypeName(String accountTypeName) {
        if (accountTypeName != null && accountTypeName.length() > 0) {
            AccountConfig.ACCOUNT_TYPE = accountTypeName;
            AccountConfig.ACCOUNT_TYPE_NAME = accountTypeName;
        }
    }

    /**
     * NLoginGlobalStatus.initialize reassigns the executor to AsyncTask.THREAD_POOL_EXECUTOR, so
     * an executor set before setConfiguration is replaced; call this afterwards.
     */
    public static void setAsyncTaskExecutor(Executor executor) {
        NLoginGlobalStatus.setExecutor(executor);
    }

    /**
     * 참고용 샘플 IDP를 등록한다.
     */
    public static void addNaverSignSample() {
        // Appends type codes 4 and 5 and raises IDP_COUNT by two; with IDP_COUNT at 0 they go into
        // slots 0 and 1.
        NidIDPDefine.IDP_TYPES[NidIDPDefine.IDP_COUNT++] = 4;
        NidIDPDefine.IDP_TYPES[NidIDPDefine.IDP_COUNT++] = 5;
    }

    /**
     * 페이스북 모바일 웹 로그인 활성화
     */
    public static void addFacebook() {
        // The append happens only while IDP_COUNT is at most 4. At 4, the code goes into slot 4
        // and the count becomes 5, after which addFacebook, addLine and addGoogle all return
        // early.
        if (4 < NidIDPDefine.IDP_COUNT) {
            return;
        }

        NidIDPDefine.IDP_TYPES[NidIDPDefine.IDP_COUNT++] = 1;
        // The public profile and friends permissions are registered with the IDP configurator only
        // when the Facebook type was actually appended.
        NidIDPConfigurator.addFacebookPermission(NidIDPDefine.FACEBOOK_PUBLIC_PROFILE);
        NidIDPConfigurator.addFacebookPermission(NidIDPDefine.FACEBOOK_USER_FRIENDS);
    }

    /**
     * 라인 모바일 웹 로그인 활성화
     */
    public static void addLine() {
        if (4 < NidIDPDefine.IDP_COUNT) {
            return;
        }

        NidIDPDefine.IDP_TYPES[NidIDPDefine.IDP_COUNT++] = 2;
    }

    /**
     * 구글 모바일 웹 로그인 활성화
     */
    public static void addGoogle() {
        // The type is appended only when isXIDVariant is true and IDP_COUNT is at most 4.
        if (isXIDVariant() == false) {
            return;
        }

        if (4 < NidIDPDefine.IDP_COUNT) {
            return;
        }
        NidIDPDefine.IDP_TYPES[NidIDPDefine.IDP_COUNT++] = 3;
    }

    /**
     * Facebook Permission 제거.
     */
    public static void removeFacebookPermission(String permission) {
        NidIDPConfigurator.removeFacebookPermission(permission);
    }

    /**
     * facebook 사용을 비활성화 합니다.
     */
    @Deprecated
    public static void disableFacebookLogin() {
        LoginDefine.SHOW_BTN_SNS_LOGIN_FACEBOOK = false;
    }

    /**
     * simple login 사용을 비활성화 합니다.
     */
    @Deprecated
    public static void disableSSOLogin() {
        LoginDefine.SSO_LOGIN_ENABLED = false;
    }

    private static boolean isXIDVariant() {
        return false;
    }

    public static void lockOrientation(int orientation) {
        LoginDefine.ORIENTATION_LOCKED = true;
        LoginDefine.LOCKED_ORIENTATION = orientation;
    }

    public static void releaseOrientation() {
        // Only the flag is cleared; LOCKED_ORIENTATION keeps its last value until the next
        // lockOrientation call.
        LoginDefine.ORIENTATION_LOCKED = false;
    }

    @Deprecated
    public static void setUseGroupId(boolean useGroupId) {
        LoginDefine.USE_GROUP_ID = useGroupId;
    }

    /**
     * Looks up the OAuth login class by name and calls its static getVersion through reflection
     * with a null receiver. Any failure, such as the class being absent, leaves the version at
     * "0.0.0".
     */
    private static String getOAuthLoginModStat(Context context) {
        String sVer = "0.0.0";
        try {
            Method verGetter = Class.forName("com.nhn.android.naverlogin.OAuthLogin").getMethod("getVersion");
            if (verGetter != null) {
                sVer = (String) verGetter.invoke(null);
            }
        } catch(Exception e) {
            sVer = "0.0.0";
        }

        boolean enabled_1st = false;
        boolean enabled_2nd = false;

        // The intent checks run only when a version other than "0.0.0" was found, and an exception
        // from them leaves both flags false. With the class absent, the result is "Version:0.0.0,
        // enabled: (1st:false, 2nd:false)".
        if (!"0.0.0".equalsIgnoreCase(sVer)) {
            try {
                enabled_1st = AppUtil.isOAuthIntentEnabled(context);
                enabled_2nd = AppUtil.isOAuth2ndIntentEnabled(context);
            } catch(Exception e) {}
        }
        return "Version:" + sVer + ", enabled: (1st:" + enabled_1st + ", 2nd:" + enabled_2nd + ")";
    }
}
