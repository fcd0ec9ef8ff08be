/*
 * Static helpers that open the login-related screens (normal and simple sign-in, web view,
 * sign-up, one-time number and simple ID add) and answer small UI questions around them. Every
 * launcher casts the given Context to Activity, so callers must pass an Activity. Sign-in screens
 * start for result under NidActivityRequestCode.SIGN_IN, web views under 2 and sign-up under 3. A
 * forward transition is applied right after each start when the matching LoginDefine flag is on.
 * The four startWebviewActivity overloads all end in the seven-argument form, which rewrites the
 * URL and fills the extras.
 */
package com.navercorp.nid.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Keep;

import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.activity.NidActivityRequestCode;
import com.navercorp.nid.browser.NidWebBrowserActivity;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.legacy.util.NLoginGlobalString;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.callback.LogoutEventCallback;
import com.navercorp.nid.login.normal.NidLoginActivity;
import com.navercorp.nid.login.otn.ui.NidOneTimeNumberActivity;
import com.navercorp.nid.login.simple.NidSimpleIdAddActivity;
import com.navercorp.nid.login.simple.NidSimpleLoginActivity;

import java.util.Iterator;

@Keep
public class NLoginGlobalUIManager {
    private static final String TAG = "NLoginGlobalUIManager";

    public NLoginGlobalUIManager() {
    }

