/*
 * Configures the login module through static calls. The main setConfiguration stores service
 * settings in LoginDefine, then initializes the app context, cookie manager, global status,
 * account manager and network state. It optionally sets the NNB cookie, installs the default
 * cookie manager, starts a preference migration check on a new thread, and finally sets up NidLog.
 * The other methods are setters and getters over LoginDefine and AccountDefine statics, plus
 * registration of one broadcast receiver. Because setConfiguration runs NLoginGlobalStatus.init,
 * which resets the async executor, a custom executor only lasts when set after it.
 */
package com.navercorp.nid.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.account.AccountDefine;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.broadcast.NidBroadcastReceiver;
import com.navercorp.nid.login.broadcast.NidStateCallback;
import com.navercorp.nid.login.cookie.CustomCookieManager;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.preference.NidLoginPreferenceManager;
import com.navercorp.nid.utils.NetworkUtil;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * Naver Login solution의 configuration을 수행하는 클래스
 */
@Deprecated
@Keep
public final class NLoginConfigurator {

	private static final String TAG = "LoginConfigurator";

	@Deprecated
	public static void setConfiguration(Context context, String svc, String linkUrlCkey, Boolean managingNnb,
			Boolean useSimpleLogin, Boolean isDeveloperVersion) {
		// A null isDeveloperVersion throws NullPointerException on unboxing. When it is true,
		// simple login is forced to TRUE in the delegated call.
		LoginDefine.DEVELOPER_VERSION = isDeveloperVersion;
		setConfiguration(context, svc, linkUrlCkey, managingNnb, isDeveloperVersion ? Boolean.TRUE : useSimpleLogin);
	}

	/**
	 * Login solution을 초기화 한다.<br>
	 * SVC 관련 설정 및 계정 관련 설정을 수행 한다.<br>
	 * @param managingNnb true: 로그인 솔루션이 NNB관리한다.<br>
	 */
	@Deprecated
	public static void setConfiguration(Context context, String svc, String linkUrlCkey, Boolean managingNnb,
			@Deprecated Boolean useTxLogin) {
		NidLog.i(TAG, "----- setConfiguration ----- (pid:" + android.os.Process.myPid() + ")");

		// Set SVC name in library Default : defaultsvc
		if (svc != null && svc.length() > 0) {
			// A null or empty svc keeps the current SVC value, which is defaultsvc unless set
			// earlier.
			LoginDefine.SVC = svc;
		}

		// Set LINK URL CKEY name in library Default : 001
		if (linkUrlCkey != null && linkUrlCkey.length() > 0) {
			// The same rule applies to the link key, whose default is 001.
			LoginDefine.LINK_URL_CKEY = linkUrlCkey;
		}

		// This is the first use of context, so a null context throws NullPointerException here,
		// before any initialization.
		NidAppContext.init(context.getApplicationContext());
		NidCookieManager.getInstance().init();

		loggingVersionInfo(context);

		// app status init
		NLoginGlobalStatus.init(context);

		// nid acount manager init
		NidAccountManager.init();

		// network Info
		NetworkUtil.init(context);

		// Default : false
		if (managingNnb) {
			// A null managingNnb throws on unboxing. MANAGING_NNB is only ever raised here, so a
			// later call with false leaves it true.
			LoginDefine.MANAGING_NNB = true;
		}

		// NNB 쿠키 설정
		if (managingNnb && !NidCookieManager.getInstance().isExistNNBCookie()) {
			// Passes the svc argument as given, which may be null or empty even when
			// LoginDefine.SVC kept its default.
			NidCookieManager.getInstance().setNNBCookie(context, svc);
		}

		// CookieManager 설정
		CustomCookieManager.setDefaultCookieManager();

		// Runs on a separate thread, so setConfiguration returns without waiting for the migration
		// check.
		new Thread(() -> NidLoginPreferenceManager.INSTANCE.checkNeedMigration(null)).start();

		// Runs after every log call above, so those lines are logged before the prefix is applied.
		NidLog.init();
		NidLog.setPrefix("NID_LOG");
	}

