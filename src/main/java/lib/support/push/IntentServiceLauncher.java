package lib.support.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a push intent on to the app's push intent service, the one the app declares as
 * &lt;package&gt;.NPushIntentService.
 */
public final class IntentServiceLauncher {

	private static final String INTENT_SERVICE_SIMPLE_NAME = "NPushIntentService";

	private IntentServiceLauncher() {
	}

	public static String getIntentServiceClassName(Context context) {
		return context.getPackageName() + "." + INTENT_SERVICE_SIMPLE_NAME;
	}

	/**
	 * Starts the named service of this package with the intent; false when it can't be started.
	 */
	public static boolean runIntentInService(Context context, Intent intent, String className) {
		intent.setComponent(new ComponentName(context.getPackageName(), className));
		try {
			return context.startService(intent) != null;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
