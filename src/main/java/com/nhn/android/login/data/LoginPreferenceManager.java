package com.nhn.android.login.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginFailType;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

/**
 * The older SDK's sign-in preferences. What the nid generation keeps too (the last result, the
 * last tried id and type, the last failure, whether an SSO sign-in is due, the last cookie
 * refresh) is read and written through NidLoginPreferenceManager; what only the older screens
 * keep (the token sign-in id, the one-time number, the option string, the ad id) stays in this
 * SDK's own file. The constructor names the context that the static calls use.
 */
public class LoginPreferenceManager {
    private static final String PREF_NAME = "NLoginGlobalPreferenceData";
    private static final String TOKEN_LOGIN_ID = "TOKEN_LOGIN_ID";
    private static final String ONE_TIME_LOGIN_NUMBER = "ONE_TIME_LOGIN_NUMBER";
    private static final String OPTION_STRING = "OPTION_STRING";
    private static final String AD_ID = "AD_ID";

    private static Context context;

    public LoginPreferenceManager(Context context) {
        if (context != null) {
            LoginPreferenceManager.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    static SharedPreferences preferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static LoginResult getLoginResult() {
        return LoginResult.from(NidLoginPreferenceManager.INSTANCE.getLoginResult());
    }

    public static LoginType getLoginType() {
        return NidLoginPreferenceManager.INSTANCE.getLastTryLoginType();
    }

    public static void setLoginType(LoginType loginType) {
        NidLoginPreferenceManager.INSTANCE.setLastTryLoginType(loginType);
    }

    public static String getLastLoginId() {
        return NidLoginPreferenceManager.INSTANCE.getLastTryLoginId();
    }

    public static void setLastLoginId(String id) {
        NidLoginPreferenceManager.INSTANCE.setLastTryLoginId(id);
    }

    public static LoginFailType getLoginFailType() {
        return NidLoginPreferenceManager.INSTANCE.getLastLoginFailed();
    }

    public static boolean isSsoLoginRequired() {
        return NidLoginPreferenceManager.INSTANCE.getNeedSSOLogin();
    }

    public static void setSsoLoginRequired(boolean required) {
        NidLoginPreferenceManager.INSTANCE.setNeedSSOLogin(required);
    }

    /** Seconds since the epoch of the last cookie refresh; 0 when none was made. */
    public static long getLastCookieRefreshTime() {
        return NidLoginPreferenceManager.INSTANCE.getLastReqRefreshTime();
    }

    public static String getTokenLoginId() {
        return preferences().getString(TOKEN_LOGIN_ID, "");
    }

    static void setTokenLoginId(String id) {
        preferences().edit().putString(TOKEN_LOGIN_ID, id).apply();
    }

    /** The kept one-time number; null when none is kept. */
    public static OneTimeLoginNumber getOneTimeLoginNumber() {
        String serialized = preferences().getString(ONE_TIME_LOGIN_NUMBER, null);
        if (serialized == null || serialized.length() == 0) {
            return null;
        }
        try {
            return new OneTimeLoginNumber(serialized);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void setOneTimeLoginNumber(OneTimeLoginNumber number) {
        preferences().edit().putString(ONE_TIME_LOGIN_NUMBER, number == null ? null : number.toStringForSerialization()).apply();
    }

    public static void removeOneTimeLoginNumber() {
        preferences().edit().remove(ONE_TIME_LOGIN_NUMBER).apply();
    }

    public String getOptionString() {
        return preferences().getString(OPTION_STRING, "");
    }

    public void setOptionString(String optionString) {
        preferences().edit().putString(OPTION_STRING, optionString).apply();
    }

    public String getAdId() {
        return preferences().getString(AD_ID, "");
    }

    public void setAdId(String adId) {
        preferences().edit().putString(AD_ID, adId).apply();
    }
}