	/**
	 * 중복가입 정책에 따른 로그인 && 간편 로그인 사용하지 않음 설정
	 */
	@Deprecated
	public static void disableSSOLogin() {
		LoginDefine.USE_SSO_LOGIN = false;
	}

	private static void doBackgroundProcess() {
		new LoginConfiguratorTask().execute();
	}

	private static String getOAuthLoginModStat(Context context) {
		String version = null;
		try {
			// Uses reflection on an optional class. A missing class, a missing method or a failed
			// invoke all end as version 0.0.0.
			Class<?> oauthClass = Class.forName("com.nhn.android.naverlogin.OAuthLogin");
			Method getVersion = oauthClass.getMethod("getVersion");
			if (getVersion != null) {
				version = (String) getVersion.invoke(null);
			} else {
				version = "0.0.0";
			}
		} catch (Exception e) {
			version = "0.0.0";
		}

		Boolean pkgInfo1st = false;
		Boolean pkgInfo2nd = false;
		// For 0.0.0 both intent checks are skipped, giving, for example, "Version:0.0.0, enabled:
		// (1st:false, 2nd:false)".
		if (!"0.0.0".equalsIgnoreCase(version)) {
			// 1st 조회가 실패하면 2nd 조회도 하지 않는다.
			try {
				pkgInfo1st = DeviceUtil.isOAuthIntentEnabled(context);
				try {
					pkgInfo2nd = DeviceUtil.isOAuth2ndIntentEnabled(context);
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}

		}

		return "Version:" + version + ", " + "enabled: (1st:" + pkgInfo1st + ", 2nd:" + pkgInfo2nd + ")";
	}

	/**
	 * 로그인앱 버젼과 각 기능 지원 여부를 찍는다.
	 */
	private static void loggingVersionInfo(Context context) {
		String packageName1st = LoginDefine.PACKAGE_NAME_NAVERAPP;
		String packageName2nd = context.getPackageName();

		// Checks the other login app's package first, then this app's own package.
		String[] packageNames = {packageName1st, packageName2nd};

		for (String packageName : packageNames) {
			PackageInfo packageInfo = null;
			try {
				// A missing package logs "not installed" and moves on to the next name. The gids
				// print as no-access when the package manager returns none.
				packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES | PackageManager.GET_GIDS);
			} catch (PackageManager.NameNotFoundException e) {
				NidLog.e("NaverLogin|" + LoginDefine.SVC, "[" + packageName + "] not installed");
				continue;
			}

			if (packageInfo != null) {
				NidLog.i("NaverLogin|" + LoginDefine.SVC, "[" + packageName + "] Version:" + packageInfo.versionCode + ", versionName:"
						+ packageInfo.versionName + ", gid:" + ((packageInfo.gids != null) ? Arrays.toString(packageInfo.gids) : "no-access") + ", pid:"
						+ android.os.Process.myPid() + ", uid:" + packageInfo.applicationInfo.uid);
			} else {
				NidLog.e("NaverLogin|" + LoginDefine.SVC, "[" + packageName + "] not installed");
			}
		}

		// After the package lines, logs the module version and the OAuth module state from
		// getOAuthLoginModStat.
		NidLog.i("NaverLogin|" + LoginDefine.SVC, "[LoginModule] Version:" + LoginDefine.VERSION);
		NidLog.i("NaverLogin|" + LoginDefine.SVC, "[OAuthModule] " + getOAuthLoginModStat(context));
	}

	public static void lockOrientation(final int direction) {
		LoginDefine.ORIENTATION_LOCK = true;
		LoginDefine.ORIENTATION_LOCK_DIRECTION = direction;
	}

	public static void releaseOrientation() {
		// Only the lock flag is cleared; ORIENTATION_LOCK_DIRECTION keeps its previous value.
		LoginDefine.ORIENTATION_LOCK = false;
	}

