/*
 * Holds the login library's process-wide state in static fields: the app context, the preference,
 * UI preference and IDP managers, the account manager and the executor. initialize stores the
 * context and builds each manager once. The getters build a missing manager lazily from the stored
 * context, so calling initialize first ties them to a real context.
 */
package com.nhn.android.login;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.AsyncTask;

import com.facebook.FacebookSdk;
import com.naver.login.core.cookie.CookieSyncHelper;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.naver.login.idp.IDPLoginManager;
import com.nhn.android.login.data.LoginPreferenceManager;
import com.nhn.android.login.data.LoginUIPreferenceManager;
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandlerOnActivityStarted;
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandlerOnLoginSuccess;

import java.util.concurrent.Executor;

public class NLoginGlobalStatus {
    private static final String TAG = "NLoginGlobalStatus";
    public static NLoginGlobalUIHandlerOnLoginSuccess loginSuccessHandler;
    public static NLoginGlobalUIHandlerOnActivityStarted activityStartedHandler;
    private static LoginPreferenceManager preferenceManager;
    private static LoginUIPreferenceManager uiPreferenceManager;
    private static IDPLoginManager idpManager;
    private static Context appContext;
    private static AccountManager accountManager;
    private static Executor executor;

    /**
     * Guards the one-time cookie and Facebook SDK setup, so repeat initialize calls skip it.
     */
    private static boolean sdkInitialized = false;

    public static LoginPreferenceManager getPreferenceManager() {
        // Before initialize runs, appContext is null and that null is passed to the constructor;
        // the instance is then cached for later calls.
        if (preferenceManager == null) {
            preferenceManager = new LoginPreferenceManager(appContext);
        }
        return preferenceManager;
    }

    public static void initialize(Context context) {
        // appContext and the cookie sync helper are refreshed on every call, but managers already
        // built keep the context they were created with.
        appContext = context;
        CookieSyncHelper.init(context);
        if (sdkInitialized == false) {
            // Reached only on the first call: the session cookie is removed, and the Facebook
            // SDK's automatic event logging and advertiser ID collection are turned off.
            NidCookieManager.getInstance().removeSessionCookie();
            FacebookSdk.setAutoLogAppEventsEnabled(false);
            FacebookSdk.setAdvertiserIDCollectionEnabled(false);
            sdkInitialized = true;
        }

        if (preferenceManager == null) {
            preferenceManager = new LoginPreferenceManager(context);
        }
        if (uiPreferenceManager == null) {
            uiPreferenceManager = new LoginUIPreferenceManager(context);
        }
        if (idpManager == null) {
            idpManager = new IDPLoginManager(context);
        }
        if (accountManager == null)
            accountManager = AccountManager.get(context);
        try {
            // Reassigned on every call, replacing any executor given earlier through setExecutor.
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setExecutor(Executor executor) {
        NLoginGlobalStatus.executor = executor;
    }

    public static LoginUIPreferenceManager getUiPreferenceManager() {
        if (uiPreferenceManager == null) {
            uiPreferenceManager = new LoginUIPreferenceManager(appContext);
        }
        return uiPreferenceManager;
    }

    public static IDPLoginManager getIdpManager() {
        if (idpManager == null) {
            idpManager = new IDPLoginManager(appContext);
        }
        return idpManager;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Executor getExecutor() {
        return executor;
    }
}
