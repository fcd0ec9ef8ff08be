package com.nhn.android.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * The home screen launcher of the device.
 */
public class LauncherInfo {

	/**
	 * The package name of the launcher that takes the home key, or null when none is set as the
	 * default (the system's chooser answers).
	 */
	public static String getCurrenrHomeScreenLauncher(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
			return null;
		}
		return info.activityInfo.packageName;
	}
}