	/**
	 * 앱마다 다른 App Logo를 상단 중앙에 보여줄때 사용되는 아이콘 Resource ID 및 이미지 길이 설정 값 설정
	 * @param resID 아이콘 Resource ID
	 * @param widthResID 아이콘 가로 길이
	 * @param heightResID 아이콘 세로 길이
	 */
	public static void setTitleImgResId(final int resID, final int widthResID, final int heightResID) {
		LoginDefine.TITLE_IMAGE_RESOURCE_ID = resID;
		LoginDefine.TITLE_IMAGE_WIDTH_RESID = widthResID;
		LoginDefine.TITLE_IMAGE_HEIGHT_RESID = heightResID;
	}

	public static int getTitleImgResId() {
		return LoginDefine.TITLE_IMAGE_RESOURCE_ID;
	}

	public static int getTitleImgWidthResId() {
		return LoginDefine.TITLE_IMAGE_WIDTH_RESID;
	}

	public static int getTitleImgHeightResId() {
		return LoginDefine.TITLE_IMAGE_HEIGHT_RESID;
	}

	public static boolean isOtherSigningApp() {
		return LoginDefine.isOtherSigningApp;
	}

	/** Account type name 설정 함수. **/
	public static void setAccountTypeName(final String accountTypeName) {
		// Null or empty names are ignored; otherwise the same value becomes both the account type
		// and the auth token type.
		if (accountTypeName != null && accountTypeName.length() > 0) {
			AccountDefine.ACCOUNT_TYPE = accountTypeName;
			AccountDefine.AUTHTOKEN_TYPE = accountTypeName;
		}
	}

	/** 간편 로그인시 ID 정보를 Group ID로 사용하도록 설정 함수. **/
	@Deprecated
	public static void setUseGroupId(final boolean useGroupId) {
		LoginDefine.USE_GROUP_ID = useGroupId;
	}

	public static void setUseTransitionAnimation(final int forwardEnter, final int forwardExit, final int backEnter, final int backExit, final boolean withWebView) {
		// Turns transitions on and stores all four animation ids; nothing here turns them off
		// again.
		LoginDefine.TURN_ON_TRANSITION = true;
		LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID = forwardEnter;
		LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID = forwardExit;
		LoginDefine.BACK_ENTER_ANIMATION_RES_ID = backEnter;
		LoginDefine.BACK_EXIT_ANIMATION_RES_ID = backExit;
		LoginDefine.IS_TRANSITION_WEBVIEW = withWebView;
	}

	/** Define shared AsyncTask Thread Pool **/
	public static void setAsyncTaskExecutor(final Executor asyncTaskExecutor) {
		// NLoginGlobalStatus.init replaces the executor with AsyncTask.THREAD_POOL_EXECUTOR, so
		// call this after setConfiguration.
		NLoginGlobalStatus.setAsyncTaskExecutor(asyncTaskExecutor);
	}

	public static void setOtherSigningApp(final boolean otherSigningApp) {
		LoginDefine.isOtherSigningApp = otherSigningApp;
	}

	public static void setTimeout(final int timeout) {
		LoginDefine.TIMEOUT = timeout;
	}

	private static boolean isXIDVariant() {
		return false;
	}

	/**
	 * Holds one receiver at a time. A second registration replaces the reference without
	 * unregistering the earlier receiver.
	 */
	private static NidBroadcastReceiver nidBroadcastReceiver;

	public static void registerLoginBroadcastReceiver(Context context, NidStateCallback callback) {
		nidBroadcastReceiver = new NidBroadcastReceiver();
		nidBroadcastReceiver.register(context.getApplicationContext(), callback);
	}

	public static void unregisterLoginBroadcastReceiver(Context context) {
		// Does nothing before any registration, and the reference is not cleared afterwards.
		if (nidBroadcastReceiver != null) {
			nidBroadcastReceiver.unregister(context.getApplicationContext());
		}
	}
}
