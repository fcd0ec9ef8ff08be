/*
 * Keeps login-wide state in static fields: the application context, lazily built preference
 * managers and AccountManager, and the executor for background tasks. init fills all of them and
 * must run before the getters, because each lazy getter builds from appContext, which stays null
 * until init assigns it.
 */
package com.navercorp.nid.login;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.AsyncTask;

import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandlerOnActivityStarted;
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandlerOnLoginSuccess;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.login.cookie.NidCookieSyncManager;
import com.navercorp.nid.preference.LoginPreferenceManager;
import com.navercorp.nid.preference.LoginUIPreferenceManager;

import java.util.concurrent.Executor;

/**
 * 로그인 전체적으로 공통적으로 사용되는 상태 값등을 제어하는 Class
 *
 */
public class NLoginGlobalStatus {

	/** Start Global Variables */
	public static NLoginGlobalUIHandlerOnLoginSuccess mGlobalLoginUIHandlerOnLoginSuccess;
	public static NLoginGlobalUIHandlerOnActivityStarted mGlobalLoginUIHandlerOnActivityStarted;
	private static LoginPreferenceManager loginPreferenceManager;
	private static LoginUIPreferenceManager loginUIPreferenceManager;
	private static AccountManager accountManager;
	private static Context appContext;
	/**
	 * Guards session cookie removal so it happens only on the first init in the process.
	 */
	private static boolean sessionCookieRemoved = false;
	private static Executor asyncTaskExecutor;

	public static AccountManager getAccountManager() {
		if (accountManager == null) {
			accountManager = AccountManager.get(appContext);
		}

		return accountManager;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/** Define shared AsyncTask Thread Pool **/
	public static Executor getAsyncTaskExecutor() {
		// Null until init or setAsyncTaskExecutor assigns it.
		return asyncTaskExecutor;
	}

	public static LoginPreferenceManager getPreferenceManager() {
		if (loginPreferenceManager == null) {
			loginPreferenceManager = new LoginPreferenceManager(appContext);
		}

		return loginPreferenceManager;
	}

	public static LoginUIPreferenceManager getUIPreferenceManager() {
		if (loginUIPreferenceManager == null) {
			loginUIPreferenceManager = new LoginUIPreferenceManager(appContext);
		}
		return loginUIPreferenceManager;
	}

	public static void init(final Context context) {
		// appContext is replaced on every init, but managers already created keep the context they
		// were built with.
		appContext = context;
		NidCookieSyncManager.createInstance(context);

		if (sessionCookieRemoved == false) {
			NidCookieManager.getInstance().removeSessionCookie();
			sessionCookieRemoved = true;
		}

		// The initialization log line appears only when the preference manager is first created.
		if (loginPreferenceManager == null) {
			NidLog.i("NLoginGlobalStatus", "----- galobalStatus initialized ----- (pid:" + android.os.Process.myPid() + ")");
			loginPreferenceManager = new LoginPreferenceManager(appContext);
		}

		if (loginUIPreferenceManager == null) {
			loginUIPreferenceManager = new LoginUIPreferenceManager(appContext);
		}

		if (accountManager == null) {
			accountManager = AccountManager.get(appContext);
		}

		try {
			// Reassigned on every init, overriding any executor set earlier through
			// setAsyncTaskExecutor.
			asyncTaskExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/** Define shared AsyncTask Thread Pool **/
	public static void setAsyncTaskExecutor(final Executor asyncTaskExecutor) {
		NLoginGlobalStatus.asyncTaskExecutor = asyncTaskExecutor;
	}

	/** End Global Variables */
}
