package com.naver.android.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package Utility Class
 */
public class PackageUtils {

	/**
	 *  whether the app of the given package is installed on this device
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
