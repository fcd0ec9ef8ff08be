/*
 * Builds two User-Agent strings from the app name, the app's version name, and the device's OS
 * release, manufacturer and model. Each string is formatted once, cached in a static field and
 * returned unchanged on later calls.
 */
package com.naver.android.base.utils;

import android.content.Context;
import android.os.Build;

import com.naver.android.base.log.NLog;

import org.apache.commons.lang3.StringUtils;

/**
 * Application Naver Utility Class
 */
public class NaverUtils {

	private static final String TAG = NaverUtils.class.getSimpleName();

	private static String userAgent = null;
	private static String nAppsUserAgent = null;

	/**
	 *  get User-Agent
	 */
	public static String getUserAgent(Context context, String appName) {
		// Once cached, later calls return the first string even when they pass a different
		// appName; for example, "App/1.2 (Android OS 4.4; Maker Model)".
		if (StringUtils.isEmpty(userAgent)) {
			userAgent = String.format("%s/%s (Android OS %s; %s %s)", 
					appName, 
					VersionUtils.getVersionName(context), 
					android.os.Build.VERSION.RELEASE, 
					android.os.Build.MANUFACTURER, 
					android.os.Build.MODEL);
			NLog.i(TAG, "UserAgent = %s", userAgent);
		}

		return userAgent;
	}

	public static String getNAppsUserAgent(Context context, String appName) {
		if (StringUtils.isEmpty(nAppsUserAgent)) {
			// This variant puts the app name and version last, as in "nApps (Android OS 4.4; Maker
			// Model; App; 1.2)".
			nAppsUserAgent = String.format("nApps (Android OS %s; %s %s; %s; %s)", 
					Build.VERSION.RELEASE,
					Build.MANUFACTURER,
					Build.MODEL,
					appName,
					VersionUtils.getVersionName(context));
			NLog.i(TAG, "nApps UserAgent = %s", nAppsUserAgent);
		}

		return nAppsUserAgent;
	}
}
