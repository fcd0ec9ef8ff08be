/*
 * Process-wide sign-in settings held as public static fields that any class reads and writes
 * directly, with no checks or locking, so the last write wins and anything read before
 * configuration sees the defaults below.
 */
package com.nhn.android.login;

/**
 * The older sign-in library's settings: NLoginConfigurator and NLoginManager write them, the sign-in
 * screens read them. Several come under two names (the library's generations named them apart);
 * the defaults follow com.navercorp.nid.login.LoginDefine where it holds the same setting.
 */
public class LoginDefine {

	/**
	 * Four separate debug flags; setting one leaves the other three false.
	 */
	public static boolean DEBUG = false;
	public static boolean IS_DEBUG = false;
	public static boolean isDebug = false;
	public static boolean DEVELOPER_VERSION = false;

	/**
	 * The only final field; every other setting here can be reassigned at run time.
	 */
	public static final String ENCODING = "UTF-8";
	// A format string that takes the NNB cookie value.
	public static String CLIENT_NAME = "client://%s.android";
	/**
	 * CLIENT_KEY, SERVICE_CODE and serviceCode stay null until assigned; SERVICE_CODE and
	 * serviceCode are separate fields that do not follow each other.
	 */
	public static String CLIENT_KEY = null;
	public static String SERVICE_CODE = null;
	public static String serviceCode = null;
	public static int serviceId = 0;

	public static int TIMEOUT = 10000; // 10sec.
	/**
	 * 24 * 60 * 60 is 86,400 seconds, one day, computed as an int and widened to long.
	 */
	public static long cookieRefreshInterval = 24 * 60 * 60; // sec
	public static int REFRESH_COOKIE_OPTION = 0;
	// Handed to NidCookieManager.getNidCookie as its isWithB flag.
	public static boolean cookieDomain = false;
	public static boolean USE_NNB_COOKIE = false;

	/**
	 * These switches start on; loginActivityFlag is the only one in this group that starts off.
	 */
	public static boolean USE_GROUP_ID = true;
	public static boolean GROUP_ID_LOGIN_ENABLED = true;
	public static boolean SSO_LOGIN_ENABLED = true;
	public static boolean useSsoLogin = true;
	public static boolean SHOW_SIMPLE_LOGIN = true;
	public static boolean SHOW_BTN_SNS_LOGIN_FACEBOOK = true;
	public static boolean SHOW_BACK_BUTTON = true;
	public static boolean loginActivityFlag = false;

	/**
	 * All are null until assigned; names for the same screen are distinct fields, so setting
	 * NORMAL_SIGN_IN_ACTIVITY leaves NORMAL_SIGN_IN_ACTIVITY_CLASS and normalSignInActivityClass
	 * null.
	 */
	public static Class<?> NORMAL_SIGN_IN_ACTIVITY = null;
	public static Class<?> NORMAL_SIGN_IN_ACTIVITY_CLASS = null;
	public static Class<?> normalSignInActivityClass = null;
	public static Class<?> SIMPLE_SIGN_IN_ACTIVITY = null;
	public static Class<?> simpleSignInActivityClass = null;
	public static Class<?> SIMPLE_ID_ADD_ACTIVITY = null;
	public static Class<?> SIGN_IN_INFO_ACTIVITY = null;
	public static Class<?> SIGN_IN_INFO_ACTIVITY_CLASS = null;
	public static Class<?> REGISTER_OTP_ACTIVITY = null;
	public static Class<?> OTN_VIEW_ACTIVITY = null;
	public static Class<?> REPLACE_ACTIVITY_SHOW_OTN = null;

	public static int TITLE_IMG_RES_ID = -1;
	public static int TITLE_IMG_WIDTH_RES_ID = -1;
	public static int TITLE_IMG_HEIGHT_RES_ID = -1;

	public static boolean FIX_ORIENTATION = false;
	public static int ORIENTATION = 0;
	public static boolean ORIENTATION_LOCKED = false;
	public static int LOCKED_ORIENTATION = 0;

	public static boolean USE_TRANSITION_ANIMATION = false;
	public static boolean USE_ACTIVITY_TRANSITION = false;
	public static boolean USE_INAPP_BROWSER_TRANSITION = false;
	public static boolean USE_POPUP_ANIMATION = false;
	public static boolean useCustomTransition = false;
	/**
	 * No initialiser, so these animation resource ids hold 0 until set.
	 */
	public static int TRANSITION_FROM_ANIM;
	public static int TRANSITION_TO_ANIM;
	public static int TRANSITION_BACK_FROM_ANIM;
	public static int TRANSITION_BACK_TO_ANIM;
	public static int TRANSITION_ENTER_ANIM;
	public static int TRANSITION_EXIT_ANIM;
	public static int transitionEnterAnim;
	public static int transitionExitAnim;
}
