/*
 * Push-service settings are read and written through static methods over two SharedPreferences
 * files. "npush_config_pref" holds only the backoff interval. "nni_preferences" holds three
 * last-sent timestamps, a restart delay, a registration flag and a local client type. Each getter
 * falls back to a fixed default when its key is absent, and each setter saves with commit().
 * setRegistered alone writes on a new thread, so its caller returns before the value is stored.
 */
package com.nhn.nni;

import android.content.Context;
import android.content.SharedPreferences;

import com.nhn.nni.NNIConstant.ClientType;

@Deprecated
public class NNIPreferences {

	static final String		PREF_REGISTER_INFO					= "Register Info";
	static final String		PREF_LOCAL_CLIENT_TYPE				= "Local Client Type";
	static final String		PREF_NAME_NNI						= "nni_preferences";
	static final String		PREF_IS_REGISTERED					= "Is Registered";
	
	/**
	 * The backoff lives in its own file, so clearing nni_preferences leaves the backoff value in
	 * place.
	 */
	private static final String	PREF_NPUSH_KEY						= "npush_config_pref";
	private static final String 	PREF_BACKOFF_MS 					= "npush_backoff_ms";
	static final String		PREF_LAST_SENT_NELO_DECRYPT			= "last_Sent_Nelo_Decrypt";
	static final String		PREF_LAST_SENT_NELO_NETWORK			= "last_Sent_Nelo_Network";
	static final String		PREF_LAST_SENT_NELO_SERVICE			= "last_Sent_Nelo_Service";
	static final String PREF_RESTART_TIME_AFTER_DESTORY			= "restart_time";

	/**
	 * Default of 30000 ms (30 s), returned by getBackoff when nothing is saved and written back by
	 * resetBackoff.
	 */
	static private final int		DEFAULT_BACKOFF_MS					= 30000;

	public static int getBackoff(Context context) {
	    SharedPreferences prefs = context.getSharedPreferences(PREF_NPUSH_KEY, Context.MODE_PRIVATE);
	    return prefs.getInt(PREF_BACKOFF_MS, DEFAULT_BACKOFF_MS);
	}

	public static long getLastSentDecrypt(Context context) {

		// Returns 0 when no send time has been saved; the network and service getters below follow
		// the same rule for their own keys.
		long isSendNelo = context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_PRIVATE).getLong(PREF_LAST_SENT_NELO_DECRYPT, 0);
		Logger.d("NniPreferences decrypt nelo : is send = " + isSendNelo);
		return isSendNelo;
	}
	
	public static long getLastSentNetwork(Context context) {
		
		long isSendNelo = context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_PRIVATE).getLong(PREF_LAST_SENT_NELO_NETWORK, 0);
		Logger.d("NniPreferences network nelo : is send = " + isSendNelo);
		return isSendNelo;
	}
	
	public static long getLastSentService(Context context) {
		
		long isSendNelo = context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_PRIVATE).getLong(PREF_LAST_SENT_NELO_SERVICE, 0);
		Logger.d("NniPreferences service nelo : is send = " + isSendNelo);
		return isSendNelo;
	}

	public static long getRestartTimeAfterDestory(Context context){

		// Falls back to 1800000 ms, which is 30 minutes, until setRestartTimeAfterDestory stores a
		// value.
		long restart_time = context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_PRIVATE).getLong(PREF_RESTART_TIME_AFTER_DESTORY, 1800000L);
		Logger.d("NniPreferences getRestartTimeAfterDestory time : " + restart_time);
		return restart_time;
	}

	@Deprecated
	public static boolean isRegistered(Context context) {
		// Defaults to false. A call made right after setRegistered can still read the old value,
		// because that write runs on another thread.
		boolean isRegistered = context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_PRIVATE).getBoolean(PREF_IS_REGISTERED, false);
		Logger.debug("NniPreferences: is registered=" + isRegistered);
		return isRegistered;
	}
	
	@Deprecated
	public static ClientType loadLocalClientType(Context context) {
		// Opened with MODE_MULTI_PROCESS, unlike the other entries, and defaults to the string
		// form of ClientType.REAL.
		String name = context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_MULTI_PROCESS)
				.getString(PREF_LOCAL_CLIENT_TYPE, ClientType.REAL.toString());

		// The stored string is compared with each constant's toString(), so any missing or
		// unmatched value falls through to REAL.
		if (ClientType.ALPHA.toString().equals(name)) {
			return ClientType.ALPHA;

		} else if (ClientType.BETA.toString().equals(name)) {
			return ClientType.BETA;

		} else if (ClientType.REAL_DEBUG.toString().equals(name)) {
			return ClientType.REAL_DEBUG;

		} else {
			return ClientType.REAL;
		}
	}
	
	public static void resetBackoff(Context context) {
	    Logger.d("NPushUserData resetBackOff : " + DEFAULT_BACKOFF_MS);
	    // Writes the default through setBackoff, so the next getBackoff returns 30000.
	    setBackoff(context, DEFAULT_BACKOFF_MS);
	}
	
	public static void setBackoff(Context context, int backoff) {
	    SharedPreferences.Editor prefs = context.getSharedPreferences(PREF_NPUSH_KEY, Context.MODE_PRIVATE).edit();
	    // commit() stores the value before returning, so a getBackoff called afterwards returns
	    // it.
	    prefs.putInt(PREF_BACKOFF_MS, backoff).commit();
	    Logger.d("NPushUserData setBackOff : " + backoff);
	}

	public static void setLastSentDecrypt(Context context, long time) {	
	
		boolean result = context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_PRIVATE).edit().putLong(PREF_LAST_SENT_NELO_DECRYPT, time).commit();
		// Logs the value read back through the getter together with commit()'s result, so the log
		// shows what the file now holds.
		Logger.d("NniPreferences decrypt nelo : save send time = " + getLastSentDecrypt(context) + " / Result = " + result);
	}
	
	public static void setLastSentNetwork(Context context, long time) {	
	
		boolean result = context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_PRIVATE).edit().putLong(PREF_LAST_SENT_NELO_NETWORK, time).commit();
		Logger.d("NniPreferences network nelo : save send time = " + getLastSentNetwork(context) + " / Result = " + result);
	}
	
	public static void setLastSentService(Context context, long time) {	
	
		boolean result = context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_PRIVATE).edit().putLong(PREF_LAST_SENT_NELO_SERVICE, time).commit();
		Logger.d("NniPreferences service nelo : save send time = " + getLastSentService(context) + " / Result = " + result);
	}
	@Deprecated
	public static void setLocalClientType(Context context, ClientType type) {
		// Saves type.toString(), the same form loadLocalClientType compares against; a null type
		// throws NullPointerException.
		context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_MULTI_PROCESS)
				.edit().putString(PREF_LOCAL_CLIENT_TYPE, type.toString()).commit();
	}
	
	@Deprecated
	public static void setRegistered(final Context context, boolean register) {
		
		// Copied into a final local so the anonymous Runnable can capture it.
		final boolean flag = register;
		
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_PRIVATE).edit()
						.putBoolean(PREF_IS_REGISTERED, flag).commit();
				
				Logger.debug("NniPreferences: save registered=" + isRegistered(context));
			}
		});
		thread.start();
	}

	public static void setRestartTimeAfterDestory(Context context, long time) {
		context.getSharedPreferences(PREF_NAME_NNI, Context.MODE_PRIVATE).edit().putLong(PREF_RESTART_TIME_AFTER_DESTORY, time).commit();
		Logger.d("NniPreferences setRestartTimeAfterDestory time : " + time);
	}
}
