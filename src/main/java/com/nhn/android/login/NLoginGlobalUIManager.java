/*
 * Static helpers for the login screens. They tell whether a login activity is on top of one of the
 * app's tasks; start the sign-in, one-time-number, simple-ID-add, IDP token and in-app browser
 * activities; and show the logout popup. The start methods take the activity class from
 * LoginDefine, where NLoginConfigurator can replace it, and fall back to a built-in class when the
 * field is null, then apply the configured transition animation. Most of them cast the context to
 * Activity, so callers must pass an Activity. Browser URLs opened with auth get client key, return
 * URL and locale parameters before launch.
 */
package com.nhn.android.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.navercorp.nid.account.NidAccountManager;
import com.naver.login.core.nclicks.NidNClicks;
import com.naver.login.idp.IdpType;
import com.naver.login.idp.facebook.LoginWithFacebookActivity;
import com.naver.login.idp.weibo.LoginWithWeiboActivity;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.data.NLoginGlobalString;
import com.nhn.android.login.ui.NLoginGlobalNormalSignInActivity;
import com.nhn.android.login.ui.NLoginGlobalOneTimeLoginNumViewActivity;
import com.nhn.android.login.ui.NLoginGlobalSimpleIdAddActivity;
import com.nhn.android.login.ui.NLoginLogoutPopup;
import com.nhn.android.login.ui.webview.NLoginInAppBrowserActivity;

import java.util.List;

