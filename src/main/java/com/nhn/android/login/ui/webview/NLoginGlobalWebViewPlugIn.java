/*
 * Sorts the URLs a login WebView is about to load and acts on the host activity for a few of them
 * instead of letting the page load. The constant URLs come in plain and secure pairs, and the
 * isSns* checks and isFinalUrl compare against them ignoring case. processURL reads isLoginURL's
 * numeric code and then finishes the host, reopens the login screen or starts logout. The context
 * passed to the constructor is kept for processURL, which casts it to Activity, so it must be one
 * whenever a login, remote or logout URL reaches it.
 */
package com.nhn.android.login.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.callback.LogoutEventCallBack;

import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class NLoginGlobalWebViewPlugIn {

    /**
     * Compared whole and ignoring case, so a query string or trailing slash after finish stops the
     * match.
     */
    public static final String FINAL_URL = "http://nid.naver.com/com.nhn.login_global/inweb/finish";

    /**
     * Percent-encoded form of FINAL_URL, with "://" written as "%3A%2F%2F" and each "/" as "%2F",
     * for use inside another URL's query value.
     */
    public static final String ENCODED_FINAL_URL = "http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish";

    public static final String SNS_USER_UPDATE_SUCCESS_URL = "http://nid.naver.com/com.nhn.login_global/inweb/user_update.success";

    public static final String ENCODED_SNSUPDATE_SUCCESS = "http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Fuser_update.success";

    public static final String SNS_JOIN_SUCCESS_URL = "http://nid.naver.com/com.nhn.login_global/inweb/join.success";

    public static final String ENCODED_SNSJOIN_SUCCESS = "https%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Fjoin.success";

    /**
     * isRegisteringSuccess tests only this prefix, so extra parameters after m=viewComplete still
     * count as success.
     */
    public static final String LOGIN_COMPLETE_URL = "https://nid.naver.com/user2/IDPJoin.nhn?m=viewComplete";

    public static final String SNS_JOIN_REQUEST_UPDATE_URL = "http://nid.naver.com/com.nhn.login_global/inweb/join.requestupdate";

    public static final String SNS_USER_UPDATE_FAIL_URL = "http://nid.naver.com/com.nhn.login_global/inweb/user_update.fail";


    public static final String SNS_USER_UPDATE_FAIL_SECURE_URL = "https://nid.naver.com/com.nhn.login_global/inweb/user_update.fail";

    public static final String FINAL_SECURE_URL = "https://nid.naver.com/com.nhn.login_global/inweb/finish";

    public static final String SNS_JOIN_SUCCESS_SECURE_URL = "https://nid.naver.com/com.nhn.login_global/inweb/join.success";

    public static final String SNS_JOIN_REQUEST_UPDATE_SECURE_URL = "https://nid.naver.com/com.nhn.login_global/inweb/join.requestupdate";

    public static final String SNS_USER_UPDATE_SUCCESS_SECURE_URL = "https://nid.naver.com/com.nhn.login_global/inweb/user_update.success";


    /**
     * Set once by the constructor; processURL casts it to Activity and uses it for toasts, login
     * and logout calls.
     */
    private Context hostContext = null;

    public NLoginGlobalWebViewPlugIn(Context context) {
        this.hostContext = context;
    }

    /**
     * True only for the login or oauth path on the login host or one of its subdomains, with an
     * optional query. Pattern.matches needs the whole string to match, so "/nidlogin.login?a=1"
     * passes while "/nidlogin.login/x" fails. The url must be non-null.
     */
    public boolean isAuthFinalForXML(String url) {
        if (Pattern.matches("https?://([^/]*\\.)?nid.naver.com/nidlogin.login(\\?.*)?", url)) {
            return true;
        } else if (Pattern.matches("https?://([^/]*\\.)?nid.naver.com/naver.oauth(\\?.*)?", url)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isFinalUrl(String url) {
        if (url == null)
            return false;

        String lowerURL = url.toLowerCase();

        if (url.equalsIgnoreCase(FINAL_URL) //
                || url.equalsIgnoreCase(FINAL_SECURE_URL) //
                || lowerURL.startsWith("http://m.naver.com") //
                || lowerURL.startsWith("https://m.naver.com") //
                || lowerURL.startsWith("http://www.naver.com") //
                || lowerURL.startsWith("https://www.naver.com") //
                || lowerURL.startsWith("https://nid.naver.com/nidlogin.login?svctype=262144&url=") //
                || lowerURL.startsWith("https://nid.naver.com/nidlogin.login?svctype=262144&url=http://m.naver.com") //
                || lowerURL.startsWith("https://nid.naver.com/nidlogin.login?svctype=262144&url=http%3a%2f%2fm.naver.com") //
                || lowerURL.startsWith("https://nid.naver.com/nidlogin.login?svctype=262144&locale=en_us&url=https%3a%2f%2fm.naver.com") //
                || lowerURL.startsWith("https://nid.naver.com/nidlogin.login?svctype=262144&locale=en_us")){
            return true;
        }
        return false;
    }

    /**
     * Gives processURL an action code: 2 for the number-mode login page or the remote path, 1 for
     * any other login page, 3 for logout, 0 otherwise. The number-mode test is a case-sensitive
     * prefix, so "...locale=en_US&x=1" gives 2 while "locale=en_us" gives 1. Host tests use
     * contains, and url must be non-null.
     */
    public int isLoginURL(String url) {
        if (url.contains("://nid.naver.com/nidlogin.login")) {
            if (url.startsWith("https://nid.naver.com/nidlogin.login?mode=number&svctype=262144&locale=en_US")) {
                return 2;
            }
            return 1;
        } else if((url.contains("://nid.naver.com/nidlogin.remote"))) {
            return 2;
        } else if (url.contains("://nid.naver.com/nidlogin.logout")) {
            return 3;
        }
        return 0;
    }

    public boolean isRegisteringSuccess(String url) {
        if(url!=null && url.startsWith(LOGIN_COMPLETE_URL)) {
            return true;
        }
        return false;
    }

    /**
     * Prefix match in either scheme and case-sensitive, unlike the exact equalsIgnoreCase checks
     * below it.
     */
    public boolean isSchemeLoginConfirmUrl(String url) {
        if (url != null && (url.startsWith("http://nid.naver.com/com.nhn.login_global/inweb/confirm")
                || url.startsWith("https://nid.naver.com/com.nhn.login_global/inweb/confirm"))) {
            return true;
        }
        return false;
    }

    /**
     * equalsIgnoreCase is called on the constant, so a null url simply gives false.
     */
    public boolean isSnsJoinRequestUpdateUrl(String url) {
        if (SNS_JOIN_REQUEST_UPDATE_URL.equalsIgnoreCase(url) || SNS_JOIN_REQUEST_UPDATE_SECURE_URL.equalsIgnoreCase(url)) {
            return true;
        }
        return false;
    }

    public boolean isSnsJoinSuccessUrl(String url) {
        if (SNS_JOIN_SUCCESS_URL.equalsIgnoreCase(url) || SNS_JOIN_SUCCESS_SECURE_URL.equalsIgnoreCase(url)) {
            return true;
        }
        return false;
    }

    public boolean isSnsUserUpdateFailUrl(String url) {
        if (SNS_USER_UPDATE_FAIL_URL.equalsIgnoreCase(url) || SNS_USER_UPDATE_FAIL_SECURE_URL.equalsIgnoreCase(url)) {
            return true;
        }
        return false;
    }

    public boolean isSnsUserUpdateSuccessUrl(String url) {
        if (SNS_USER_UPDATE_SUCCESS_URL.equalsIgnoreCase(url) || SNS_USER_UPDATE_SUCCESS_SECURE_URL.equalsIgnoreCase(url)) {
            return true;
        }
        return false;
    }

    public boolean isSoundCaptchaUrl(String url) {
        if (url != null) {
            // Both prefixes and the "wav" suffix are case-sensitive, and the suffix has no dot.
            // For example, "...a.WAV" fails while "...?f=wav" passes.
            if (url.startsWith("http://soundcaptcha.naver.com/")||url.startsWith("https://soundcaptcha.naver.com/")) {
                if(url.endsWith("wav")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * mailto, tel 하이퍼링크 처리
     *
     * @param context
     * @param url
     * @return 처리했으면 true
     */
    public boolean processExtensionUrl(Context context, String url) {
        // Casts context to Activity, and nothing here catches a failed launch. Any scheme other
        // than mailto or tel returns false, so the caller goes on handling it.
        Intent intent = null;
        if (url.startsWith("mailto:")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            ((Activity) context).startActivity(intent);
            return true;
        } else if (url.startsWith("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            ((Activity) context).startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * When proceeded is true, returns false at once and leaves the decision to the caller. Code 1
     * finishes the host if one of the listed sign-in activities started it for a result, and
     * otherwise opens the full login screen. Code 2 shows a not-supported toast, then opens login
     * with the first flag false. Code 3 starts logout, casting callbackObj to LogoutEventCallBack.
     * Each handled code returns true.
     */
    public boolean processURL(boolean proceeded, View view, String url, Object callbackObj) {
        String cn = "";

        if (proceeded == false) {
            if (isLoginURL(url) == 1) {
                try {
                    // getCallingActivity gives null when the host was not started for a result.
                    // The exception is swallowed and cn stays "", so control falls to the
                    // login-screen branch.
                    cn = ((Activity) hostContext).getCallingActivity().getClassName();
                } catch (Exception e) {
                }
                if (cn.endsWith("OAuthLoginAddSimpleIdActivity") //
                        || cn.endsWith("OAuthLoginAddSimpleIdActivity") //
                        || cn.endsWith("NLoginGlobalNormalSignInActivity") //
                        || cn.endsWith("NLoginGlobalSimpleSignInActivity") //
                        || cn.endsWith("NLoginGlobalSimpleIdAddActivity") //
                        || cn.endsWith("NLoginGlobalSimpleIdManagingActivity")) {

                    ((Activity) hostContext).finish();
                } else {
                    NLoginManager.startLoginActivityFullSpec((Activity) hostContext, 0, -1, true,
                            true, true, false);
                }
                return true;
            } else if (isLoginURL(url) == 2) {
                Toast.makeText(hostContext, R.string.nloginglobal_signin_not_support_otn,
                        Toast.LENGTH_LONG).show();
                NLoginManager.startLoginActivityFullSpec((Activity) hostContext, 0, -1,
                        false, true, true, false);
                return true;
            } else if (isLoginURL(url) == 3) {
                NLoginManager.nonBlockingLogout((Activity) hostContext, true, (LogoutEventCallBack) callbackObj);
                return true;
            }

        }
        return false;
    }

}
