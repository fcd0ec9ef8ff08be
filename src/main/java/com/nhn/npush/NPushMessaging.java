package com.nhn.npush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.UUID;

/**
 * Registers the app with a push service (16 NNI, 17 GCM). Neither push service can be reached
 * from here (no NNI agent runs and GCM is gone), so this stands in for one: a registration is
 * answered at once with this device's registration id for the sender and push type, kept in the
 * app's "npush" preferences so that it stays the same until the app's data is cleared, delivered
 * like any registration result to the app's NPushBaseIntentService. No message ever comes.
 */
public final class NPushMessaging {

	private static final String TAG = "NPushMessaging";

	public static final int MANIFEST_OK = 0;
	/** The manifest declares no service that extends NPushBaseIntentService. */
	public static final int MANIFEST_NO_INTENT_SERVICE = 1;

	public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	private NPushMessaging() {
	}

	public static int checkManifest(Context context, int pushType) {
		return findIntentService(context) != null ? MANIFEST_OK : MANIFEST_NO_INTENT_SERVICE;
	}

	/**
	 * Asks for a registration id for the sender (the NNI service name or the GCM project id);
	 * true when the request went out. The answer comes to the app's intent service.
	 */
	public static boolean register(Context context, String senderId, int pushType) {
		String service = findIntentService(context);
		if (service == null) {
			Log.w(TAG, "register: no NPushBaseIntentService in the manifest");
			return false;
		}
		String name = "id." + pushType + "." + senderId;
		SharedPreferences ids = context.getSharedPreferences("npush", Context.MODE_PRIVATE);
		String registrationId = ids.getString(name, null);
		if (registrationId == null) {
			registrationId = UUID.randomUUID().toString().replace("-", "");
			ids.edit().putString(name, registrationId).apply();
		}
		if (NPushLogger.DEBUG_MODE) {
			Log.d(TAG, "register sender=" + senderId + " pushType=" + pushType + " registrationId=" + registrationId);
		}
		Intent result = new Intent(NPushBaseIntentService.ACTION_REGISTRATION);
		result.setComponent(new ComponentName(context.getPackageName(), service));
		result.putExtra(NPushBaseIntentService.EXTRA_PUSH_TYPE, pushType);
		result.putExtra(NPushBaseIntentService.EXTRA_REGISTRATION_ID, registrationId);
		try {
			context.startService(result);
		} catch (RuntimeException e) {
			Log.w(TAG, "register: the intent service can't be started", e);
			return false;
		}
		return true;
	}

	/** The class name of the first service of this package that extends NPushBaseIntentService. */
	private static String findIntentService(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
			if (info.services == null) {
				return null;
			}
			for (ServiceInfo serviceInfo : info.services) {
				try {
					Class<?> type = Class.forName(serviceInfo.name, false, context.getClassLoader());
					if (NPushBaseIntentService.class.isAssignableFrom(type)) {
						return serviceInfo.name;
					}
				} catch (ClassNotFoundException ignored) {
				}
			}
		} catch (PackageManager.NameNotFoundException ignored) {
		}
		return null;
	}
}
