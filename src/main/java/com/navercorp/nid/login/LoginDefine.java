/*
 * Holds the login module's shared settings as static fields: fixed constants for intent actions,
 * package names and URLs, and mutable flags and resource ids. NLoginConfigurator writes the
 * mutable fields and other code reads them, so each value is process-wide and a setter call
 * changes it for every later reader.
 */
package com.navercorp.nid.login;

import androidx.annotation.Keep;

/**
 * Login 모듈에서 사용되는 define 모음.
 */
@Keep
public class LoginDefine {
	@Deprecated
	public static String VERSION = "8.2.2";
	public static final String APP_LOGIN_VERSION = "2.6";
	public static final String FIDO_SDK_VERSION = "1.1.0";

	/**
	 * 24 * 60 * 60 = 86400 seconds, which is one day.
	 */
	public static long COOKIE_REFRESH_TIME = 24 * 60 * 60; // sec
	public static int TIMEOUT = 10000; // 10sec.
	public static final int MAX_NUM_SIMPLE_ID = 3;
	public static String CLIENT_NAME = "client://%s.android";
	public static String LINK_URL_CKEY = "001";
	@Deprecated
	public static String SVC = "defaultsvc";
	public static String ENCODE_MODE_URL = "UTF-8";

	/** 기본값은 true. */
	public static boolean USE_GROUP_ID = true;
	/**
	 * Cleared by NLoginConfigurator.disableSSOLogin; nothing shown sets it back to true.
	 */
	public static boolean USE_SSO_LOGIN = true;

	/** 간편 로그인 가능여부. 기본값은 true. */
	public static boolean CAN_USE_SIMPLELOGIN = true;

	/** true 이면 로그인 모듈이 NNB 쿠키를 관리 */
	public static boolean MANAGING_NNB = false;

	public static boolean isOtherSigningApp = false;
	public static String naverappHash;

	/** debug 로그 출력 여부 **/
	public static boolean DEVELOPER_VERSION = false;

	/** Action Bar title 이미지 service resource ID **/
	public static int TITLE_IMAGE_RESOURCE_ID = -1;
	/**
	 * -1 marks no title image size; setTitleImgResId sets these together with the image id.
	 */
	public static int TITLE_IMAGE_WIDTH_RESID = -1;
	public static int TITLE_IMAGE_HEIGHT_RESID = -1;

	/** Orientation 잠금여부 **/
	public static boolean ORIENTATION_LOCK = false;

	/** Orientation 정의 **/
	public static int ORIENTATION_LOCK_DIRECTION = 0;

	public static final String SVCTYPE = "131072";

	public static final String PACKAGE_NAME_NAVERAPP = "com.nhn.android.search";

	/**
	 * Action checked by DeviceUtil.isOAuth2ndIntentEnabled.
	 */
	public static final String ACTION_OAUTH_LOGIN_2NDAPP = "com.naver.android.action.OAUTH2_LOGIN";

	/**
	 * Action checked by DeviceUtil.isOAuthIntentEnabled.
	 */
	public static final String ACTION_OAUTH_LOGIN = "com.nhn.android.search.action.OAUTH2_LOGIN";

	public static boolean TURN_ON_TRANSITION = false;

	/**
	 * Set only by setUseTransitionAnimation, which also turns TURN_ON_TRANSITION on; each defaults
	 * to 0.
	 */
	public static int FORWARD_ENTER_ANIMATION_RES_ID;
	public static int FORWARD_EXIT_ANIMATION_RES_ID;
	public static int BACK_ENTER_ANIMATION_RES_ID;
	public static int BACK_EXIT_ANIMATION_RES_ID;
	public static boolean IS_TRANSITION_WEBVIEW;

	public static boolean SHOW_TITLE_BACKBTN = true;

	public static final String FINAL_URL = "http://nid.naver.com/com.nhn.login_global/inweb/finish";
	/**
	 * FINAL_URL percent-encoded, with ':' as %3A and '/' as %2F.
	 */
	public static final String ENCODED_FINAL_URL = "http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish";

	public LoginDefine() {
	}
}