    /**
     * Builds the login intent with a null referrer and starts it for result, so the outcome
     * arrives in the caller's onActivityResult under SIGN_IN.
     */
    public static void startNormalSignInActivity(Context context, boolean finishCurrActivity, String showCode, String menuCode, String linkUrl, boolean useWebviewUIForLogin, boolean needsKillProcessAfterLogin) {
        ((Activity)context).startActivityForResult(NidLoginActivity.Companion.getIntent(context, finishCurrActivity, showCode, menuCode, linkUrl, needsKillProcessAfterLogin, null), NidActivityRequestCode.SIGN_IN);
        // overridePendingTransition must follow startActivityForResult directly so that the
        // animation applies to this launch.
        if (LoginDefine.TURN_ON_TRANSITION) {
            ((Activity)context).overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID, LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID);
        }

    }

    /**
     * Uses the two-argument intent factory with true, so the other arguments do not reach the
     * login screen.
     */
    public static void startNormalSignInActivityFromModalView(Context context, boolean finishCurrActivity, String showCode, String menuCode, String linkUrl, boolean useWebviewUIForLogin, boolean needsKillProcessAfterLogin, boolean isCalledFromModalView) {
        ((Activity)context).startActivityForResult(NidLoginActivity.Companion.getIntent(context, true), NidActivityRequestCode.SIGN_IN);
        if (LoginDefine.TURN_ON_TRANSITION) {
            ((Activity)context).overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID, LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID);
        }

    }

    /**
     * Opens the simple login screen with no preselected ID, for result under SIGN_IN.
     */
    public static void startSimpleSignInActivity(Context context) {
        ((Activity)context).startActivityForResult(NidSimpleLoginActivity.Companion.getIntent(context), NidActivityRequestCode.SIGN_IN);
        if (LoginDefine.TURN_ON_TRANSITION) {
            ((Activity)context).overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID, LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID);
        }

    }

    /**
     * Delegates with forLogin false, no login ID or type, and no user agent.
     */
    public static void startWebviewActivity(Context context, String urlString, boolean addCkeyOnBack) {
        startWebviewActivity(context, urlString, addCkeyOnBack, false, (String)null, (LoginType)null);
    }

    /**
     * Same defaults as the three-argument form, but passes the user agent through.
     */
    public static void startWebviewActivity(Context context, String urlString, boolean addCkeyOnBack, String userAgent) {
        startWebviewActivity(context, urlString, addCkeyOnBack, false, (String)null, (LoginType)null, userAgent);
    }

    /**
     * Delegates with a null user agent, so no USER_AGENT extra is set.
     */
    public static void startWebviewActivity(Context context, String urlString, boolean addCkeyOnBack, boolean forLogin, String loginId, LoginType loginType) {
        startWebviewActivity(context, urlString, addCkeyOnBack, forLogin, loginId, loginType, (String)null);
    }

    public static void startWebviewActivity(Context context, String urlString, boolean addCkeyOnBack, boolean forLogin, String loginId, LoginType loginType, String userAgent) {
        Intent intent = new Intent(context, NidWebBrowserActivity.class);
        NidLog.d("NLoginGlobalUIManager", "startWebviewActivity()");
        NidLog.d("NLoginGlobalUIManager", "startWebviewActivity() | linkUrl : " + urlString);
        NidLog.d("NLoginGlobalUIManager", "startWebviewActivity() | bInjectFinishURL : " + addCkeyOnBack);
        NidLog.d("NLoginGlobalUIManager", "startWebviewActivity() | isLoginWebView : " + forLogin);
        NidLog.d("NLoginGlobalUIManager", "startWebviewActivity() | id : " + loginId);
        NidLog.d("NLoginGlobalUIManager", "startWebviewActivity() | loginType : " + loginType);
        NidLog.d("NLoginGlobalUIManager", "startWebviewActivity() | userAgent : " + userAgent);
        // When addCkeyOnBack is set, urlString must be non-null, and any missing ckey, rurl and
        // url parameters are appended, followed by locale.
        if (addCkeyOnBack) {
            String connectingSymbol = "?";
            if (urlString.contains("?")) {
                connectingSymbol = "&";
            }

            // Both "&ckey=" and "?ckey=" are checked so that a ckey the caller supplied is kept.
            // Once anything is appended, the separator becomes "&" for the following parameters.
            if (!urlString.contains("&ckey=") && !urlString.contains("?ckey=")) {
                urlString = urlString + connectingSymbol + "ckey=" + LoginDefine.LINK_URL_CKEY;
                connectingSymbol = "&";
            }

            if (!urlString.contains("&rurl=") && !urlString.contains("?rurl=")) {
                urlString = urlString + connectingSymbol + "rurl=" + "http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish";
                connectingSymbol = "&";
            }

            if (!urlString.contains("&url=") && !urlString.contains("?url=")) {
                urlString = urlString + connectingSymbol + "url=" + "http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish";
                connectingSymbol = "&";
            }

            // Locale is added without checking for an existing locale parameter.
            urlString = urlString + connectingSymbol + "locale=" + DeviceUtil.getLocale(context);
        }

        intent.putExtra("LINK_URL_STRING", urlString);
        // The extra is set only for a non-empty user agent, so null and "" both leave it absent.
        if (!TextUtils.isEmpty(userAgent)) {
            intent.putExtra("USER_AGENT", userAgent);
        }

        if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.d("NLoginGlobalUIManager", "url:" + urlString);
        }

        // Login extras are set only when forLogin is true; loginType must then be non-null,
        // because getValue is called on it.
        if (forLogin) {
            intent.putExtra("IS_FOR_LOGIN", forLogin);
            intent.putExtra("LOGIN_ID", loginId);
            intent.putExtra("LOGIN_TYPE", loginType.getValue());
        }

        ((Activity)context).startActivityForResult(intent, 2);
        // This is controlled by IS_TRANSITION_WEBVIEW rather than TURN_ON_TRANSITION, so web view
        // screens animate independently of the sign-in screens.
        if (LoginDefine.IS_TRANSITION_WEBVIEW) {
            ((Activity)context).overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID, LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID);
        }

    }

    /**
     * Same as the seven-argument form, but forwards the referrer to the login intent and logs it.
     */
    public static void startNormalSignInActivity(Context context, boolean finishCurrActivity, String showCode, String menuCode, String linkUrl, boolean useWebviewUIForLogin, boolean needsKillProcessAfterLogin, String referrer) {
        NidLog.d("NLoginGlobalUIManager", "called startNormalSignInActivity()");
        NidLog.d("NLoginGlobalUIManager", "startNormalSignInActivity() | referrer : " + referrer);
        ((Activity)context).startActivityForResult(NidLoginActivity.Companion.getIntent(context, finishCurrActivity, showCode, menuCode, linkUrl, needsKillProcessAfterLogin, referrer), NidActivityRequestCode.SIGN_IN);
        if (LoginDefine.TURN_ON_TRANSITION) {
            ((Activity)context).overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID, LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID);
        }

    }

    /**
     * Opens the simple login screen for the given ID and isImported flag, for result under
     * SIGN_IN.
     */
    public static void startSimpleSignInActivity(Context context, String id, Boolean isImported) {
        ((Activity)context).startActivityForResult(NidSimpleLoginActivity.Companion.getIntent(context, id, isImported), NidActivityRequestCode.SIGN_IN);
        if (LoginDefine.TURN_ON_TRANSITION) {
            ((Activity)context).overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID, LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID);
        }

    }

    public static void startJoinWebviewActivity(Context context) {
        // The sign-up string resource is formatted with the locale first and the device ID second,
        // so its placeholders must be in that order.
        String url = String.format(NidAppContext.getString(R.string.nid_url_sign_up), DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
        NidLog.d("NLoginGlobalUIManager", "url:" + url);
        Intent intent = new Intent(context, NidWebBrowserActivity.class);
        intent.putExtra("LINK_URL_STRING", url);
        ((Activity)context).startActivityForResult(intent, 3);
        if (LoginDefine.IS_TRANSITION_WEBVIEW) {
            ((Activity)context).overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID, LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID);
        }

    }

    /**
     * Passes everything except domainId to NidLoginManager and returns its answer.
     */
    @Deprecated
    public static boolean startLogoutDialog(Context context, String id, String domainId, LoginType loginType, LogoutEventCallback logoutEventCallback) {
        return NidLoginManager.INSTANCE.startLogoutDialog(context, id, loginType, logoutEventCallback);
    }

    /**
     * A null context does nothing. Without a session, a dialog is shown whose confirm button
     * starts login through OtnLoginClickListener. With a session, the one-time number screen is
     * started, not for result.
     */
    public static void startOtnViewActivity(Context context) {
        if (context != null) {
            NidLoginManager loginManager = NidLoginManager.INSTANCE;
            if (!loginManager.isLoggedIn()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setPositiveButton(NLoginGlobalString.CONFIRM.getValue(context), new OtnLoginClickListener(context));
                builder.setMessage(NLoginGlobalString.OTN_NEED_SESSION.getValue(context));
                builder.show();
            } else {
                Intent intent = new Intent(context, NidOneTimeNumberActivity.class);
                Activity activity = (Activity)context;
                activity.startActivity(intent);
                if (LoginDefine.TURN_ON_TRANSITION) {
                    ((Activity)context).overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID, LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID);
                }

            }
        }
    }

    /**
     * Started with startActivity, so no result comes back to the caller.
     */
    public static void startSimpleIdAddActivity(Context context) {
        Intent intent = new Intent(context, NidSimpleIdAddActivity.class);
        Activity activity = (Activity)context;
        activity.startActivity(intent);
        if (LoginDefine.TURN_ON_TRANSITION) {
            ((Activity)context).overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID, LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID);
        }

    }

    /**
     * Walks the app's own tasks and stops at the first one whose top activity isLoginActivity
     * accepts. Any exception from the system service is logged, and the method returns false.
     */
    public static boolean isAlreadyRunLoginActivity(Context context) {
        boolean isAlreadyRunLoginActivity = false;

        try {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            Iterator<ActivityManager.AppTask> taskIterator = activityManager.getAppTasks().iterator();

            while(taskIterator.hasNext()) {
                ActivityManager.AppTask appTask = taskIterator.next();
                ActivityManager.RecentTaskInfo info;
                try {
                    info = appTask.getTaskInfo();
                } catch (Exception e) {
                    // A task that is gone throws here; it is skipped.
                    continue;
                }
                // topActivity can be null for some tasks; such tasks are skipped.
                if (info != null && info.topActivity != null && isLoginActivity(info.topActivity.getClassName())) {
                    isAlreadyRunLoginActivity = true;
                    break;
                }
            }
        } catch (Exception e) {
            NidLog.w("NLoginGlobalUIManager", e);
        }

        return isAlreadyRunLoginActivity;
    }

    /**
     * Matches by substring of the class name, so any name containing one of the listed activity
     * names counts. Empty or null names return false.
     */
    private static boolean isLoginActivity(String topActivityName) {
        if (TextUtils.isEmpty(topActivityName)) {
            return false;
        } else {
            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.d("NLoginGlobalUIManager", "topActivity:" + topActivityName);
            }

            // For example, "com.x.NidLoginInfoActivity" returns true from the else branch, and
            // "com.x.MainActivity" falls through to the last check and returns false.
            if (!topActivityName.contains("NidSimpleLoginActivity") && !topActivityName.contains("NidLoginActivity") && !topActivityName.contains("NidLoginInfoActivity") && !topActivityName.contains("NidWebBrowserActivity")) {
                return topActivityName.contains("NLoginGlobalNormalSignInAndRegisterOTPActivity") ? true : false;
            } else {
                return true;
            }
        }
    }

    public static boolean isCalledFromSelectingIdActivities(Context context) {
        // getCallingActivity is null unless this activity was started for result, so callers must
        // only use this method from such activities.
        String callingActivity = ((Activity)context).getCallingActivity().getClassName();
        // Each suffix includes the leading dot, so "a.NidLoginActivity" matches but
        // "a.MyNidLoginActivity" does not.
        boolean isCalledFrom = callingActivity.endsWith(".OAuthLoginAddSimpleIdActivity") || callingActivity.endsWith(".OAuthLoginSelectSimpleIdActivity") || callingActivity.endsWith(".RegisterOTPAddSimpleIdActivity") || callingActivity.endsWith(".RegisterOTPSelectSimpleIdActivity") || callingActivity.endsWith(".NidSelectSimpleIdActivity") || callingActivity.endsWith(".NidAddIdActivity") || callingActivity.endsWith(".NidLoginActivity");
        return isCalledFrom;
    }

    public static void hideKeyboard(Context context, View focusObject) {
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the view's window token, so focusObject must be attached to
        // a window for this to take effect.
        inputMethodManager.hideSoftInputFromWindow(focusObject.getWindowToken(), 0);
    }

    @Deprecated
    public static void showKeyboard(Context context, View focusObject) {
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        inputMethodManager.showSoftInput(focusObject, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isShowSimpleLogin(Context context) {
        // The flag is checked first, so account verification is skipped entirely when simple login
        // is turned off.
        return LoginDefine.CAN_USE_SIMPLELOGIN && NidAccountManager.isSimpleLoginVerified(context);
    }
}