public class NLoginGlobalUIManager {
    /**
     * Built-in names match when activityName contains them, while the configured classes match the
     * other way round: the class name must contain activityName. For example, with
     * NORMAL_SIGN_IN_ACTIVITY set to com.app.MySignIn, the name com.app.MySignIn matches. Null or
     * empty names never match.
     */
    private static boolean isLoginActivityName(String activityName) {
        if (TextUtils.isEmpty(activityName))
            return false;

        if (activityName.contains("NLoginGlobalSimpleSignInActivity")
                || activityName.contains("NLoginGlobalNormalSignInActivity")
                || activityName.contains("NLoginGlobalSignInInfoActivity")
                || activityName.contains("NLoginInAppBrowserActivity")) {
            return true;
        }

        Class<?> normalSignInClass = LoginDefine.NORMAL_SIGN_IN_ACTIVITY;
        if (normalSignInClass != null && normalSignInClass.getName().contains(activityName))
            return true;

        Class<?> simpleSignInClass = LoginDefine.SIMPLE_SIGN_IN_ACTIVITY;
        if (simpleSignInClass != null && simpleSignInClass.getName().contains(activityName))
            return true;

        if (activityName.contains("NLoginGlobalNormalSignInAndRegisterOTPActivity"))
            return true;

        return false;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Below Android M, getRunningTasks(1) returns at most the single front task, so only its top
     * activity is checked; from M on, every task from getAppTasks is checked. Any exception falls
     * through to false, so a failed lookup reads as no login screen running.
     */
    public static boolean isAlreadyRunLoginActivity(Context context) {
        try{
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                for (int i = 0; i < taskList.size(); i++) {
                    String curActivityName = taskList.get(i).topActivity.getClassName();
                    if (isLoginActivityName(curActivityName)) {
                        return true;
                    }
                }
            } else {
                List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
                for (ActivityManager.AppTask appTask : appTaskList) {
                    try {
                        ActivityManager.RecentTaskInfo info = appTask.getTaskInfo();
                        // getTaskInfo may return null, or throw, for a task that is gone, and
                        // topActivity may be null; such tasks are skipped.
                        if (info != null && info.topActivity != null) {
                            String curActivityName = info.topActivity.getClassName();
                            if (isLoginActivityName(curActivityName)) {
                                return true;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }catch (Exception e) {
        }
        return false;
    }

    public static boolean isCalledFromSelectingIdActivities(Context context) {
        // getCallingActivity is non-null only when this Activity was started for a result, so the
        // context must be such an Activity or this call throws.
        String callingActivityName = ((Activity)context).getCallingActivity().getClassName();

        // Each name is matched with a leading dot, so a class counts only when its simple name is
        // exactly one of these, in any package.
        if (callingActivityName.endsWith(".OAuthLoginAddSimpleIdActivity")
                || callingActivityName.endsWith(".OAuthLoginSelectSimpleIdActivity")
                || callingActivityName.endsWith(".RegisterOTPAddSimpleIdActivity")
                || callingActivityName.endsWith(".RegisterOTPSelectSimpleIdActivity")
                || callingActivityName.endsWith(".NLoginGlobalDefaultSelectSimpleIdActivity")
                || callingActivityName.endsWith(".NLoginGlobalDefaultAddIdActivity")
                || callingActivityName.endsWith(".NLoginGlobalNormalSignInActivity")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isShowSimpleLogin(Context context) {
		// Needs both the global SHOW_SIMPLE_LOGIN flag and a verified simple-login state; the flag
		// is checked first, so a false flag skips the account check.
		return LoginDefine.SHOW_SIMPLE_LOGIN && NidAccountManager.isSimpleLoginVerified(context);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * idpType must be non-null, because a switch on a null enum throws. Facebook and Line send a
     * click event before preparing, and the Line activity is named by a string rather than a class
     * reference. WeChat only prepares the IDP manager and builds no intent here.
     */
    public static void startGetTokenActivityForResult(Activity activity, IdpType idpType, int requestCode) {
        Intent webviewIntent = null;

        switch (idpType) {
            case FACEBOOK:
                NidNClicks.getInstance().send("len.fblogin");
                NLoginGlobalStatus.getIdpManager().prepareFacebookLogin();
                webviewIntent = new Intent(activity, LoginWithFacebookActivity.class);
                break;
            case LINE:
                NidNClicks.getInstance().send("len.linelogin");
                NLoginGlobalStatus.getIdpManager().prepareLineLogin();
                webviewIntent = new Intent().setClassName(activity, "com.naver.login.idp.line.LoginWithLineActivity");
                break;
            case WECHAT:
                NLoginGlobalStatus.getIdpManager().prepareWeChatLogin();
                break;
            case WEIBO:
                NLoginGlobalStatus.getIdpManager().prepareWeiboLogin();
                webviewIntent = new Intent(activity, LoginWithWeiboActivity.class);
                break;
            default:
                break;
        }

        // The intent is started only when the switch set one; each case that builds one also
        // prepares the IDP manager first.
        if (webviewIntent != null) {
            activity.startActivityForResult(webviewIntent, requestCode);
        }
    }

    /**
     * Returns false at once when the Activity is finishing; an exception from that check is
     * ignored and the method continues.
     */
    public static boolean startLogoutDialog(Context context, String logoutDialogTitleString, String logoutDialogMessageString, LoginType loginType, LogoutEventCallBack logoutEventCallBack) {
        boolean isShown = false;

        try {
            if (context instanceof Activity) {
                if (((Activity)context).isFinishing())
                    return isShown;
            }
        } catch (final Exception e) {
        }

        // The popup is offered only when simple login is verified and loginType is a simple login.
        if (NidAccountManager.isSimpleLoginVerified(context) && loginType.isSimpleLogin()) {
            try {
                // For an Activity, the popup is posted to the UI thread, so true means it was
                // posted, not that it is already visible; other contexts show it on the calling
                // thread.
                if (context instanceof Activity) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new NLoginLogoutPopup(context, logoutDialogTitleString, logoutDialogMessageString, logoutEventCallBack).showLogoutPopup(logoutDialogMessageString);
                        }
                    });
                } else {
                    new NLoginLogoutPopup(context, logoutDialogTitleString, logoutDialogMessageString, logoutEventCallBack).showLogoutPopup(logoutDialogMessageString);
                }

                // Reached only if building or posting the popup did not throw; an exception leaves
                // the result false.
                isShown = true;
            } catch (Exception e) {
            }
        }

        return isShown;
    }

    /**
     * The sign-in screen is started for a result with request code 400, and the six arguments
     * travel as extras under fixed keys.
     */
    public static void startNormalSignInActivity(Context context, boolean isIdFieldEnable, String ID, String errorMsgTitle, String errorMsgText, boolean isTokenUpdate, boolean isAuthOnly) {
        Class<?> activityClass = LoginDefine.NORMAL_SIGN_IN_ACTIVITY;
        if (activityClass == null) {
            activityClass = NLoginGlobalNormalSignInActivity.class;
        }
        Intent signInIntent = new Intent(context , activityClass);

        signInIntent.putExtra("is_id_field_enable", isIdFieldEnable);
        signInIntent.putExtra("id", ID);
        signInIntent.putExtra("error_msg_title", errorMsgTitle);
        signInIntent.putExtra("error_msg_text", errorMsgText);
        signInIntent.putExtra("is_token_update", isTokenUpdate);
        signInIntent.putExtra("is_auth_only", isAuthOnly);

        ((Activity)context).startActivityForResult(signInIntent, 400);

        // overridePendingTransition is called right after the start call, which is the point at
        // which Android applies it to that transition.
        if (LoginDefine.USE_TRANSITION_ANIMATION) {
            ((Activity) context).overridePendingTransition(LoginDefine.TRANSITION_FROM_ANIM, LoginDefine.TRANSITION_TO_ANIM);
        }
    }

    public static void startOtnViewActivity(Context context) {
        // A null context returns without showing anything; any other context must be an Activity.
        if (context == null)
            return;

        // Logged-in users get the one-time-number view; others get a dialog whose confirm button
        // starts the full login flow with request code 200.
        if (NLoginManager.isLoggedIn()) {
            Class<?> activityClass = LoginDefine.OTN_VIEW_ACTIVITY;
            if (activityClass == null) {
                activityClass = NLoginGlobalOneTimeLoginNumViewActivity.class;
            }
            Intent intent = new Intent(context, activityClass);
            ((Activity)context).startActivity(intent);

            if (LoginDefine.USE_TRANSITION_ANIMATION) {
                ((Activity) context).overridePendingTransition(LoginDefine.TRANSITION_FROM_ANIM, LoginDefine.TRANSITION_TO_ANIM);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setPositiveButton(NLoginGlobalString.CONFIRM.getLocalizedString(context), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NLoginManager.startLoginActivityFullSpec((Activity)context, 200, Activity.RESULT_OK, false, true, true, false);
                }
            });
            builder.setMessage(NLoginGlobalString.OTN_NEED_SESSION.getLocalizedString(context));
            builder.show();
        }
    }

    public static void startSimpleIdAddActivity(Context context) {
        Class<?> activityClass = LoginDefine.SIMPLE_ID_ADD_ACTIVITY;
        if (activityClass == null) {
            activityClass = NLoginGlobalSimpleIdAddActivity.class;
        }
        Intent intent = new Intent(context, activityClass);
        ((Activity)context).startActivity(intent);

        if (LoginDefine.USE_TRANSITION_ANIMATION) {
            ((Activity)context).overridePendingTransition(LoginDefine.TRANSITION_FROM_ANIM, LoginDefine.TRANSITION_TO_ANIM);
        }
    }

    /**
     * Delegates with isLogin false and no login ID, login type or user agent, so only the URL and
     * the auth handling apply.
     */
    public static void startWebviewActivity(Context context, String urlString, boolean auth){
        startWebviewActivity(context, urlString, auth, false, null, null);

    }

    /**
     * With auth set, the separator starts as '?' when the URL has no query and '&' otherwise, and
     * becomes '&' after each appended parameter. ckey, rurl and url are added only when not
     * already present, while locale is always added. For example, /page becomes /page?ckey=<client
     * key>&rurl=...&url=...&locale=<locale>.
     */
    public static void startWebviewActivity(Context context, String urlString, boolean auth, String userAgent){
        Intent webviewIntent;
        String urlSeperator;
        webviewIntent = new Intent(context,NLoginInAppBrowserActivity.class);
        if(auth){
            urlSeperator = "";
            if(urlString.contains("?")){
                urlSeperator = "&";
            } else {
                urlSeperator = "?";
            }
            // A parameter is detected by its name following '&' or '?', so a ckey already in the
            // URL is kept and the client key is not added twice.
            if(!urlString.contains("&ckey=") && !urlString.contains("?ckey=")){
                urlString += urlSeperator + "ckey=" + LoginDefine.CLIENT_KEY;
                urlSeperator = "&";
            }

            if(!urlString.contains("&rurl=") && !urlString.contains("?rurl=")){
                // rurl and url get the same fixed, already percent-encoded finish value.
                urlString += urlSeperator + "rurl=http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish";
                urlSeperator = "&";
            }

            if(!urlString.contains("&url=") && !urlString.contains("?url=")){
                urlString += urlSeperator + "url=http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish";
                urlSeperator = "&";
            }

            urlString += urlSeperator + "locale=" + com.naver.login.core.util.AppUtil.getLocale(context);

        }
        webviewIntent.putExtra("LINK_URL_STRING", urlString);
        // The user agent extra is added only for a non-empty value; null and empty strings leave
        // it out.
        if (!TextUtils.isEmpty(userAgent)) {
            webviewIntent.putExtra("USER_AGENT", userAgent);
        }
        ((Activity)context).startActivityForResult(webviewIntent, 2);
        // Browser launches use request code 2 and are animated only when USE_POPUP_ANIMATION is
        // set, not USE_TRANSITION_ANIMATION, though they use the same from/to animation ids.
        if (LoginDefine.USE_POPUP_ANIMATION) {
            ((Activity)context).overridePendingTransition(LoginDefine.TRANSITION_FROM_ANIM, LoginDefine.TRANSITION_TO_ANIM);
        }
    }

    /**
     * Passes a null user agent, so no USER_AGENT extra is added.
     */
    public static void startWebviewActivity(Context context, String urlString, boolean auth, boolean isLogin, String LoginId, LoginType loginType){
        startWebviewActivity(context, urlString, auth, isLogin, LoginId, loginType, null);
    }

    /**
     * Builds the auth URL the same way as the four-argument overload, and can also mark the launch
     * as a login.
     */
    public static void startWebviewActivity(Context context, String urlString, boolean auth, boolean isLogin, String LoginId, LoginType loginType, String userAgent){
        Intent webviewIntent;
        String urlSeperator;
        webviewIntent = new Intent(context,NLoginInAppBrowserActivity.class);
        if(auth){
            urlSeperator = "";
            if(urlString.contains("?")){
                urlSeperator = "&";
            } else {
                urlSeperator = "?";
            }
            if(!urlString.contains("&ckey=") && !urlString.contains("?ckey=")){
                urlString += urlSeperator + "ckey=" + LoginDefine.CLIENT_KEY;
                urlSeperator = "&";
            }

            if(!urlString.contains("&rurl=") && !urlString.contains("?rurl=")){
                urlString += urlSeperator + "rurl=http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish";
                urlSeperator = "&";
            }

            if(!urlString.contains("&url=") && !urlString.contains("?url=")){
                urlString += urlSeperator + "url=http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish";
                urlSeperator = "&";
            }

            urlString += urlSeperator + "locale=" + com.naver.login.core.util.AppUtil.getLocale(context);

        }
        webviewIntent.putExtra("LINK_URL_STRING", urlString);
        // The login extras are added only when isLogin is true; loginType must then be non-null
        // because its value is read, while LoginId may be null.
        if (isLogin) {
            webviewIntent.putExtra("IS_FOR_LOGIN", isLogin);
            webviewIntent.putExtra("LOGIN_ID", LoginId);
            webviewIntent.putExtra("LOGIN_TYPE", loginType.getValue());
        }
        if (!TextUtils.isEmpty(userAgent)) {
            webviewIntent.putExtra("USER_AGENT", userAgent);
        }
        ((Activity)context).startActivityForResult(webviewIntent, 2);
        if (LoginDefine.USE_POPUP_ANIMATION) {
            ((Activity)context).overridePendingTransition(LoginDefine.TRANSITION_FROM_ANIM, LoginDefine.TRANSITION_TO_ANIM);
        }
    }
}
